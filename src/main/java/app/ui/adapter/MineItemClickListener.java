/*
 * Handles a tap on a picture cell in the grid of the user's own pictures. It resolves the tapped
 * row to its ColorFillInfo, logs a "click_mine_item" analytics event, and asks the owning list
 * fragment to open the picture, tagged with the list it came from.
 */
package app.ui.adapter;

import android.view.View;

import app.analytics2.AnalyticsManager;
import app.gallery.list.MineAdapterFirstListener;
import app.gallery.list.MineListFragment;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.MineType;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.util.List;

/**
 * Created with one view holder and reads that holder's position only when clicked, so rows that
 * moved since binding still resolve to the right item.
 */
public final class MineItemClickListener implements View.OnClickListener {
    public final StoreGridAdapter.ColorViewHolder holder;

    public MineItemClickListener(StoreGridAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        StoreGridAdapter adapter = this.holder.adapter;
        // getAdapterPosition returns -1 while the row is being removed or is not yet laid out, and
        // the range check below then drops the click.
        int position = this.holder.getAdapterPosition();
        List<StoreGridAdapter.ListItem> list = adapter.items;
        if (list != null && position >= 0 && position < list.size()) {
            StoreGridAdapter.ListItem item = adapter.items.get(position);
            if (item != null && item.getItemType() == 0 && item instanceof StoreGridAdapter.ColorItem) {
                ColorFillInfo info = ((StoreGridAdapter.ColorItem) item).info;
                if (info != null) {
                    StoreGridAdapter.StoreListener listener = adapter.listener;
                    if (listener != null && position >= 0) {
                        // The cast requires the adapter's listener to be a
                        // MineAdapterFirstListener; any other StoreListener implementation throws
                        // ClassCastException here.
                        MineAdapterFirstListener mineAdapterFirstListener = (MineAdapterFirstListener) listener;
                        MessageHelper.reportFillInfoId(info, AnalyticsManager.getInstance(), "click_mine_item");

                        MineType FROM_PARAM = mineAdapterFirstListener.owner.type;
                        // Any type other than inProgress or finished, including null, maps to
                        // "like"; for example, finished gives "finish_list".
                        String param = FROM_PARAM == MineType.inProgress ? "in_progress" : FROM_PARAM == MineType.finished ? "finish_list" : "like";
                        MineListFragment mineListFragment = mineAdapterFirstListener.owner;
                        // getActivity is cast to MainActivity, so the fragment must be hosted
                        // there and still attached when the click arrives.
                        mineListFragment.openArtItem((MainActivity) mineListFragment.getActivity(), info, param);
                    }
                }
            }
        }
    }
}
