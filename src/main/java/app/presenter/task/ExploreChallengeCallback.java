/*
 * Feeds the result of a challenge request into an ExploreGroupView: a response shows its challenge
 * list, while a null response or a failure logs an error and shows the empty state.
 */
package app.presenter.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.asset.loader.ChallengeRepository;
import app.ui.view.ExploreGroupView;

import com.rennonix.paintist.main.model.ChallengeResponseInfo;
import com.rennonix.paintist.main.ui.presenter.ExplorePresenter;

import java.util.ArrayList;

public class ExploreChallengeCallback implements ChallengeRepository.ChallengeCallback {
    public final ExploreGroupView view;

    /**
     * The presenter argument is not stored; only the view is kept.
     */
    public ExploreChallengeCallback(ExplorePresenter presenter, ExploreGroupView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(@Nullable ChallengeResponseInfo response) {
        if (response == null) {
            ExplorePresenter.logger.error("requestChallenge ===> onSuccess: ChallengeDetailInfo == null", null);
            view.showEmpty();
            return;
        }

        // A null challenge list becomes an empty list, so the view never receives null here.
        view.showChallenges(response.getChallenge_list() == null ? new ArrayList<>() : response.getChallenge_list());
    }

    @Override
    public void onFailure(@NonNull String error) {
        ExplorePresenter.logger.error("requestChallenge ===> onFailure: ChallengeDetailInfo == null", null);
        view.showEmpty();
    }
}
