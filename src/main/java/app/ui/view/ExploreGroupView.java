/*
 * View contract for the explore screen. It shows explore groups, challenges, a greeting-card
 * section or an empty state, and it supplies its Context.
 */
package app.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.ChallengeInfo;
import com.rennonix.paintist.main.model.ExploreGroup;
import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;

import java.util.List;

import app.mvp.view.BaseView;

public interface ExploreGroupView extends BaseView {
    void showExploreGroups(List<ExploreGroup> exploreGroups);

    void showEmpty();


    /**
     * The card section takes a required title, an optional newTitle that may be null, the picture
     * classifications and the card items.
     */
    void showGreetingCards(@NonNull String title,
                           @Nullable String newTitle,
                           @NonNull List<PictureItemInfo> classifications, @NonNull List<LocalGreetingCardItemInfo> cardItemInfos);

    void showChallenges(@NonNull List<ChallengeInfo> challengeInfoList);

    Context getContext();
}
