/*
 * Builds the recommendation list shown after an artwork is finished. doInBackground turns each
 * picture that has an id into a ColorFillInfo, filling in progress from any saved PicDrawInfo with
 * the same id. onPostExecute keeps only pictures that need unlocking and have no video flag set,
 * and binds them after a placeholder to the host's two-column recommendList. It then animates the
 * image area and loads the result ad. The context is held weakly so a pending task does not keep
 * it alive.
 */
package app.background.tasks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.reward.AdsManager;
import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.cache.PicDrawInfoDao;
import app.common.config.RemoteConfig;
import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import app.ui.adapter.DividerDecoration;
import app.ui.adapter.RecommendAdapter;
import app.ui.dialog.ActivityResultHandler;
import app.ui.dialog.CommentSpanSizeLookup;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.ui.dialog.ItemClickCallback;
import app.ui.dialog.ScaleUpdateListener;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RecommendLoadTask extends AsyncTask<Void, Object, Object> {

    public final String categoryId;
    @NonNull
    public final List<PictureItemInfo> pictures;
    @NonNull
    public final RecommendHost listener;
    public final WeakReference<Context> contextRef;

    public RecommendLoadTask(@NonNull Context context, @NonNull String categoryId, @NonNull List<PictureItemInfo> pictures, @NonNull RecommendHost listener) {
        this.contextRef = new WeakReference<>(context);
        this.categoryId = categoryId;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public List<ColorFillInfo> doInBackground(Void... voids) {

        WeakReference<Context> contextRef = this.contextRef;

        // If the context has been collected, no data is loaded and null is returned.
        if (contextRef == null || contextRef.get() == null) {
            return null;
        }

        // The reference is read a second time, and the null check below covers it being cleared
        // between the two reads.
        Context context = this.contextRef.get();

        if (context != null) {

            List<ColorFillInfo> result = new ArrayList<>();
            PicDrawInfoDao picDrawInfoDao = new PicDrawInfoDao(context);
            // All saved drawings are loaded once and scanned for every picture, so the work grows
            // as pictures times records.
            List<PicDrawInfo> drawInfoList = picDrawInfoDao.loadAll();

            for (PictureItemInfo picture : this.pictures) {
                if (picture == null || TextUtils.isEmpty(picture.getId())) {
                    continue;
                }
                ColorFillInfo colorFillInfo = AppUtils.buildColorFillInfo(this.categoryId, picture);

                boolean added = false;
                // The scan does not stop at the first match, so if two records share an id, the
                // same ColorFillInfo is updated again and added twice, and the later record's
                // counts win.
                for (PicDrawInfo picDrawInfo : drawInfoList) {
                    if (picDrawInfo != null && !TextUtils.isEmpty(picDrawInfo.getId())) {
                        if (picture.getId().equals(picDrawInfo.getId())) {
                            // The current count is the number of saved fill points, or 0 when that
                            // list is null.
                            colorFillInfo.setCurrentCount(picDrawInfo.getPointList() == null ? 0 : picDrawInfo.getPointList().size());
                            colorFillInfo.setTotalCount(picDrawInfo.getTotalSeedCount());
                            colorFillInfo.setFinished(picDrawInfo.isFillFinished());
                            result.add(colorFillInfo);
                            added = true;
                        }
                    }
                }
                // Pictures with no saved drawing are still listed, carrying whatever values
                // buildColorFillInfo gave them.
                if (!added) {
                    result.add(colorFillInfo);
                }
            }

            return result;
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is the list from doInBackground, passed through as Object because of the
        // task's generic types.
        List fillInfos = (List) result;
        super.onPostExecute(fillInfos);

        // The listener must be an ActivityResultHandler, since any other RecommendHost fails this
        // cast.
        ActivityResultHandler handler = (ActivityResultHandler) this.listener;

        FinishArtShowDialogFragment host = handler.host;
        FragmentActivity activity = handler.activity;
        int code = handler.code;

        List entries = new ArrayList<>();
        // The placeholder always sits at position 0, ahead of every picture entry.
        entries.add(new RecommendAdapter.PlaceholderItem());

        boolean haveAdFreePurchase = BillingHelper.getInstance(activity).hasAdFreePurchase();

        int size = fillInfos.size();
        for (int i = 0; i < size; i++) {
            ColorFillInfo item = (ColorFillInfo) fillInfos.get(i);
            if (item == null) {
                continue;
            }
            if (i == 4 && !haveAdFreePurchase) {
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                if (remoteConfig.getBoolean(remoteConfig.getKey("should_show_finish_art_native_ad_item"), false)) {
                    Objects.requireNonNull(AdsManager.getInstance());
                }
            }
            // Only pictures that need unlocking and have no video flag stored for their id are
            // added; all other pictures are dropped from the list.
            if (!VideoPrefs.getVideoFlag(host.getContext(), item.getId()) && item.isNeedUnlock()) {
                entries.add(new RecommendAdapter.PictureItem(item));
            }
        }

        Context context = host.getContext();

        // If the fragment has no context, for example after it is detached, or the list view is
        // missing, only the ad load at the end runs.
        if (context != null && host.recommendList != null) {
            AnalyticsManager.getInstance().trackEvent("finish_art_recommend_picture_show", null);
            host.recommendList.setVisibility(View.VISIBLE);
            // Each row has two spans, and CommentSpanSizeLookup is given the entries so each
            // position's span can depend on its entry.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setSpanSizeLookup(new CommentSpanSizeLookup(host, entries));
            host.recommendList.setLayoutManager(layoutManager);
            // The divider is added only when none exists, so binding again does not stack extra
            // spacing.
            if (host.recommendList.getItemDecorationCount() == 0) {
                host.recommendList.addItemDecoration(new DividerDecoration(0, app.asset.loader.AppContextHolder.dpToPx(context, 6.0F)));
            }

            // The adapter is kept on the host as well as being set on the list.
            RecommendAdapter adapter = host.recommendAdapter = new RecommendAdapter(entries, new ItemClickCallback(host));
            host.recommendList.setAdapter(adapter);
            RelativeLayout imageArea = host.imageArea;
            if (imageArea != null) {
                // The area's current height and the handler code go to ScaleUpdateListener. It
                // receives values from 1.0 toward 0.6 over 1200 ms, starting after an 800 ms
                // delay. The overshoot interpolator can carry the value past 0.6 before it
                // settles.
                int height = imageArea.getHeight();
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.6F).setDuration(1200L);
                animator.setInterpolator(new OvershootInterpolator());
                animator.addUpdateListener(new ScaleUpdateListener(host, height, code));
                animator.setStartDelay(800L);
                animator.start();
            }
        }

        // This runs whether or not the list was shown.
        host.loadResultAd();
    }

    public interface RecommendHost {
    }
}
