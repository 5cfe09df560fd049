/*
 * Handles a tap on the state icon of a music library row whose item is in state 3. When the tapped
 * view is that icon, it shows the pro upgrade dialog for a VIP track if the user has no pro
 * purchase. Otherwise it starts the download through the dialog held by the adapter's listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.MusicLibraryClickListener;
import app.ui.dialog.MusicLibraryDialog;

import app.billing.BillingHelper;

import com.rennonix.paintist.main.model.MusicItemInfo;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class MusicStateClickListener implements View.OnClickListener {
	public final MusicLibraryAdapter.MusicViewHolder holder;
	public final MusicLibraryAdapter adapter;

	public MusicStateClickListener(MusicLibraryAdapter adapter, MusicLibraryAdapter.MusicViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		RecyclerView.ViewHolder holder = this.holder;
		if (v != null) {
			List<MusicLibraryAdapter.MusicItem> items = adapter.items;
			if (items != null) {
				MusicLibraryAdapter.MusicItem item = items.get(holder.getAdapterPosition());
				// Rows in any state other than 3 ignore the tap, so this listener can only start
				// downloads.
				if (item != null && item.state == 3) {
					MusicLibraryAdapter.MusicClickListener listener = adapter.listener;
					if (listener != null) {
						int adapterPosition = holder.getAdapterPosition();
						// The listener must be a MusicLibraryClickListener; any other implementation
						// fails this cast.
						MusicLibraryClickListener contextListener = (MusicLibraryClickListener) listener;
						MusicLibraryDialog dialog = contextListener.dialog;
						Context context = contextListener.context;
						// Because of this id check, the same listener can be set on other views
						// while only the state icon acts.
						if (v.getId() == R.id.iv_music_library_item_state) {
							MusicItemInfo info = item.info;
							if (info != null && item.state == 3) {
								if (info.isVip() && !BillingHelper.getInstance(context).isPro()) {
									new MusicLibraryDialog.ProUpgradeDialog().showProUpgrade(dialog.getActivity());
								} else {
									dialog.downloadMusic(context, item, adapterPosition, info);
								}
							}
						}
					}
				}
			}
		}
	}
}
