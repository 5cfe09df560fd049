/*
 * Binds challenge pictures into framed tiles. The frame comes from the category. The picture comes
 * from the saved progress file when one exists and from the draft URL otherwise. Mask, lock and
 * completed overlays are set from the item's flags. The Context is captured when a holder is
 * created and used by every later bind for file lookup and image loading.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ChallengeSessionInfo;
import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.File;
import java.util.List;

import app.files.CacheFiles;
import app.prefs.AppUtils;
import app.prefs.image.ImageRequestBuilder;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class PictureAdapter extends RecyclerView.Adapter {
    
    @NonNull
    public final PictureClickListener listener;
    /**
     * Set in onCreateViewHolder; binding needs it for the progress file path and the image
     * request.
     */
    public Context context;
    public final String category;
    public List<PictureItem> items;
    
    public PictureAdapter(String category, @NonNull List<PictureItem> items, @NonNull PictureClickListener listener) {
        // A null category becomes "", because a switch on a null String throws; "" then picks the
        // general frame.
        this.category = category == null ? "" : category;
        this.items = items;
        this.listener = listener;
    }
    
    /**
     * Returns null for a null list or an index outside 0..size-1 instead of throwing.
     */
    @Nullable
    public PictureItem getItem(int position) {
        if (items == null) {
            return null;
        }
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }
    
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PictureViewHolder pictureHolder = (PictureViewHolder) holder;
        if (items == null) {
            return;
        }
        PictureItem item = items.get(position);
        if (item == null) {
            return;
        }
        
        // Any category other than "Halloween" keeps the general frame; the "General" case chooses
        // the same drawable explicitly.
        int imageResId = R.drawable.pic_challenge_detail_picture_item_box_general;
        switch (category) {
            case "Halloween": {
                imageResId = R.drawable.pic_challenge_detail_picture_item_box_halloween;
                break;
            }
            case "General": {
                imageResId = R.drawable.pic_challenge_detail_picture_item_box_general;
                break;
            }
        }
        pictureHolder.box.setImageResource(imageResId);
        
        // A progress file exists once the picture has partly been coloured. Its contents are shown
        // in place of the blank draft.
        File progressFile = CacheFiles.getProgressFile(context, item.colorFill.getId());
        if (progressFile.exists()) {
            com.bumptech.glide.RequestBuilder builder = AppUtils.with(context).asDrawable();
            builder.load(progressFile);
            ImageRequestBuilder request = ((ImageRequestBuilder) builder)
                    .placeholder(R.drawable.ic_vector_loading)
                    .error(R.drawable.ic_vector_loading)
                    .signature(new com.bumptech.glide.signature.ObjectKey(progressFile.lastModified()));
            // Both branches fade the loaded image in over 800 ms. The loading vector is shown
            // while waiting and on error.
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
            request.into(pictureHolder.picture);
        } else {
            // No saved progress yet, so the remote draft image is loaded.
            ImageRequestBuilder<Drawable> request = AppUtils.with(context)
                    .load(item.colorFill.getUrlDraft())
                    .placeholder(R.drawable.ic_vector_loading)
                    .error(R.drawable.ic_vector_loading);
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
            request.into(pictureHolder.picture);
        }
        
        pictureHolder.mask.setVisibility(item.locked ? View.GONE : View.VISIBLE);
        pictureHolder.lock.setVisibility(item.locked ? View.GONE : View.VISIBLE);
        // The completed badge is shown only for finished items.
        pictureHolder.completed.setVisibility(item.finished ? View.VISIBLE : View.GONE);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        PictureViewHolder holder = new PictureViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_challenge_detail_picture, parent, false));
        holder.itemView.setOnClickListener(new HomeButtonClickListener(listener));
        return holder;
    }
    
    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        
        public final AppCompatImageView box;
        public final AppCompatImageView picture;
        public final AppCompatImageView mask;
        public final AppCompatImageView lock;
        public final AppCompatImageView completed;
        
        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            box = (AppCompatImageView) itemView.findViewById(R.id.iv_challenge_detail_picture_item_box);
            picture = (AppCompatImageView) itemView.findViewById(R.id.iv_challenge_detail_picture_item_picture);
            mask = (AppCompatImageView) itemView.findViewById(R.id.iv_challenge_detail_picture_item_mask);
            lock = (AppCompatImageView) itemView.findViewById(R.id.iv_challenge_detail_picture_item_lock);
            completed = (AppCompatImageView) itemView.findViewById(R.id.iv_challenge_detail_picture_item_completed);
        }
    }
    
    /**
     * Row model for one picture tile. The locked and finished flags are fixed when the item is
     * created.
     */
    public static class PictureItem {
        
        @NonNull
        public final ChallengeSessionInfo challenge;
        @NonNull
        public final ColorFillInfo colorFill;
        public final boolean locked;
        public final boolean finished;
        
        public PictureItem(@NonNull ChallengeSessionInfo challenge, @NonNull ColorFillInfo colorFill,
                           boolean locked, boolean finished) {
            this.challenge = challenge;
            this.colorFill = colorFill;
            this.locked = locked;
            this.finished = finished;
        }
    }
    
    /**
     * Declares no methods; the adapter only passes it on to the tile click listener.
     */
    public interface PictureClickListener {
    }
}
