/*
 * Runnable that reports the data_exception string resource, resolved through the stored context,
 * to a challenge list callback's onFailure when run.
 */
package app.asset.loader;

import android.content.Context;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class DataFailureNotifier implements Runnable {
    /**
     * Must be non-null, since run calls onFailure on it without a check.
     */
    public final ChallengeRepository.ChallengeCallback callback;
    public final Context context;

    public DataFailureNotifier(ChallengeRepository.ChallengeCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        (this.callback).onFailure(this.context.getString(R.string.data_exception));
    }
}
