/*
 * Reports a failed preference submission on the UI. It shows the exception's message, or a generic
 * service-error string when the message is null, and then hides the loading indicator. Unlike the
 * success path, it leaves the activity open.
 */
package app.ui.listener;

import java.io.IOException;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class PersonalPreferenceErrorRunnable implements Runnable {
    public final PreferenceSubmitCallback host;
    public final IOException exception;

    public PersonalPreferenceErrorRunnable(final PreferenceSubmitCallback preferenceSubmitCallback, final IOException exception) {
        this.host = preferenceSubmitCallback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        final PreferenceSubmitCallback host = this.host;
        final IOException exception = this.exception;
        host.activity.showToast((exception.getMessage() == null) ? host.activity.getString(R.string.error_service_response) : exception.getMessage());
        this.host.activity.setLoadingVisible(false);
    }
}
