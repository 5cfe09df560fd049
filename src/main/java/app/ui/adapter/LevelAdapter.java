/*
 * Shows challenge levels as numbered nodes joined by lines. Each node shows a lock or completed
 * icon and a marker for the selected level. setSelectedPosition flips the selected flags on the
 * old and new items, marks both for animation, and asks for both rows to be rebound. On rebind the
 * selected node scales up to 1.3x and the previous one scales back down. selectedPosition and the
 * per-item flags are the shared state between selection and binding.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;

import java.util.List;

import app.asset.loader.AppContextHolder;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class LevelAdapter extends RecyclerView.Adapter {
    
    @NonNull
    public final LevelClickListener listener;
    /**
     * Treated as possibly null in every method even though the constructor takes a non-null list;
     * a null list shows no rows.
     */
    public List<LevelItem> items;
    /**
     * Captured in onCreateViewHolder and needed by onBindViewHolder for the dp padding.
     */
    public Context context;
    
    /**
     * Starts at 0, so the first setSelectedPosition call clears item 0 as the previous selection.
     */
    public int selectedPosition = 0;
    
    public LevelAdapter(@NonNull List<LevelItem> items, @NonNull LevelClickListener listener) {
        this.items = items;
        this.listener = listener;
    }
    
    /**
     * Example: moving from 0 to 2 clears item 0 and sets item 2, and both are flagged and
     * notified. The rebinds run after the field is updated, so binding sees 2 as selected. Passing
     * the current index clears and then resets the same item, so it stays selected.
     */
    public void setSelectedPosition(int selectedPosition) {
        // An out-of-range index or a null list leaves the selection unchanged.
        if (selectedPosition < 0 || items == null || selectedPosition >= items.size()) {
            return;
        }
        // reset the previously selected item
        LevelItem oldItem = items.get(this.selectedPosition);
        if (oldItem != null) {
            oldItem.selected = false;
            oldItem.needsAnimation = true;
            notifyItemChanged(this.selectedPosition);
        }
        // select the new item
        LevelItem newItem = items.get(selectedPosition);
        if (newItem != null) {
            newItem.selected = true;
            newItem.needsAnimation = true;
            notifyItemChanged(selectedPosition);
        }
        // Must be updated before the requested rebinds run, because onBindViewHolder compares
        // against this field to choose zoom in or zoom out.
        this.selectedPosition = selectedPosition;
    }
    
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LevelViewHolder levelHolder = (LevelViewHolder) holder;
        if (items == null) {
            return;
        }
        LevelItem item = items.get(position);
        if (item == null) {
            return;
        }
        
        levelHolder.startLine.setVisibility(View.VISIBLE);
        levelHolder.endLine.setVisibility(View.VISIBLE);
        // The first node has no line before it and the last has none after it. A single level
        // hides both lines.
        if (position == 0) {
            levelHolder.startLine.setVisibility(View.GONE);
        }
        if (position == items.size() - 1) {
            levelHolder.endLine.setVisibility(View.GONE);
        }
        
        int stateResId = R.drawable.ic_challenge_level_lock;
        // Only a level that is both unlocked and completed gets the completed icon. Any other
        // level keeps the lock icon.
        if (item.unlocked && item.info.isHasCompleted()) {
            stateResId = R.drawable.ic_challenge_level_completed;
        }
        if (stateResId != 0) {
            levelHolder.stateImage.setImageResource(stateResId);
        }
        // Levels are numbered from 1, so position 0 shows "1".
        levelHolder.numberText.setText(String.valueOf(position + 1));
        
        // push the number down unless the level is completed
        int bottomPadding6 = AppContextHolder.dpToPx(context, 6.0F);
        levelHolder.numberText.setPadding(0, item.info.isHasCompleted() ? 0 : bottomPadding6, 0, 0);
        
        levelHolder.pickedImage.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        // needsAnimation is used once. The selected item grows to 1.3x over 300 ms and the
        // previous one shrinks back to 1.0x. Later binds without the flag set the scale
        // directly, which also clears scale left on recycled holders.
        if (item.needsAnimation) {
            boolean zoomIn = selectedPosition == position;
            levelHolder.stateContainer.animate()
                    .scaleX(zoomIn ? 1.3F : 1.0F)
                    .scaleY(zoomIn ? 1.3F : 1.0F)
                    .setDuration(300)
                    .start();
            item.needsAnimation = false;
        } else {
            float scale = selectedPosition == position ? 1.3F : 1.0F;
            levelHolder.stateContainer.setScaleX(scale);
            levelHolder.stateContainer.setScaleY(scale);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LevelViewHolder holder = new LevelViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_challenge_detail_level, parent, false));
        holder.itemView.setOnClickListener(new ScrollToItemClickListener(this, holder));
        return holder;
    }
    
    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        
        public final View startLine;
        public final View endLine;
        public final View stateContainer;
        public final AppCompatImageView stateImage;
        public final AppCompatTextView numberText;
        public final AppCompatImageView pickedImage;
        
        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            startLine = itemView.findViewById(R.id.v_challenge_detail_level_item_start);
            endLine = itemView.findViewById(R.id.v_challenge_detail_level_item_end);
            stateContainer = itemView.findViewById(R.id.cv_challenge_detail_level_item_state_container);
            stateImage = (AppCompatImageView) itemView.findViewById(R.id.iv_challenge_detail_level_item_state);
            numberText = (AppCompatTextView) itemView.findViewById(R.id.tv_challenge_detail_level_item_number);
            pickedImage = (AppCompatImageView) itemView.findViewById(R.id.iv_challenge_detail_level_item_picked);
        }
    }
    
    /**
     * Row model for one level. selected and needsAnimation are set by setSelectedPosition, and
     * onBindViewHolder clears needsAnimation after starting the scale animation.
     */
    public static class LevelItem {
        
        @NonNull
        public final LocalChallengeSessionInfo info;
        public final boolean unlocked;
        public boolean selected;
        public boolean needsAnimation;
        
        public LevelItem(@NonNull LocalChallengeSessionInfo info, boolean unlocked) {
            this.info = info;
            this.unlocked = unlocked;
        }
    }
    
    /**
     * Declares no methods; it is kept by the adapter only as a type.
     */
    public interface LevelClickListener {
    }
}
