/*
 * Fragment base that ties a presenter's lifetime to the fragment lifecycle through a
 * PresenterHolder. The constructor builds the holder from a factory keyed by the concrete
 * subclass. onCreate restores the holder and asks it for a presenter, onStart and onStop start and
 * stop it, the instance state saves it, and onDestroy destroys it. The class also offers
 * openArtItem, which logs a click event and passes the item to the shared ItemClickController.
 */
package app.gallery.list;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.analytics2.AnalyticsManager;
import app.asset.loader.ItemClickController;

import common.ui.mvp.factory.PresenterFactory;
import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import common.ui.mvp.view.PresenterHolder;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class PresenterFragment<P extends BasePresenter> extends Fragment implements BaseView {

    public final PresenterHolder<P> presenterHolder;

    public PresenterFragment() {
        this.presenterHolder = new PresenterHolder<>(PresenterFactory.create(this.getClass()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored before ensurePresenter runs, so a recreated fragment's presenter can
        // pick up the bundle that onSaveInstanceState stored under the same presenter_state key.
        if (savedInstanceState != null) {
            this.presenterHolder.restoreState(savedInstanceState.getBundle("presenter_state"));
        }
        this.presenterHolder.ensurePresenter();
        P presenter = this.presenterHolder.presenter;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", this.presenterHolder.saveState());
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenterHolder.start();
    }

    @Override
    public void onStop() {
        // The holder is stopped before super.onStop, the reverse of onStart, where it starts after
        // super.onStart.
        this.presenterHolder.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ItemClickController.getInstance().cancelCheckTask();
        Activity activity = this.getActivity();
        if (activity != null) {
            // The holder is told whether the activity is finishing; when no activity is attached,
            // destroy is skipped entirely.
            this.presenterHolder.destroy(activity.isFinishing());
        }
        super.onDestroy();
    }

    public P getPresenter() {
        // This goes through ensurePresenter rather than reading the field, so a presenter is
        // requested even if onCreate has not run yet.
        return this.presenterHolder.ensurePresenter();
    }

    public void openArtItem(@NonNull MainRewardedVideoActivity<?> activity,
                            @NonNull ColorFillInfo info,
                            @NonNull String source) {
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", info.getId());
        params.put("is_new", info.isNew());
        params.put("is_hot", info.isHot());
        params.put("need_unlock", info.isNeedUnlock());
        analytics.trackEvent("click_art_item", params);
        ItemClickController.getInstance().onItemClick(activity, info, source);
    }
}
