/*
 * Item-click handler for the challenge list that opens the detail screen for the tapped challenge,
 * using the context supplied at construction.
 */
package app.gallery.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.adapter.ChallengeAdapter;

import app.common.Logger2;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

public final class ChallengeDetailClickListener implements ChallengeAdapter.OnItemClickListener {
    public final Context context;

    @Override
    public final void onItemClick(View view, ChallengeAdapter.ChallengeItem challengeItem, int position) {
        Context context = this.context;
        Logger2 logger = ExploreFragment.logger;
        // Items with a null or empty challenge id are ignored, so the detail screen never opens
        // without an id to load.
        if (!TextUtils.isEmpty(challengeItem.challenge.getChallenge_id())) {
            ChallengeDetailActivity.start(context, challengeItem.challenge.getChallenge_id());
        }
    }

    public ChallengeDetailClickListener(Context context) {
        this.context = context;
    }
}
