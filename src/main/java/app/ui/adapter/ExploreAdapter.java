/*
 * Shows explore artwork as grid cells bound from a list of ColorFillInfo. Binding picks a lock
 * badge from billing and video-unlock state and a completion tag from the fill counts. It picks
 * the preview source in priority order: saved progress file, then colored thumbnail, then draft.
 * The items list and listener are public fields set from outside. Clicks read the same list
 * through the holder's adapter position and route to the fragment held by the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingHelper;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.files.CacheFiles;
import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import app.prefs.image.ImageRequestBuilder;
import app.gallery.list.ExploreListenerHolder;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import java.io.File;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ExploreAdapter extends RecyclerView.Adapter {

    public static final Logger2 LOG = Logger2.create(ExploreAdapter.class);

    public List<ColorFillInfo> items;

    public Context context;

    public ExploreListener listener;

    public ExploreAdapter(Context context) {
        // Keeps only the application context, so the adapter never holds an activity; it serves
        // prefs, billing, image loading and resources.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items are assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExploreViewHolder holder3 = (ExploreViewHolder) holder;
        boolean isUnlockByVideo = VideoPrefs.getVideoFlag(context, items.get(position).getId());
        boolean isNeedUnLock = items.get(position).isNeedUnlock();
        // Pro-only mode wins, and a locked item then shows the pro label drawable. Otherwise a
        // locked item shows the badge only while no video unlock is stored for its id, and
        // unlocked items hide it.
        if (BillingHelper.getInstance(context).isProOnlyUnlock() && isNeedUnLock) {
            holder3.vipIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vector_label_pro));
            holder3.vipIcon.setVisibility(View.VISIBLE);
        } else if (!isUnlockByVideo && isNeedUnLock) {
            holder3.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder3.vipIcon.setVisibility(View.GONE);
        }
        // specialLabel is hidden on every bind, so a recycled cell never keeps it.
        holder3.hotIcon.setVisibility(items.get(position).isHot() ? View.VISIBLE : View.GONE);
        holder3.specialLabel.setVisibility(View.GONE);
        // Completion is checked only when the total is nonzero. For example, current 120 of total
        // 120 shows the finish tag, while 80 of 120 sets the bar to max 120 and progress 80.
        if (items.get(position).getTotalCount() != 0) {
            LOG.debug("ColorFillInfo info ===> " + items.get(position).toString());
            if (items.get(position).getCurrentCount() == items.get(position).getTotalCount()) {
                holder3.progressBar.setVisibility(View.GONE);
                holder3.tagIcon.setVisibility(View.VISIBLE);
                AppUtils.with(context).load(R.drawable.ic_label_finish).into(holder3.tagIcon);
            } else {
                holder3.progressBar.setMax(items.get(position).getTotalCount());
                holder3.progressBar.setProgress(items.get(position).getCurrentCount());
                holder3.progressBar.setVisibility(View.GONE);
                holder3.tagIcon.setVisibility(View.GONE);
            }
        } else {
            if (items.get(position).isHot()) {
                holder3.progressBar.setVisibility(View.GONE);
                holder3.tagIcon.setVisibility(View.GONE);
            } else if (items.get(position).isNew()) {
                holder3.progressBar.setVisibility(View.GONE);
                holder3.tagIcon.setVisibility(View.GONE);
            } else {
                holder3.progressBar.setVisibility(View.GONE);
                holder3.tagIcon.setVisibility(View.GONE);
            }
        }

        // A progress file is used only when the item also has a nonzero total, so a file for an
        // item without fill data falls through to the remote images.
        File file = CacheFiles.getProgressFile(context, items.get(position).getId());
        if (file.exists() && items.get(position).getTotalCount() != 0) {
            com.bumptech.glide.RequestBuilder requestBuilder = AppUtils.with(context).asDrawable();
            requestBuilder.load(file);
            // The signature keys the image cache on the file's modification time, so after the
            // progress image is rewritten the next bind loads it fresh instead of reusing the
            // cached one.
            ImageRequestBuilder builder2 = ((ImageRequestBuilder) requestBuilder).placeholder(R.drawable.ic_vector_loading)
                    .error(R.drawable.ic_vector_loading)
                    .signature(new com.bumptech.glide.signature.ObjectKey(file.lastModified()));
            builder2.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
            builder2.into(holder3.preview);
        } else if (items.get(position).isHasColorfulThumb()) {
            ImageRequestBuilder<Drawable> builder = AppUtils.with(context).load(items.get(position).getUrlColorThumb())
                    .placeholder(R.drawable.ic_vector_loading)
                    .error(R.drawable.ic_vector_loading);
            builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
            builder.into(holder3.preview);
        } else {
            ImageRequestBuilder<Drawable> builder = AppUtils.with(context).load(items.get(position).getUrlDraft())
                    .placeholder(R.drawable.ic_vector_loading)
                    .error(R.drawable.ic_vector_loading);
            builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
            builder.into(holder3.preview);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell inflates the same grid layout, and viewType is ignored.
        View view = MessageHelper.inflateLayout(parent, R.layout.gird_item_explore, parent, false);
        ExploreViewHolder holder = new ExploreViewHolder(view);
        return holder;
    }

    /**
     * Declares no methods; the click handler casts whatever is set as listener to
     * ExploreListenerHolder, so only that type works here.
     */
    public interface ExploreListener {

    }

    /**
     * Declared as an inner (non-static) class, so the click handler can read the adapter's items
     * and listener directly.
     */
    public class ExploreViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public DrawProgressBar progressBar;
        // 特殊标签
        public ImageView specialLabel;
        // 完成特殊标签
        public ImageView tagIcon;
        // vip|视频 icon
        public ImageView vipIcon;
        // hot icon
        public AppCompatImageView hotIcon;

        public ExploreViewHolder(View view) {
            super(view);
            this.preview = view.findViewById(R.id.iv_pre_img);
            this.progressBar = view.findViewById(R.id.draw_progress_bar);
            this.specialLabel = view.findViewById(R.id.iv_label_special_fg);
            this.tagIcon = view.findViewById(R.id.iv_label_tag);
            this.vipIcon = view.findViewById(R.id.iv_vip_video);
            this.hotIcon = view.findViewById(R.id.iv_hot);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means the holder is no longer bound to a position, as during removal, so
                    // the click is dropped.
                    if (getAdapterPosition() != -1) {
                        int adapterPosition = getAdapterPosition();
                        ExploreListener exploreListener = listener;
                        if (exploreListener != null) {
                            ColorFillInfo info = items.get(adapterPosition);
                            ExploreListenerHolder listenerHolder = (ExploreListenerHolder) exploreListener;
                            // The analytics event is sent before the activity check, so a click is
                            // reported even when the fragment is detached and nothing opens.
                            MessageHelper.reportFillInfoId(info, AnalyticsManager.getInstance(), "click_explore_item");
                            FragmentActivity activity = listenerHolder.fragment.getActivity();
                            if (activity != null) {
                                // The activity is cast to MainActivity, so this path expects the
                                // fragment to be hosted there; "explore" tags the screen the item
                                // was opened from.
                                listenerHolder.fragment.openArtItem((MainActivity) activity, info, "explore");
                            }
                        }
                    }
                }
            });
        }
    }
}
