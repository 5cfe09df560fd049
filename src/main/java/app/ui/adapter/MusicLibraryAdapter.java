/*
 * RecyclerView adapter for the music library list. Each MusicItem carries a state code that
 * onBindViewHolder turns into the title color and one visual: a playing animation (0 and 1), a
 * download icon (3), a download progress bar (4), or a completed icon that fades out (5).
 * setItemState moves the selection, setting the previously selected item back to state 2 and
 * giving the new one the requested state. Row and icon taps go to MusicItemClickListener and
 * MusicStateClickListener, created in onCreateViewHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.loader.AppContextHolder;
import app.util.MessageHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.model.MusicItemInfo;
import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class MusicLibraryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MusicItem> items;
    public MusicClickListener listener;
    /**
     * Position of the item last given a state by setItemState; -1 until the first call.
     */
    public int selectedPosition = -1;

    public MusicLibraryAdapter(@NonNull List<MusicItem> items, @NonNull MusicClickListener listener) {
        super();
        this.items = items;
        this.listener = listener;
    }

    /**
     * Example: with item 2 selected, setItemState(5, 1) sets item 2 to state 2 and item 5 to state
     * 1, redraws both and makes 5 the selection. A position outside the list changes nothing.
     */
    public void setItemState(int position, int state) {
        List<MusicItem> currentItems = this.items;
        MusicItem oldItem;

        if (currentItems == null) {
            return;
        }
        if (position < 0 || position > currentItems.size() - 1) {
            return;
        }

        if (this.selectedPosition != -1) {
            oldItem = (MusicItem) currentItems.get(selectedPosition);
            if (oldItem != null) {
                oldItem.state = 2;
                notifyItemChanged(selectedPosition);
            }
        }

        // When position equals the current selection, the reset to 2 above is overwritten here by
        // the new state.
        MusicItem newItem = (MusicItem) currentItems.get(position);
        if (newItem != null) {
            newItem.state = state;
            notifyItemChanged(position);
            selectedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder vh = (MusicViewHolder) holder;
        List<MusicItem> items = this.items;
        if (items == null) {
            return;
        }
        if (context == null) {
            return;
        }

        MusicItem item = (MusicItem) items.get(position);
        if (item == null)  {
            return;
        }
        MusicItemInfo info = item.info;

        if (info == null) {
            return;
        }

        vh.titleView.setText(info.getName());

        // setCompoundDrawablesRelative draws a drawable only within its bounds, so the pro icon is
        // sized to 24 dp first. Non-VIP rows pass null, which removes an icon left over from a
        // recycled row.
        Drawable proIcon = null;
        if (info.isVip()) {
            proIcon = ContextCompat.getDrawable(context, R.drawable.ic_vector_music_pro);
            if (proIcon != null) {
                int wh = AppContextHolder.dpToPx(context, 24.0F);
                proIcon.setBounds(0, 0, wh, wh);
            }
        }
        vh.titleView.setCompoundDrawablesRelative(null, null, proIcon, null);

        // Any state other than 0, 1 or 2 keeps the mine_empty_text color.
        int textColorRes = R.color.mine_empty_text;
        int state = item.state;

        if (state == 0 || state == 1) {
            textColorRes = R.color.colorPrimary;
        } else if (state == 2) {
            textColorRes = R.color.title_main_black;
        }
        vh.titleView.setTextColor(ContextCompat.getColor(context, textColorRes));

        // Holders are reused, so every visual part is reset before the state is applied.
        // Cancelling the animation and dropping its listener stops a fade started for another item
        // from hiding this row's icon later.
        vh.stateIcon.setVisibility(View.INVISIBLE);
        vh.stateIcon.animate().setListener(null).cancel();
        vh.stateIcon.setAlpha(1.0F);
        vh.stateIcon.setScaleX(1.0F);
        vh.stateIcon.setScaleY(1.0F);
        vh.progressBar.setVisibility(View.GONE);
        vh.playingAnimation.setVisibility(View.GONE);

        int itemState = item.state;

        // State 0 resets the Lottie animation and state 1 starts it; both run later on the UI
        // thread through post, via ResetAnimationRunnable and StartAnimationRunnable.
        if (itemState == 0) {
            vh.playingAnimation.post(new ResetAnimationRunnable(vh));
        } else if (itemState != 1) {
            if (itemState == 3) {
                vh.stateIcon.setVisibility(View.VISIBLE);
                vh.stateIcon.setImageResource(R.drawable.ic_vector_music_library_download);
            } else if (itemState != 4) {
                if (itemState == 5) {
                    vh.stateIcon.setImageResource(R.drawable.ic_vector_download_completed);
                    vh.stateIcon.setVisibility(View.VISIBLE);
                    // The completed icon stays for 2 seconds, then grows to 1.2x while fading out
                    // over 400 ms; AnimationEndListener gets the item and position when the fade
                    // ends.
                    vh.stateIcon.animate()
                            .scaleX(1.2F)
                            .scaleY(1.2F)
                            .alpha(0.0F)
                            .setDuration(400L)
                            .setStartDelay(2000L)
                            .setListener(new AnimationEndListener(this, item, position))
                            .start();
                }
            } else {
                vh.stateIcon.setVisibility(View.INVISIBLE);
                vh.progressBar.setVisibility(View.VISIBLE);
                // In state 4, flags holds the progress value shown on the bar.
                vh.progressBar.setProgress(item.flags);
            }
        } else {
            vh.playingAnimation.post(new StartAnimationRunnable(vh));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept here; onBindViewHolder returns early until it is set.
        context = parent.getContext();

        View itemView = MessageHelper.inflateLayout(parent, R.layout.item_music_library, parent, false);
        MusicViewHolder holder = new MusicViewHolder(itemView);
        itemView.setOnClickListener(new MusicItemClickListener(this, holder));
        holder.stateIcon.setOnClickListener(new MusicStateClickListener(this, holder));
        return holder;
    }

    public static class MusicItem {
        /**
         * Download progress shown while the item is in state 4.
         */
        public int flags;
        public int state;

        public MusicItemInfo info;

        public MusicItem(int state, @NonNull MusicItemInfo info) {
            super();
            this.state = state;
            this.info = info;
        }
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView stateIcon;
        public DrawProgressBar progressBar;
        public LottieAnimationView playingAnimation;
        public AppCompatTextView titleView;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_music_library_item_name);
            stateIcon = itemView.findViewById(R.id.iv_music_library_item_state);
            playingAnimation = itemView.findViewById(R.id.lav_music_library_item_playing);
            progressBar = itemView.findViewById(R.id.pb_music_library_progress);
        }
    }

    public interface MusicClickListener {
    }
}
