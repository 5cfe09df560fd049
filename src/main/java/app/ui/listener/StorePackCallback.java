/*
 * Handles the two results of the novice gift pack offer in the store. onCancelled shows a dialog
 * listing the pack's goods unless one is already showing, then removes the gift pack row and the
 * row before it from the store list. onOwned records the purchase in the user profile and credits
 * the goods to the user's props. Both reach the activity and recycler view through the shared
 * holder.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import java.util.ArrayList;
import java.util.List;

import app.prefs.UserProfile;
import app.ui.adapter.StoreAdapter;
import app.ui.dialog.PackReceivedDialogFragment;

public class StorePackCallback implements StoreActivity.PurchaseResultListener {

    public final StoreAdapterHolder holder;
    /**
     * The pack's goods, passed to the dialog as a parcelable list and to the props manager as is.
     */
    public final List items;

    public StorePackCallback(StoreAdapterHolder holder, List items) {
        this.holder = holder;
        this.items = items;
    }
    @Override
    public void onCancelled() {
        FragmentActivity activity = holder.activity;
        // The tag lookup keeps a second dialog from stacking if this callback runs again while one
        // is open.
        if (activity.getSupportFragmentManager().findFragmentByTag("PackReceivedDialogFragment") == null) {
            PackReceivedDialogFragment dialogFragment = new PackReceivedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("goods_info_list", new ArrayList<>(items));
            dialogFragment.setArguments(bundle);
            // No follow-up runnable is attached to this dialog.
            dialogFragment.pendingRunnable = null;
            if (!dialogFragment.isAdded()) {
                dialogFragment.showDialog(activity, "PackReceivedDialogFragment");
            }
        }
        RecyclerView.Adapter adapter = holder.recyclerView.getAdapter();
        // Rows are only removed when the adapter is a StoreAdapter; otherwise the list stays as it
        // is.
        if (adapter instanceof StoreAdapter) {
            StoreAdapter storeAdapter = (StoreAdapter) adapter;

            // -1 means not found; the loop stops at the first gift pack row, so only that one is
            // removed.
            int removeItemIndex = -1;
            int size = storeAdapter.items.size();
            for (int i = 0; i < size; i++) {
                StoreAdapter.StoreItem storeItem = storeAdapter.items.get(i);
                if (storeItem instanceof StoreAdapter.NoviceGiftPackItem) {
                    removeItemIndex = i;
                    break;
                }
            }
            if (removeItemIndex == -1) {
                return;
            }
            // Each removal gets its own notifyItemRemoved so the RecyclerView animates the right
            // positions.
            storeAdapter.items.remove(removeItemIndex);
            storeAdapter.notifyItemRemoved(removeItemIndex);
            // Also remove the item right before the gift pack
            if (removeItemIndex > 0) {
                // Index - 1 is still the earlier row after the first removal, because only later
                // rows shifted; e.g. a gift at 3 removes row 3, then row 2.
                storeAdapter.items.remove(removeItemIndex - 1);
                storeAdapter.notifyItemRemoved(removeItemIndex - 1);
            }
        }
    }

    @Override
    public void onOwned() {
        StoreActivity activity = holder.activity;
        // The editor may be null, in which case the purchase flag is not saved but the goods are
        // still credited below.
        SharedPreferences.Editor editor = UserProfile.config.edit(activity);
        if (editor != null) {
            editor.putBoolean("purchased_novice_gift_pack", true);
            editor.apply();
        }
        UserAssetsManager.getInstance().increasePropsCountWithCommit(holder.activity, items, true);

    }
}
