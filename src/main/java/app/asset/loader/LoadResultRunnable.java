/*
 * Runnable that, when run, looks up the latest challenges from the repository held by the options
 * object and passes them to the list callback's onLoaded. The lookup happens inside run, on
 * whichever thread runs it.
 */
package app.asset.loader;

import android.content.Context;

public final class LoadResultRunnable implements Runnable {
    public final ChallengeRepository.RepositoryOptions options;
    public final ChallengeRepository.ChallengeCallback callback;
    public final Context context;

    public LoadResultRunnable(ChallengeRepository.RepositoryOptions manager, ChallengeRepository.ChallengeCallback callback, Context context) {
        this.options = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        (this.callback).onLoaded((this.options.repository).latestChallenges(this.context));
    }
}
