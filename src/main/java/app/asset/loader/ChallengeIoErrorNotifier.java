/*
 * Runnable that reports an I/O failure to the callback's onFailure. It prefers the exception's own
 * message and falls back to the localized data_exception text. A null callback makes the run do
 * nothing.
 */
package app.asset.loader;

import android.content.Context;

import com.rennonix.paintist.main.ui.presenter.ChallengeDetailPresenter;

import java.io.IOException;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ChallengeIoErrorNotifier implements Runnable {
    public final ChallengeRepository.ChallengeDetailCallback challengeDetailCallback;
    public final IOException exception;
    public final Context context;

    @Override
    public final void run() {
        final ChallengeRepository.ChallengeDetailCallback challengeDetailCallback = this.challengeDetailCallback;
        final IOException ex = this.exception;
        final Context context = this.context;
        if (challengeDetailCallback != null) {
            // Only a null message triggers the fallback, and an empty message is passed through
            // unchanged. For example, new IOException("timeout") yields "timeout", while new
            // IOException() yields the data_exception text. With a callback present, exception
            // must be non-null.
            String data_exception = ex.getMessage() == null ? context.getString(R.string.data_exception) : ex.getMessage();
            challengeDetailCallback.onFailure(data_exception);
        }
    }

    public ChallengeIoErrorNotifier(final ChallengeRepository.ChallengeDetailCallback challengeDetailCallback, final IOException exception, final Context context) {
        this.challengeDetailCallback = challengeDetailCallback;
        this.exception = exception;
        this.context = context;
    }
}
