/*
 * Turns a greeting-card response into an ExploreGroupView update. Only the first item group is
 * shown, and only after local items, loaded for the "christmas" key, match that group's pictures
 * in count; both lists then go to showGreetingCards with the base URL and group title. A null
 * response or a failure shows the empty state.
 */
package app.presenter.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.asset.loader.GreetingCardHelper;
import app.common.Logger2;
import app.ui.view.ExploreGroupView;

import com.rennonix.paintist.main.model.GreetingCardGroupItemInfo;
import com.rennonix.paintist.main.model.GreetingCardInfo;
import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.ui.presenter.ExplorePresenter;

import java.util.List;

public class ExploreGreetingCardCallback implements GreetingCardHelper.GreetingCardCallback {
    public final ExploreGroupView view;
    public final Context context;


    /**
     * The presenter argument is not stored; the context is kept for loading local items.
     */
    public ExploreGreetingCardCallback(ExplorePresenter presenter,ExploreGroupView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable GreetingCardInfo resource) {
        if (resource == null) {
            ExplorePresenter.logger.error("requestGreetingCardList ===> onSuccess: GreetingCardInfo == null", null);
            view.showEmpty();
            return;
        }

        List<GreetingCardGroupItemInfo> groupItemInfoList = resource.getItem_groups();
        if (groupItemInfoList == null || groupItemInfoList.isEmpty()) {
            ExplorePresenter.logger.error("requestGreetingCardList ===> onSuccess: groupItemInfoList == null || groupItemInfoList.isEmpty()", null);
            // Unlike a null response, an empty or missing group list only logs and returns,
            // leaving the view as it was.
            return;
        }

        // Any groups after the first are ignored.
        GreetingCardGroupItemInfo groupItemInfo = groupItemInfoList.get(0);
        if (groupItemInfo == null || groupItemInfo.getGroup_items() == null) {
            ExplorePresenter.logger.error("requestGreetingCardList ===> onSuccess: groupItemInfo == null || groupItemInfo.getGroup_items() == null", null);
            return;
        }

        List<PictureItemInfo> list = groupItemInfo.getGroup_items();
        Logger2 logger = GreetingCardHelper.logger;
        List<LocalGreetingCardItemInfo> localList = GreetingCardHelper.InstanceHolder.INSTANCE.loadLocalItems(context, resource, "christmas");
        // Counts must match, e.g. 12 pictures against 12 local items; 12 against 11 logs an error
        // and shows nothing, again without showEmpty.
        if (list.size() != localList.size()) {
            ExplorePresenter.logger.error("requestGreetingCardList ===> onSuccess: list.size() != localList.size()", null);
            return;
        }

        view.showGreetingCards(resource.getResource_base_url(), groupItemInfo.getGroup_title(), list, localList);
    }

    @Override
    public void onFailure(@NonNull String error) {
        ExplorePresenter.logger.error("requestGreetingCardList ===> onFailure: " + error, null);
        view.showEmpty();
    }
}
