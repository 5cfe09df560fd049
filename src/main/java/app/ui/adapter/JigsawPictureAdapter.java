/*
 * Shows jigsaw pictures in two kinds of row, chosen by each item's view type: type 0 for
 * color-fill pictures and type 1 for a whole bitmap. Color-fill rows show the saved progress image
 * when one exists, or otherwise the draft image from its URL, plus a finished mark and a lock or
 * pro badge; bitmap rows just load their bitmap. The context is taken from the parent in
 * onCreateViewHolder, so a bind before any holder has been created does nothing. Only type 0 rows
 * get a click listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import app.prefs.image.ImageRequestBuilder;
import app.files.CacheFiles;
import app.billing.BillingHelper;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.File;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class JigsawPictureAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first onCreateViewHolder call, after which it holds the RecyclerView's
     * context.
     */
    public Context context;
    public final List<JigsawItem> items;
    public final JigsawItemListener itemListener;

    public JigsawPictureAdapter(@NonNull final List<JigsawItem> items,
                                @NonNull final JigsawItemListener itemListener) {
        this.items = items;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        JigsawItem item = items.get(position);
        // Null entries report type 0, and onBindViewHolder returns early for them.
        return item == null ? 0 : item.getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        JigsawViewHolder holder = (JigsawViewHolder) viewHolder;
        if (context == null || items.isEmpty()) {
            return;
        }
        JigsawItem item = items.get(position);
        if (item == null) {
            return;
        }
        // The casts rely on getItemViewType having used the same getViewType value, so types 0 and
        // 1 always meet the holder class created for them.
        switch (item.getViewType()) {
            case 0:
                NormalJigsawViewHolder holder_0 = (NormalJigsawViewHolder) holder;
                ColorFillJigsawItem item_0 = (ColorFillJigsawItem) item;
                // The finished mark needs every part filled and at least one part, so a picture
                // with 0 of 0 is not marked finished.
                if (item_0.info.getCurrentCount() == item_0.info.getTotalCount() && item_0.info.getTotalCount() > 0) {
                    holder_0.iconView.setVisibility(View.VISIBLE);
                    AppUtils.getImageRequests(context).load(R.drawable.ic_vector_label_finish).into(holder_0.iconView);
                } else {
                    holder_0.iconView.setVisibility(View.GONE);
                }
                boolean unlocked = VideoPrefs.getVideoFlag(context, item_0.info.getId());
                boolean needUnlock = item_0.info.isNeedUnlock();
                // The pro badge wins when billing says to show it. Otherwise a badge appears for
                // pictures that need unlocking and have no video flag: with needUnlock true and
                // the flag false it shows, and with the flag true it hides. In that case the badge
                // keeps whatever drawable its layout or an earlier bind gave it.
                if (BillingHelper.getInstance(context).shouldShowProLabel() && needUnlock) {
                    holder_0.vipBadge.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vector_label_pro));
                    holder_0.vipBadge.setVisibility(View.VISIBLE);
                } else if (!unlocked && needUnlock) {
                    holder_0.vipBadge.setVisibility(View.VISIBLE);
                } else {
                    holder_0.vipBadge.setVisibility(View.GONE);
                }
                File progressFile = CacheFiles.getProgressFile(context, item_0.info.getId());
                // The progress file is used only for pictures with parts. Memory and disk caching
                // are off, so a rewritten file at the same path is read again instead of reusing
                // an earlier copy.
                if (progressFile.exists() && item_0.info.getTotalCount() != 0) {
                    RequestBuilder request = AppUtils.getImageRequests(context).asDrawable();
                    request.load(progressFile);
                    ((ImageRequestBuilder) request)
                            .placeholder(R.drawable.ic_vector_loading)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder_0.pictureView);
                } else {
                    // Without a progress file, the draft image from getUrlDraft is loaded with the
                    // default caching.
                    AppUtils.getImageRequests(context).load(item_0.info.getUrlDraft())
                            .placeholder(R.drawable.ic_vector_loading)
                            .into(holder_0.pictureView);
                }
                break;
            case 1:
                WholeJigsawViewHolder holder_1 = (WholeJigsawViewHolder) holder;
                BitmapJigsawItem item_1 = (BitmapJigsawItem) item;
                // The bitmap is shown as a drawable, with the loading drawable used both while
                // loading and on error.
                if (context != null) {
                    ((ImageRequestBuilder) AppUtils.getImageRequests(context).asDrawable()
                            .load(item_1.bitmap))
                            .placeholder(R.drawable.ic_vector_loading)
                            .error(R.drawable.ic_vector_loading)
                            .into(holder_1.pictureView);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        JigsawViewHolder viewHolder;
        switch (viewType) {
            case 1:
                LayoutInflater inflater_1 = LayoutInflater.from(context);
                View view_1 = inflater_1.inflate(R.layout.item_jigsaw_complete_picture_whole, parent, false);
                viewHolder = new WholeJigsawViewHolder(view_1);
                break;
            case 0:
            // Any unknown view type falls back to the normal layout, matching the 0 reported for
            // null items.
            default:
                LayoutInflater inflater_0 = LayoutInflater.from(context);
                View view_0 = inflater_0.inflate(R.layout.item_jigsaw_complete_picture_normal, parent, false);
                viewHolder = new NormalJigsawViewHolder(view_0);
                // Only normal rows are clickable; the listener receives this adapter and the
                // holder.
                viewHolder.itemView.setOnClickListener(new JigsawItemClickListener(this, viewHolder));
                break;
        }
        return viewHolder;
    }

    public interface JigsawItem {
        int getViewType();
    }

    public static class ColorFillJigsawItem implements JigsawItem {

        public final ColorFillInfo info;
        public final boolean selected;

        public ColorFillJigsawItem(@NonNull final ColorFillInfo info,
                                   final boolean selected) {
            this.info = info;
            this.selected = selected;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public static class BitmapJigsawItem implements JigsawItem {

        public final Bitmap bitmap;

        public BitmapJigsawItem(@NonNull final Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    public static class JigsawViewHolder extends RecyclerView.ViewHolder {

        public JigsawViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }

    public static class NormalJigsawViewHolder extends JigsawViewHolder {

        public final AppCompatImageView pictureView;
        public final AppCompatImageView iconView;
        public final AppCompatImageView vipBadge;

        public NormalJigsawViewHolder(@NonNull final View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_jigsaw_complete_picture_item_picture);
            iconView = itemView.findViewById(R.id.iv_jigsaw_complete_picture_item_icon);
            vipBadge = itemView.findViewById(R.id.iv_jigsaw_complete_picture_item_vip);
        }
    }

    public static class WholeJigsawViewHolder extends JigsawViewHolder {

        public final AppCompatImageView pictureView;

        public WholeJigsawViewHolder(@NonNull final View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_jigsaw_complete_picture_whole_item_picture);
        }
    }

    public interface JigsawItemListener {

    }
}
