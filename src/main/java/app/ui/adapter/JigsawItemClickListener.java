/*
 * Routes a tap on a jigsaw picture row. Once the position resolves to a color-fill item, it logs
 * an analytics event and reaches the fragment through the adapter's GridItemCallback listener. It
 * then shows a completed-picture hint for a selected item, or passes the picture to
 * ItemClickController when the host activity is a MainRewardedVideoActivity.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.asset.loader.ItemClickController;
import app.ui.dialog.GridItemCallback;
import app.ui.dialog.JigsawCompleteDialog;
import app.prefs.AppUtils;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class JigsawItemClickListener implements View.OnClickListener {

    public final JigsawPictureAdapter owner;
    public final JigsawPictureAdapter.JigsawViewHolder holder;

    public JigsawItemClickListener(JigsawPictureAdapter owner, JigsawPictureAdapter.JigsawViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        JigsawPictureAdapter adapter = owner;
        RecyclerView.ViewHolder viewHolder = holder;
        int adapterPosition = viewHolder.getAdapterPosition();
        // The position is read at click time and range-checked, so an unbound holder (-1) or a
        // shrunk list does nothing.
        if (adapterPosition >= 0 && adapterPosition < adapter.items.size()) {
            JigsawPictureAdapter.JigsawItem item = adapter.items.get(adapterPosition);
            if (item instanceof JigsawPictureAdapter.ColorFillJigsawItem) {
                JigsawPictureAdapter.JigsawItemListener listener = adapter.itemListener;
                JigsawPictureAdapter.ColorFillJigsawItem pictureItem = (JigsawPictureAdapter.ColorFillJigsawItem) item;
                // itemListener must be a GridItemCallback to reach the fragment; any other
                // listener type throws here.
                Fragment fragment = ((GridItemCallback) listener).fragment;
                // The event is sent before the activity check, so it is logged even when the
                // fragment has no activity.
                AnalyticsManager.getInstance().trackEvent("jigsaw_start_next_picture", null);
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    JigsawCompleteDialog.logger.error("initPictureList ===> activity == null", null);
                } else if (pictureItem.selected) {
                    AppUtils.showToast(activity, fragment.getString(R.string.hint_click_completed_jigsaw));
                } else if (activity instanceof MainRewardedVideoActivity) {
                    ItemClickController.getInstance()
                            .onItemClick((MainRewardedVideoActivity) activity, pictureItem.info, "jigsaw_complete");
                }
            }
        }
    }
}
