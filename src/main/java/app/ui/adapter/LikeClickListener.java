/*
 * Toggles the like state of a store grid picture when its like icon is tapped, and swaps the icon
 * to match. It reads the holder's adapter position at click time. It acts only on a color item of
 * type 0 with non-null info, and only while the adapter has an ad listener set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import app.prefs.AppUtils;
import app.gallery.list.MineAdapterSecondListener;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class LikeClickListener implements View.OnClickListener {
	public final StoreGridAdapter.ColorViewHolder holder;

	public LikeClickListener(StoreGridAdapter.ColorViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		StoreGridAdapter adapter = holder.adapter;
		int adapterPosition = holder.getAdapterPosition();
		ImageView likeIcon = holder.likeButton;
		List<StoreGridAdapter.ListItem> items = adapter.items;
		// getAdapterPosition returns -1 for a holder that is no longer bound, so this bounds check
		// drops such taps.
		if (items != null && adapterPosition >= 0 && adapterPosition < items.size()) {
			StoreGridAdapter.ListItem item = adapter.items.get(adapterPosition);
			if (item != null && item.getItemType() == 0 && item instanceof StoreGridAdapter.ColorItem) {
				ColorFillInfo info = ((StoreGridAdapter.ColorItem) item).info;
				if (info != null && adapter.adListener != null && adapterPosition >= 0) {
					// Toggle the like state and swap the icon accordingly
					if (AppUtils.isLiked(adapter.appContext, info.getId())) {
						AppUtils.glide(adapter.appContext).load(R.drawable.ic_vector_label_like).into(likeIcon);
						// The save uses the context of the owner of the adapter's listener, which
						// must be a MineAdapterSecondListener for this cast to succeed.
						AppUtils.setLiked(((MineAdapterSecondListener) adapter.adListener).owner.requireContext(),
								info.getId(), false, true);
					} else {
						AppUtils.glide(adapter.appContext).load(R.drawable.ic_vector_label_liked).into(likeIcon);
						AppUtils.setLiked(((MineAdapterSecondListener) adapter.adListener).owner.requireContext(),
								info.getId(), true, true);
					}
				}
			}
		}
	}
}
