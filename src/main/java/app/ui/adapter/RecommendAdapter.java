/*
 * Feeds a RecyclerView of recommended pictures, mixing picture cells with title and ad rows chosen
 * by view type. Each item reports its own type, and getItemViewType passes it on.
 * onCreateViewHolder then inflates the matching layout and stores the parent's context, and
 * onBindViewHolder fills picture cells from a ColorFillInfo. The stored context is shared state:
 * it is set on holder creation and then used by every bind for image loading, preference and
 * billing lookups.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingHelper;
import app.files.CacheFiles;
import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import app.prefs.image.ImageRequestBuilder;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.File;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference. The caller owns the list and must notify the adapter after changing it,
     * because counts and binds read it directly.
     */
    public final List<RecommendItem> items;
    public final RecommendListener listener;

    /**
     * Null until the first onCreateViewHolder call. RecyclerView creates a holder before binding
     * it, so binds see it already set.
     */
    @Nullable
    public Context context;

    public RecommendAdapter(@NonNull List<RecommendItem> items,
                            @NonNull RecommendListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * View type numbers are 0 for a title or placeholder row, 1 for a picture and 2 for an ad row.
     * onCreateViewHolder sends any other value to the title layout.
     */
    public interface RecommendItem {
        int getViewType();
    }

    public static class PictureItem implements RecommendItem {
        public final ColorFillInfo info;

        public PictureItem(@NonNull ColorFillInfo info) {
            this.info = info;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Returns type 0, so this item is drawn with the title layout and gets no binding.
     */
    public static class PlaceholderItem implements RecommendItem {

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

            LinearLayout adContainer = itemView.findViewById(R.id.ll_ad_container);
            ImageView adPlaceHolder = itemView.findViewById(R.id.iv_ad_placeholder);
        }
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView pictureView;
        public final AppCompatImageView iconView;
        public final AppCompatImageView vipView;

        public PictureViewHolder(@NonNull final View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_recommend_picture_item_picture);
            iconView = itemView.findViewById(R.id.iv_recommend_picture_item_icon);
            vipView = itemView.findViewById(R.id.iv_recommend_picture_item_vip);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Out-of-range positions and null items both report type 0 and get a title row.
        if (position < 0 || position >= this.items.size()) {
            return type;
        }

        RecommendItem item = this.items.get(position);
        if (item != null) {
            type = item.getViewType();
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions and null items are skipped, and the holder keeps whatever it last
        // displayed.
        if (position < 0 || position >= this.items.size()) {
            return;
        } else {
            RecommendItem item = this.items.get(position);

            if (item == null) {
                return;
            } else {
                // The two casts rely on type 1 coming only from PictureItem and on
                // onCreateViewHolder building a PictureViewHolder for type 1.
                if (1 == item.getViewType()) {
                    final PictureViewHolder pictureHolder = (PictureViewHolder) holder;
                    final PictureItem pictureItem = (PictureItem) item;

                    // The finished badge needs every region filled and at least one region. For
                    // example, 120 of 120 shows it, while 0 of 0 and 119 of 120 hide it.
                    if (pictureItem.info.getCurrentCount() == pictureItem.info.getTotalCount() && pictureItem.info.getTotalCount() > 0) {
                        pictureHolder.iconView.setVisibility(View.VISIBLE);
                        AppUtils.with(context).load(R.drawable.ic_vector_label_finish).into(pictureHolder.iconView);
                    } else {
                        pictureHolder.iconView.setVisibility(View.GONE);
                    }

                    final boolean videoFlag = VideoPrefs.getVideoFlag(context, pictureItem.info.getId());
                    boolean needUnlock = pictureItem.info.isNeedUnlock();
                    // A pro user on a locked picture gets the pro label image. A non-pro user
                    // without the video flag on a locked picture gets the view made visible
                    // without changing its image. Every other case, including any unlocked
                    // picture, hides it.
                    if (BillingHelper.getInstance(context).isPro() && needUnlock) {
                        pictureHolder.vipView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vector_label_pro));
                        pictureHolder.vipView.setVisibility(View.VISIBLE);
                    } else if (!videoFlag && needUnlock) {
                        pictureHolder.vipView.setVisibility(View.VISIBLE);
                    } else {
                        pictureHolder.vipView.setVisibility(View.GONE);
                    }

                    // The progress file is looked up per picture id; whether it exists decides
                    // which image source is loaded below.
                    final File localDraft = CacheFiles.getProgressFile(context, pictureItem.info.getId());

                    // Prefer the locally saved progress image over the remote draft
                    if (localDraft.exists() && pictureItem.info.getTotalCount() != 0) {
                        // The local file is loaded with memory and disk caching off, so each bind
                        // decodes the file's current contents rather than an earlier cached copy.
                        ImageRequestBuilder imageRequestBuilder = (ImageRequestBuilder) AppUtils.with(context).asDrawable();
                        imageRequestBuilder.load(localDraft);

                        imageRequestBuilder.placeholder(R.drawable.ic_vector_loading).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(pictureHolder.pictureView);
                    } else {
                        // Used when no progress file exists or the total count is 0; the remote
                        // draft URL loads with Glide's default caching.
                        AppUtils.with(context).load(pictureItem.info.getUrlDraft()).placeholder(R.drawable.ic_vector_loading).into(pictureHolder.pictureView);
                    }

                } else if (2 == item.getViewType()) {
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed on every holder creation and read later by onBindViewHolder.
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new PictureViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_finishr_art_recommend_picture_content,
                                parent, false));
                // The click listener receives both this adapter and the new holder.
                viewHolder.itemView.setOnClickListener(new FinishRecommendClickListener(this, viewHolder));
                break;
            case 2:
                viewHolder = new AdViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_finishr_art_recommend_picture_ad,
                                parent, false));
                break;
            case 0:
            // Type 0 and any unrecognised type fall through to the title layout, so a holder is
            // always returned.
            default:
                viewHolder = new TitleViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_finishr_art_recommend_picture_title,
                                parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Declares no methods; the adapter only stores the instance.
     */
    public interface RecommendListener {

    }
}
