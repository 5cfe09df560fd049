/*
 * Binds greeting card entries into RecyclerView cells inflated from a layout chosen by the caller.
 * Each cell shows the picture's saved progress image if its cache file exists, and otherwise the
 * draft URL. Each cell also gets a completion badge, a people count and one of six cover images
 * picked by position. onCreateViewHolder stores the parent's context in the shared context field,
 * and onBindViewHolder uses that field for Glide and for drawables. Each holder's item view gets
 * an ItemClickListener built from this adapter and that holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import app.prefs.AppUtils;
import app.files.CacheFiles;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;

import java.io.File;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class GreetingCardAdapter extends RecyclerView.Adapter {

    /**
     * Every cell is inflated from this layout, because getItemViewType is not overridden and all
     * rows share one view type.
     */
    @LayoutRes
    public final int layoutRes;
    public final OnCardClickListener listener;
    public List<GreetingCardItem> items;
    /**
     * Assigned from the parent view in onCreateViewHolder, so it stays null until the first holder
     * is created.
     */
    public Context context;

    public GreetingCardAdapter(@LayoutRes int layoutRes, @NonNull List<GreetingCardItem> items,
                               @NonNull OnCardClickListener listener) {
        this.layoutRes = layoutRes;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This unchecked cast holds because onCreateViewHolder only ever creates
        // GreetingCardViewHolder instances.
        GreetingCardViewHolder gcHolder = (GreetingCardViewHolder) holder;
        if (items != null) {
            GreetingCardItem item = items.get(position);
            if (item != null) {
                // The progress file cached under the picture id takes priority over the remote
                // draft image.
                File file = CacheFiles.getProgressFile(context, item.fillInfo.getId());
                if (file.exists()) {
                    // The signature is keyed to the file's lastModified time, so Glide treats each
                    // rewrite of the progress file as a new image instead of reusing its cached
                    // bitmap.
                    AppUtils.glide(context)
                            .asDrawable()
                            .load(file)
                            .placeholder(R.drawable.ic_vector_loading)
                            .error(R.drawable.ic_vector_loading)
                            .signature(new ObjectKey(file.lastModified()))
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(gcHolder.picture);

                } else {
                    AppUtils.glide(context)
                            .load(item.fillInfo.getUrlDraft())
                            .placeholder(R.drawable.ic_vector_loading)
                            .error(R.drawable.ic_vector_loading)
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(gcHolder.picture);
                }

                // Invisible cells are GONE, so a reused holder always gets its badge reset to
                // match the current item.
                gcHolder.completeBadge.setVisibility(item.completed ? View.VISIBLE : View.GONE);
                gcHolder.peopleCount.setText(String.valueOf(item.peopleCount));

                // The six cover images rotate by position
                Drawable cover;
                // A null context leaves the badge with no drawable rather than calling
                // ContextCompat with null.
                if (context == null) {
                    cover = null;
                } else {
                    int coverRes;
                    // Example: position 7 gives 7 % 6 = 1, so it shows cover 2; positions 0, 6 and
                    // 12 fall to the default and show cover 1.
                    switch (position % 6) {
                        case 1:
                            coverRes = R.drawable.pic_christmas_greeting_cover_2;
                            break;
                        case 2:
                            coverRes = R.drawable.pic_christmas_greeting_cover_3;
                            break;
                        case 3:
                            coverRes = R.drawable.pic_christmas_greeting_cover_4;
                            break;
                        case 4:
                            coverRes = R.drawable.pic_christmas_greeting_cover_5;
                            break;
                        case 5:
                            coverRes = R.drawable.pic_christmas_greeting_cover_6;
                            break;
                        default:
                            coverRes = R.drawable.pic_christmas_greeting_cover_1;
                            break;
                    }
                    cover = ContextCompat.getDrawable(context, coverRes);
                }
                gcHolder.greetingBadge.setImageDrawable(cover);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is overwritten on every creation, so all cells share the context of the most
        // recent parent.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        GreetingCardViewHolder holder =
                new GreetingCardViewHolder(inflater.inflate(layoutRes, parent, false));
        // The listener is attached once per holder at creation instead of on each bind, and it
        // receives the holder rather than a fixed position.
        holder.itemView.setOnClickListener(
                new ItemClickListener(this, holder));
        return holder;
    }

    public interface OnCardClickListener {

        void onItemClick(@NonNull GreetingCardItem info);
    }

    public static class GreetingCardViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView peopleCount;
        public final AppCompatImageView picture;
        public final AppCompatImageView completeBadge;
        public final AppCompatImageView greetingBadge;
        
        public GreetingCardViewHolder(@NonNull View itemView) {
            super(itemView);
            peopleCount = itemView.findViewById(R.id.tv_greeting_card_item_people_count);
            picture = itemView.findViewById(R.id.iv_greeting_card_item_picture);
            completeBadge = itemView.findViewById(R.id.iv_greeting_card_item_complete);
            greetingBadge = itemView.findViewById(R.id.iv_greeting_card_item_greeting);
        }
    }

    /**
     * Immutable row model holding the picture to show, the number to display and whether the
     * completion badge appears.
     */
    public static class GreetingCardItem {

        public final ColorFillInfo fillInfo;
        public final int peopleCount;
        public final boolean completed;

        public GreetingCardItem(@NonNull PictureItemInfo pictureInfo, @NonNull ColorFillInfo fillInfo,
                                int peopleCount, boolean completed) {
            this.fillInfo = fillInfo;
            this.peopleCount = peopleCount;
            this.completed = completed;
        }
    }
}
