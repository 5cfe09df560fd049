package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import app.prefs.AppUtils;
import app.gallery.list.MineAdapterSecondListener;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Toggles the like state of the picture bound to this holder and swaps its icon to match.
 */
public final class LikeClickListener implements View.OnClickListener {
	public final MineAdapter.ColorViewHolder holder;

	public LikeClickListener(MineAdapter.ColorViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		MineAdapter adapter = holder.adapter;
		int adapterPosition = holder.getAdapterPosition();
		ImageView likeIcon = holder.likeIcon;
		List<MineAdapter.Item> items = adapter.items;
		// getAdapterPosition returns -1 while the holder has no position, so the range check drops
		// such clicks.
		if (items != null && adapterPosition >= 0 && adapterPosition < items.size()) {
			MineAdapter.Item item = adapter.items.get(adapterPosition);
			// Only view type 0 picture items carry a ColorFillInfo.
			if (item != null && item.getViewType() == 0 && item instanceof MineAdapter.PictureItem) {
				ColorFillInfo info = ((MineAdapter.PictureItem) item).info;
				if (info != null && adapter.listener != null && adapterPosition >= 0) {
					// Toggle the like state and swap the icon accordingly
					if (AppUtils.isLiked(adapter.context, info.getId())) {
						AppUtils.glide(adapter.context).load(R.drawable.ic_vector_label_like).into(likeIcon);
						// The icon is swapped first and then the stored state is flipped;
						// requireContext throws if the fragment is not attached.
						AppUtils.setLiked(((MineAdapterSecondListener) adapter.listener).fragment.requireContext(),
								info.getId(), false, true);
					} else {
						AppUtils.glide(adapter.context).load(R.drawable.ic_vector_label_liked).into(likeIcon);
						AppUtils.setLiked(((MineAdapterSecondListener) adapter.listener).fragment.requireContext(),
								info.getId(), true, true);
					}
				}
			}
		}
	}
}
