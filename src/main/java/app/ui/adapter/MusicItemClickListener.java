/*
 * Handles a tap on a music library row, reading the row's item at the holder's current position.
 * Rows in state 4 or 5 are ignored. Otherwise a pro or regular click event is logged. A VIP track
 * is offered as a pro upgrade when the user has no pro purchase. A row in state 3 starts a
 * download. Any other nonzero state asks the hosting activity to play the track and, if the
 * activity accepts, sets the row to 1 or 0 depending on whether music is muted.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.asset.loader.MusicListManager;
import app.ui.dialog.MusicLibraryClickListener;
import app.ui.dialog.MusicLibraryDialog;

import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;

import com.rennonix.paintist.main.model.MusicItemInfo;

import java.io.File;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class MusicItemClickListener implements View.OnClickListener {
	public final MusicLibraryAdapter.MusicViewHolder holder;
	public final MusicLibraryAdapter adapter;

	public MusicItemClickListener(MusicLibraryAdapter adapter, MusicLibraryAdapter.MusicViewHolder holder) {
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
				if (item != null) {
					MusicLibraryAdapter.MusicClickListener listener = adapter.listener;
					if (listener != null) {
						// The tapped row's position is captured once and passed to both the
						// download and the state update, so both target the same row.
						int adapterPosition = holder.getAdapterPosition();
						// The listener must be a MusicLibraryClickListener; any other
						// OnMusicClickListener fails this cast.
						MusicLibraryClickListener contextListener = (MusicLibraryClickListener) listener;
						MusicLibraryDialog dialog = contextListener.dialog;
						Context context = contextListener.context;
						int state = item.state;
						// Rows in state 4 or 5 skip everything, including the analytics event.
						if (state != 4 && state != 5) {
							MusicItemInfo info = item.info;
							if (info != null) {
								if (info.isVip()) {
									AnalyticsManager.getInstance().sendEvent("click_music_pro",
											AnalyticsManager.EventParams.of(info.getId()));
								} else {
									AnalyticsManager.getInstance().sendEvent("click_music_item",
											AnalyticsManager.EventParams.of(info.getId()));
								}
								if (info.isVip() && !BillingHelper.getInstance(context).isPro()) {
									new MusicLibraryDialog.ProUpgradeDialog().showProUpgrade(dialog.getActivity());
								} else {
									int itemState = item.state;
									if (itemState == 3) {
										dialog.downloadMusic(context, item, adapterPosition, info);
									} else if (itemState != 0) {
										FragmentActivity activity = dialog.getActivity();
										if (activity instanceof MusicLibraryDialog.MusicLibraryListener) {
											MusicListManager manager = MusicListManager.Holder.INSTANCE;
											// A downloaded track plays from its local file. If the
											// manager reports the track as downloaded but returns
											// no file, a load-error toast is shown and nothing
											// plays. A track that is not downloaded passes a null
											// path along with its id and name.
											boolean downloaded = manager.isDownloaded(activity, info.getId(), info.getUrl());
											File file;
											if (downloaded) {
												file = manager.getLocalFile(activity, info.getId(), info.getUrl());
												if (file == null) {
													AppUtils.showToast(activity, dialog.getString(R.string.toast_load_svg_err));
													return;
												}
											} else {
												file = null;
											}
											// The row state changes only when the activity accepts
											// the request. The adapter is looked up from the
											// dialog's RecyclerView, not taken from this
											// listener's own field. Example: unmuted gives state 1
											// and muted gives state 0.
											if (((MusicLibraryDialog.MusicLibraryListener) activity).onMusicRequested(info.getId(),
													file != null ? file.getAbsolutePath() : null, info.getName())) {
												int newState = !AppPrefs.isMusicMuted(context) ? 1 : 0;
												RecyclerView recyclerView = dialog.recyclerView;
												if (recyclerView != null) {
													RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
													if (listAdapter instanceof MusicLibraryAdapter) {
														((MusicLibraryAdapter) listAdapter).setItemState(adapterPosition, newState);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
