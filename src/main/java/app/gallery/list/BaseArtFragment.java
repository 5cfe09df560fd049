/*
 * Base fragment for art lists that adds two behaviours on top of BaseMvpFragment: opening an art
 * item and cleaning up on destroy. openArtItem first logs a click_art_item analytics event
 * carrying the item's id and its new, hot and unlock flags, then hands the item to the shared
 * ItemClickController. onDestroy cancels that controller's pending check task before the normal
 * teardown runs.
 */
package app.gallery.list;

import androidx.annotation.NonNull;

import app.analytics2.AnalyticsManager;
import app.asset.loader.ItemClickController;

import app.common.Logger2;
import app.mvp.presenter.BasePresenter;
import common.ui.mvp.view.BaseMvpFragment;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.HashMap;

public class BaseArtFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    static {
        Logger2.forClass(BaseArtFragment.class);
    }

    @Override
    public void onDestroy() {
        ItemClickController.getInstance().cancelCheckTask();
        super.onDestroy();
    }

    public void openArtItem(MainRewardedVideoActivity activity, ColorFillInfo info, @NonNull String source) {
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_id", info.getId());
        params.put("is_new", info.isNew());
        params.put("is_hot", info.isHot());
        params.put("need_unlock", info.isNeedUnlock());
        analytics.trackEvent("click_art_item", params);
        ItemClickController.getInstance().onItemClick(activity, info, source);
    }
}
