/*
 * Runnable that shows the service-response error toast and then passes its stored flag to the
 * presenter's updateLoadingState.
 */
package app.presenter.task;

import android.content.Context;

import app.prefs.AppUtils;

import com.rennonix.paintist.main.ui.presenter.EventPresenter;

import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class EventErrorTask implements Runnable {
    public final EventPresenter presenter;
    public final Context context;
    public final boolean success;

    public EventErrorTask(EventPresenter presenter, Context context, boolean success) {
        this.presenter = presenter;
        this.context = context;
        this.success = success;
    }

    @Override
    public final void run() {
        EventPresenter presenter = this.presenter;
        Context context = this.context;
        boolean success = this.success;

        // A null presenter throws NullPointerException here, before any toast is shown.
        Objects.requireNonNull(presenter);

        AppUtils.showToast(context, context.getString(R.string.error_service_response));
        // The flag is passed through unchanged; the task itself never decides it.
        presenter.updateLoadingState(success);
    }
}
