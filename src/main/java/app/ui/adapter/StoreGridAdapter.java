/*
 * Shows a grid that mixes colouring pages (type 0, ColorItem) and ad slots (type 1, AdItem) from a
 * replaceable item list. getItemViewType reads each item's type, and onCreateViewHolder chooses
 * the layout from it. onBindViewHolder then binds only when both item and holder have the expected
 * classes. Page rows show a pro or locked badge, an optional like button, a progress ring for
 * unfinished work and a preview image loaded through a Glide request builder. Ad rows only record
 * that they were bound once.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingHelper;
import app.common.Logger2;
import app.files.CacheFiles;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import app.prefs.image.ImageRequestBuilder;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.CircleProgressView;

import java.io.File;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class StoreGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is read live and may be null; getItemCount then returns 0 and binding does nothing.
     */
    public List<ListItem> items;
    public StoreListener listener;

    /**
     * Read on every bind, so changing it shows up only on rows that are bound again.
     */
    public boolean showLikeButton;
    /**
     * Held as the application context, so the badges, prefs, billing and image loads all use an
     * app-lifetime context instead of the one passed in.
     */
    public Context appContext;
    public AdListener adListener;

    static {
        Logger2.create(StoreGridAdapter.class);
    }

    public StoreGridAdapter(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return null == items ? 0 : items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (null == items) {
            return;
        }
        ListItem item = items.get(position);
        if (null == item) {
            return;
        }
        // Type 0 is a colouring page and type 1 is an ad; any other type binds nothing.
        switch (item.getItemType()) {
            case 0: {
                // If the item and holder classes don't match, the bind is skipped and the recycled
                // view keeps whatever it showed before.
                if (!(item instanceof ColorItem) || !(holder instanceof ColorViewHolder)) {
                    return;
                }
                ColorItem colorItem = (ColorItem) item;
                ColorViewHolder pageHolder = (ColorViewHolder) holder;
                ColorFillInfo info = colorItem.info;

                if (info == null) {
                    return;
                }

                // Badge rules: with discounts enabled, a locked page gets the pro drawable.
                // Otherwise it is visible only when the page is locked and has no video flag. For
                // example, discounts off, locked, and flag set gives GONE.
                boolean hasVideoFlag = VideoPrefs.getVideoFlag(appContext, info.getId());
                boolean isVip = info.isNeedUnlock();
                boolean isDiscountEnable = BillingHelper.getInstance(appContext).isDiscountEnabled();
                if (isDiscountEnable && isVip) {
                    pageHolder.vipBadge.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_vector_label_pro));
                    pageHolder.vipBadge.setVisibility(View.VISIBLE);
                } else {
                    if (!hasVideoFlag && isVip) {
                        pageHolder.vipBadge.setVisibility(View.VISIBLE);
                    } else {
                        pageHolder.vipBadge.setVisibility(View.GONE);
                    }
                }
                // Set on every bind because holders are recycled and must not keep a stale
                // visibility.
                if (showLikeButton){
                    pageHolder.likeButton.setVisibility(View.VISIBLE);
                }else{
                    pageHolder.likeButton.setVisibility(View.GONE);
                }
                // 检查有没有草稿预览
                File thumb = CacheFiles.getProgressFile(appContext, info.getId());
                // A page counts as in progress when its total is non-zero and it is not finished.
                // For example, total 200 and current 50 shows a ring at 50 of 200.
                if(info.getTotalCount() != 0 && !info.isFinished()){
                    pageHolder.progress.setMaxProgress(info.getTotalCount());
                    pageHolder.progress.setProgress(info.getCurrentCount());
                    pageHolder.progress.setVisibility(View.VISIBLE);
                    // The saved progress file is preferred. Its last-modified time is the cache
                    // signature, so rewriting the file loads a new image instead of a cached one.
                    if (thumb.exists() && info.getTotalCount() != 0) {
                        com.bumptech.glide.RequestBuilder request = AppUtils.with(appContext).asDrawable();
                        request.load(thumb);
                        ImageRequestBuilder builder = ((ImageRequestBuilder) request)
                                .placeholder(R.drawable.ic_vector_loading)
                                .error(R.drawable.ic_vector_loading)
                                .signature(new com.bumptech.glide.signature.ObjectKey(thumb.lastModified()));
                        builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
                        builder.into(pageHolder.preview);
                    }else{
                        // Without that file, it falls back to the id's draft PNG in the draft
                        // directory and skips the memory cache.
                        ImageRequestBuilder<Drawable> builder = AppUtils.with(appContext)
                                .load(AppPrefs.getDraftDir(appContext)+ "/" + info.getId() + "_draft.png")
                                .skipMemoryCache(true)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_vector_loading)
                                .error(R.drawable.ic_vector_loading);
                        builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
                        builder.into(pageHolder.preview);
                    }
                }else{
                    // Finished or zero-total pages hide the ring and always request the progress
                    // file. If it doesn't exist, the error drawable shows.
                    pageHolder.progress.setVisibility(View.GONE);
                    // preview
                    com.bumptech.glide.RequestBuilder request = AppUtils.with(appContext).asDrawable();
                    request.load(thumb);
                    ImageRequestBuilder builder = ((ImageRequestBuilder) request)
                            .placeholder(R.drawable.ic_vector_loading)
                            .error(R.drawable.ic_vector_loading)
                            .signature(new com.bumptech.glide.signature.ObjectKey(thumb.lastModified()));
                    builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
                    builder.into(pageHolder.preview);
                }
                return;
            }
            case 1: {
                if (!(item instanceof AdItem) || !(holder instanceof AdViewHolder)) {
                    return;
                }
                AdItem adItem = (AdItem) item;
                AdViewHolder adHolder = (AdViewHolder) holder;
                // The flag changes only on the first bind of this item and is never reset here.
                if (!adItem.shown) {
                    adItem.shown = true;
                }

                return;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only view type 1 gets the ad layout; 0 and any other value get the colouring grid cell.
        switch (viewType) {
            case 1:{
                View pageView = MessageHelper.inflateLayout(parent, R.layout.item_native_ad, parent,false);
                holder = new AdViewHolder(pageView);
                break;
            }
            default:{
                View pageView = MessageHelper.inflateLayout(parent,R.layout.grid_item_mine,parent,false);
                holder = new ColorViewHolder(pageView);
                break;
            }
        }
        return holder;
    }
    public interface StoreListener {
    }
    public interface AdListener {
    }

    /**
     * The returned type must be 0 or 1 to match onCreateViewHolder and onBindViewHolder.
     */
    public interface ListItem {
        int getItemType();
    }

    /*
     * View Holder
     * */
    public class ColorViewHolder extends RecyclerView.ViewHolder{
        public ImageView preview;
        public ImageView likeButton;
        public ImageView vipBadge;
        public final CircleProgressView progress;
        /**
         * This is the outer adapter instance, which gives the click listeners that receive this
         * holder a path back to the adapter.
         */
        public final StoreGridAdapter adapter = StoreGridAdapter.this;

        /**
         * The listeners are attached once per created holder, not per bind, and each receives the
         * holder itself.
         */
        public ColorViewHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.iv_pre_img);
            likeButton = view.findViewById(R.id.iv_mine_like);
            vipBadge = view.findViewById(R.id.iv_vip_video);
            progress = view.findViewById(R.id.cpv_mine_progress);

            // 项目点击
            view.setOnClickListener(new MineItemClickListener(this));
            // 喜欢点击
            likeButton.setOnClickListener(new LikeClickListener(this));
        }
    }

    /**
     * Ad rows only wrap the inflated native-ad view; binding adds no content.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder{

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout adContainer = itemView.findViewById(R.id.ll_ad_container);
            ImageView adPlaceholder = itemView.findViewById(R.id.iv_ad_placeholder);
        }
    }

    /*
     * Data Model
     * */
    public static class AdItem implements ListItem{
        /**
         * Starts false and becomes true the first time the row is bound.
         */
        public boolean shown;

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Always reports type 0, so it is drawn in the colouring grid cell.
     */
    public static class ColorItem implements ListItem{
        public final ColorFillInfo info;

        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * The info is fixed for the item's life, although onBindViewHolder still checks it for
         * null before use.
         */
        public ColorItem(@NonNull ColorFillInfo info) {
            this.info = info;
        }
    }

}
