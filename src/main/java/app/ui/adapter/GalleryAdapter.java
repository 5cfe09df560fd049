package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import app.files.CacheFiles;
import app.common.Logger2;
import app.billing.BillingHelper;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * List adapter of fill item: the gallery's picture grid, with an optional bonus header and native
 * ad cells.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Logger2 instance
     */
    public static final Logger2 LOG = Logger2.create(GalleryAdapter.class);

    /**
     * Application context
     */
    public final Context context;

    /**
     * List adapter listener
     */
    public ItemListener clickListener;

    /**
     * Color fill items
     */
    public List<Item> items;

    /**
     * Whether a bonus item is shown before the list items
     */
    public boolean hasHeader;

    /**
     * Initialize a new instance of GalleryAdapter class
     *
     * @param context Context instance
     */
    public GalleryAdapter(@NonNull Context context) {
        // Only the application context is kept, so the adapter holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Set list items
     *
     * @param items the items set
     */
    public void setData(List<Item> items, String topic) {
        this.items = items;
        // A null or empty list clears the bonus slot. A non-empty list turns it on only for the
        // "user_bonus" topic, and other topics turn it off.
        if (items == null || items.size() == 0) {
            hasHeader = false;
        } else {
            hasHeader = "user_bonus".equals(topic);
        }
        notifyDataSetChanged();
    }

    /**
     * Get total item count
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // With a bonus slot, position 0 is the header and list items shift by one, so 5 items give
        // a count of 6.
        return hasHeader ? (1 + items.size()) : (items.size());
    }

    /**
     * Get view type of item at position
     *
     * @param position item position
     * @return view type of item at position
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 when a bonus slot exists; otherwise the type comes from the list
        // item at position - 1 with a bonus, or at position without one.
        return hasHeader && position == 0
                ? 0
                : (items == null
                ? 1
                : items.get(hasHeader ? (position - 1) : position).getType());
    }

    /**
     * Call when view holder bind data
     *
     * @param holder   view holder instance
     * @param position item position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Type 0, the bonus header, has nothing to bind; its holder only sets a click listener.
        switch (getItemViewType(position)) {
            case 2:
                if (items != null) {
                    // With a bonus header at position 0, list items sit one slot later.
                    Item item = items.get(hasHeader ? (position - 1) : position);
                    if ((item instanceof AdItem) && holder instanceof AdViewHolder) {
                        AdItem bonus = (AdItem) item;
                        AdViewHolder ad = (AdViewHolder) holder;
                        // The item is marked bound on its first bind; later binds leave the flag
                        // as it is.
                        if (!bonus.bound) {
                            bonus.bound = true;
                        }
                    }
                }
                break;
            case 1:
                if (items != null) {
                    Item item = items.get(hasHeader ? (position - 1) : position);
                    if ((item instanceof ColorItem) && holder instanceof ColorFillViewHolder) {
                        ColorItem fillItem = (ColorItem) item;
                        ColorFillViewHolder fillHolder = (ColorFillViewHolder) holder;
                        ColorFillInfo fillInfo = fillItem.info;
                        if (fillInfo != null) {

                            boolean videoFlag =
                                    VideoPrefs.getVideoFlag(context, fillInfo.getId());
                            boolean needUnlock = fillInfo.isNeedUnlock();

                            // Pro users see the pro label on lockable items. Other users see the
                            // default badge unless the item's video flag is set, and items that
                            // need no unlock hide it.
                            if (BillingHelper.getInstance(context).isPro() && needUnlock) {
                                fillHolder.vipBadge.setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_vector_label_pro));
                                fillHolder.vipBadge.setVisibility(View.VISIBLE);
                            } else if (!videoFlag && needUnlock) {
                                fillHolder.vipBadge.setVisibility(View.VISIBLE);
                            } else {
                                fillHolder.vipBadge.setVisibility(View.GONE);
                            }

                            ArrayList<String> tags = fillInfo.getTags();
                            // Jigsaw items load the jigsaw foreground into the special badge; the
                            // special label may replace it after the preview load.
                            if (tags != null && (tags.contains("jigsaw"))) {
                                fillHolder.specialBadge.setVisibility(View.VISIBLE);

                                AppUtils.glide(context)
                                        .load(R.drawable.ic_vector_jigsaw_fg)
                                        .into(fillHolder.specialBadge);
                            }

                            // A zero total takes the hot/new branch, so the progress bar never
                            // gets a max of 0.
                            if (fillInfo.getTotalCount() != 0) {
                                LOG.debug("ColorFillInfo info ===> " + fillInfo.toString());

                                // finished
                                if (fillInfo.getCurrentCount() == fillInfo.getTotalCount()) {
                                    fillHolder.progress.setVisibility(View.GONE);
                                    fillHolder.newLabel.setVisibility(View.GONE);
                                    fillHolder.hotBadge.setVisibility(View.GONE);

                                    fillHolder.tagLabel.setVisibility(View.VISIBLE);

                                    AppUtils.glide(context)
                                            .load(R.drawable.ic_label_finish)
                                            .into(fillHolder.tagLabel);
                                } else {
                                    // Progress values are kept current even though the bar stays
                                    // hidden.
                                    fillHolder.progress.setMax(fillInfo.getTotalCount());
                                    fillHolder.progress.setProgress(fillInfo.getCurrentCount());
                                    fillHolder.progress.setVisibility(View.GONE);
                                    fillHolder.tagLabel.setVisibility(View.GONE);
                                    fillHolder.newLabel.setVisibility(View.GONE);
                                    fillHolder.hotBadge.setVisibility(View.GONE);
                                }
                            } else {
                                if (fillInfo.isHot()) {
                                    fillHolder.progress.setVisibility(View.GONE);
                                    fillHolder.tagLabel.setVisibility(View.GONE);
                                    fillHolder.hotBadge.setVisibility(View.VISIBLE);
                                    fillHolder.newLabel.setVisibility(View.GONE);
                                } else {
                                    fillHolder.hotBadge.setVisibility(View.GONE);

                                    if (fillInfo.isNew()) {
                                        fillHolder.progress.setVisibility(View.GONE);
                                        fillHolder.tagLabel.setVisibility(View.GONE);
                                        fillHolder.newLabel.setVisibility(View.VISIBLE);
                                    } else {
                                        fillHolder.progress.setVisibility(View.GONE);
                                        fillHolder.tagLabel.setVisibility(View.GONE);
                                        fillHolder.newLabel.setVisibility(View.GONE);
                                    }
                                }
                            }

                            File file = CacheFiles.getProgressFile(context, fillInfo.getId());
                            // The saved progress image is used only for items with a nonzero
                            // total; the lastModified signature makes Glide reload after the file
                            // changes instead of serving its cache.
                            if (file.exists() && fillInfo.getTotalCount() != 0) {
                                AppUtils.glide(context)
                                        .asDrawable()
                                        .load(file)
                                        .placeholder(R.drawable.ic_vector_loading)
                                        .error(R.drawable.ic_vector_loading)
                                        .signature(new ObjectKey(file.lastModified()))
                                        .transition(DrawableTransitionOptions.withCrossFade(800))
                                        .into(fillHolder.preview);

                            } else {
                                // Without a progress image, the GIF thumbnail is loaded when the
                                // item has one, otherwise the draft URL, with an 800 ms crossfade.
                                AppUtils.glide(context)
                                        .load(
                                                fillInfo.isHasGif()
                                                        ? fillInfo.getUrlGifThumb()
                                                        : fillInfo.getUrlDraft())
                                        .placeholder(R.drawable.ic_vector_loading)
                                        .error(R.drawable.ic_vector_loading)
                                        .transition(DrawableTransitionOptions.withCrossFade(800))
                                        .into(fillHolder.preview);
                            }

                            // Hot and locked with a visible vip badge switches to the special
                            // label; otherwise only a jigsaw item keeps the special badge.
                            if (fillHolder.hotBadge.getVisibility() == View.VISIBLE
                                    && fillHolder.vipBadge.getVisibility() == View.VISIBLE
                                    && needUnlock) {
                                fillHolder.specialBadge.setVisibility(View.VISIBLE);

                                AppUtils.glide(context)
                                        .load(R.drawable.ic_label_special)
                                        .into(fillHolder.specialBadge);
                            } else if (tags == null || !tags.contains("jigsaw")) {
                                fillHolder.specialBadge.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Create view holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 0 is the bonus header, 2 a native ad, anything else a gallery cell.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.grid_item_facebook_bonus, parent, false);
                return new HeaderViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_native_ad, parent, false);
                return new AdViewHolder(view);
            default:
                view = inflater.inflate(R.layout.grid_item_gallery, parent, false);
                return new ColorFillViewHolder(view);
        }
    }

    /**
     * Called by RecyclerView when a view created by this adapter has been recycled.
     *
     * <p>If you override this method, make sure to call through to the superclass implementation.
     *
     * @param holder The ViewHolder containing the view that was recycled
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * View holder of native ad item
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Initialize a new instance of AdViewHolder class
         *
         * @param itemView item view
         */
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout ad = itemView.findViewById(R.id.ll_ad_container);
            ImageView placeholder = itemView.findViewById(R.id.iv_ad_placeholder);
        }
    }

    /**
     * View holder of bonus item
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Initialize a new instance of HeaderViewHolder class
         *
         * @param itemView item view
         */
        public final GalleryAdapter outer = GalleryAdapter.this;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new HolderClickListener(this));
        }
    }

    /**
     * View holder of color fill item
     */
    public class ColorFillViewHolder extends RecyclerView.ViewHolder {

        /**
         * Vip and speical badge of fill item
         */
        public final ImageView vipBadge, specialBadge;

        /**
         * Label New of fill item
         */
        public final ImageView newLabel, tagLabel;

        /**
         * Shown for hot items with a zero total; together with a visible vip badge it brings up
         * the special label.
         */
        public final AppCompatImageView hotBadge;

        /**
         * Preview of fill item
         */
        public final ImageView preview;

        /**
         * Progress of fill item
         */
        public final DrawProgressBar progress;

        public final GalleryAdapter outer = GalleryAdapter.this;

        /**
         * Initialize a new instance of ColorFillViewHolder class
         *
         * @param itemView item view
         */
        public ColorFillViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.iv_pre_img);
            progress = itemView.findViewById(R.id.draw_progress_bar);

            specialBadge = itemView.findViewById(R.id.iv_label_special_fg);
            tagLabel = itemView.findViewById(R.id.iv_label_tag);
            newLabel = itemView.findViewById(R.id.iv_label_new);
            vipBadge = itemView.findViewById(R.id.iv_vip_video);
            hotBadge = itemView.findViewById(R.id.iv_hot);

            itemView.setOnClickListener(new ColorFillClickListener(this));
        }
    }

    /**
     * Adapter item interface
     */
    public interface Item {

        /**
         * 1 and 2 are the list item types; 0 builds the bonus header holder.
         */
        int getType();
    }

    /**
     * Bonus model of native ad
     */
    public static class AdItem implements Item {

        /**
         * Flag to control bind state
         */
        public boolean bound;

        /**
         * Get view type of bonus item
         *
         * @return view type
         */
        @Override
        public int getType() {
            // Type 2 builds an AdViewHolder and uses the ad branch of onBindViewHolder.
            return 2;
        }
    }

    /**
     * Fill model of coloring item
     */
    public static class ColorItem implements Item {

        /**
         * Color fill model of fill item
         */
        public final ColorFillInfo info;

        /**
         * Initialize a new instance of ColorItem class
         *
         * @param info color fill info
         */
        public ColorItem(@NonNull ColorFillInfo info) {
            this.info = info;
        }

        /**
         * Get view type of fill item
         *
         * @return view type
         */
        @Override
        public int getType() {
            // Type 1 builds a ColorFillViewHolder and uses the fill branch of onBindViewHolder.
            return 1;
        }
    }

    /**
     * Event listener of color fill adapter
     */
    public interface ItemListener {

        /**
         * Call when user click color fill item
         *
         * @param adapter list adapter
         * @param index   item position
         * @param info    color fill model
         */
        void onItemClick(GalleryAdapter adapter, int index, ColorFillInfo info);

        /**
         * Call when user click the bonus header
         *
         * @param adapter list adapter
         */
        void onBonusJoin(GalleryAdapter adapter);
    }
}
