/*
 * Stores the received like count on the art-show dialog and posts a UI runnable only for counts
 * above 10.
 */
package app.ui.dialog;

import app.network.api.ApiClient;

public class CommentCountUpdater implements ApiClient.ResultCallback<Integer> {
    public final FinishArtShowDialogFragment owner;


    public CommentCountUpdater(FinishArtShowDialogFragment ctx) {
        this.owner = ctx;
    }

    @Override
    public void onSuccess(Integer data) {
        owner.likeCount = data;
        int likeCount = owner.likeCount;
        // Counts of 10 or less post nothing. For example, 1500 posts UpdateCountRunnable and 50
        // posts CounterUpdater.
        if (likeCount != 0 && likeCount > 10) {
            if (likeCount > 999) {
                owner.uiHandler.post(new UpdateCountRunnable(this));
            } else {
                owner.uiHandler.post(new CounterUpdater(this));
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        owner.likeCount = 0;
    }
}
