/*
 * Bundles the challenge activity with the item, title and list that the detail page load task's
 * result callback works with.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.ChallengeItemInfo;
import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

import java.util.List;

public final class ChallengeDetailAction implements ChallengeDetailActivity.LoadTask.ResultCallback {

    public final ChallengeDetailActivity activity;

    /**
     * Item, title and list are fixed at construction and read later by the callback.
     */
    public final ChallengeItemInfo item;

    public final String title;

    public final List list;

    public ChallengeDetailAction(ChallengeDetailActivity activity, ChallengeItemInfo item, String title, List list) {
        this.activity = activity;
        this.item = item;
        this.title = title;
        this.list = list;
    }
}
