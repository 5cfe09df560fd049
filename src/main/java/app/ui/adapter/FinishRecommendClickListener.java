/*
 * Handles a tap on a recommended picture in the finish-art dialog's list. The holder's current
 * adapter position is checked against the adapter's items. Only a picture item is handled: the tap
 * is logged as an analytics event, then the click controller opens the picture unless the dialog
 * has no activity, the picture is already finished, or the activity is not a
 * MainRewardedVideoActivity.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.asset.loader.ItemClickController;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.ui.dialog.ItemClickCallback;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;

import java.util.Objects;

public final class FinishRecommendClickListener implements View.OnClickListener {
    
    public final RecommendAdapter owner;
    public final RecyclerView.ViewHolder holder;
    
    public FinishRecommendClickListener(RecommendAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View it) {
        RecommendAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;
        Objects.requireNonNull(owner);
        // Read at click time rather than captured at bind time. It can be -1 for a holder no
        // longer in the adapter, and the range check below drops that case.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < owner.items.size()) {
            RecommendAdapter.RecommendItem item = owner.items.get(position);
            // Rows of any other RecommendItem type ignore the click.
            if (item instanceof RecommendAdapter.PictureItem) {
                RecommendAdapter.RecommendListener listener = owner.listener;
                RecommendAdapter.PictureItem recommendItem = (RecommendAdapter.PictureItem) item;
                // Assumes the adapter's listener is an ItemClickCallback; its dialog field gives
                // access to the host activity.
                Fragment fragment = ((ItemClickCallback) listener).dialog;
                Objects.requireNonNull(fragment);
                // Logged before the checks below, so taps on finished pictures or without an
                // activity are counted too.
                AnalyticsManager.getInstance().trackEvent("finish_art_recommend_picture_click", null);
                
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    FinishArtShowDialogFragment.log.error("initPictureList ===> activity == null", null);
                    return;
                }
                // A finished picture is not reopened from the recommendations.
                if (recommendItem.info.isFinished()) {
                    return;
                }
                // Hosts of any other activity type do nothing after the event is logged.
                if (activity instanceof MainRewardedVideoActivity) {
                    ItemClickController.getInstance().onItemClick((MainRewardedVideoActivity) activity, recommendItem.info, "finish_art_recommend");
                }
            }
        }
    }
}
