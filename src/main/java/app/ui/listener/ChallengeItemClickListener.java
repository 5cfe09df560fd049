/*
 * Opens the detail screen for a tapped challenge list entry. The adapter passes the tapped item,
 * and only the challenge id is read from it.
 */
package app.ui.listener;

import app.ui.adapter.ChallengeAdapter;

import android.text.TextUtils;
import android.view.View;

import app.ui.adapter.ChallengeAdapter.ChallengeItem;
import app.ui.adapter.ChallengeAdapter.OnItemClickListener;
import com.rennonix.paintist.main.ui.activity.ChallengeActivity;
import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

/**
 * 列表项点击后跳转挑战详情页的点击监听器
 */
public final class ChallengeItemClickListener implements OnItemClickListener {
    public final ChallengeActivity activity;

    public ChallengeItemClickListener(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, ChallengeItem item, int position) {
        ChallengeActivity activity = this.activity;

        // TextUtils.isEmpty treats both null and "" as empty, so an entry without an id is ignored
        // rather than opening a detail screen with nothing to load.
        if (!TextUtils.isEmpty(item.challenge.getChallenge_id())) {
            ChallengeDetailActivity.launch(activity, item.challenge.getChallenge_id());
        }
    }
}
