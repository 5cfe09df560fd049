/*
 * Runnable that hands the localized data_exception message to the callback's onFailure when run.
 * Nothing happens if the callback is null.
 */
package app.asset.loader;

import android.content.Context;

import com.rennonix.paintist.main.ui.presenter.ChallengeDetailPresenter;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ChallengeDataErrorReporter implements Runnable {
    public final ChallengeRepository.ChallengeDetailCallback challengeDetailCallback;
    public final Context context;

    @Override
    public final void run() {
        final ChallengeRepository.ChallengeDetailCallback challengeDetailCallback = this.challengeDetailCallback;
        final Context context = this.context;
        // The callback is checked before context is used, so a null callback never needs a
        // context. A present callback with a null context throws instead.
        if (challengeDetailCallback != null) {
            String data_exception = context.getString(R.string.data_exception);
            challengeDetailCallback.onFailure(data_exception);
        }
    }

    public ChallengeDataErrorReporter(final ChallengeRepository.ChallengeDetailCallback challengeDetailCallback, final Context context) {
        this.challengeDetailCallback = challengeDetailCallback;
        this.context = context;
    }
}
