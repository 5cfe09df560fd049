/*
 * Lays out daily art as a flat RecyclerView list in which each MonthGroup contributes one title
 * row followed by one row per ColorFillInfo. The list starts empty and is filled by setGroups,
 * which also recomputes the cached itemCount; getItemViewType, findPosition and onBindViewHolder
 * each walk the groups to map a flat position back to a group and an item. Item rows show a date
 * or finished label, a lock or pro label and a preview from saved progress or the draft URL, and a
 * click opens the art through the fragment held by the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.files.CacheFiles;
import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import app.prefs.image.ImageRequestBuilder;
import app.gallery.list.DailyFragmentCallback;
import app.util.MessageHelper;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.MonthGroup;
import com.rennonix.paintist.main.ui.fragment.DailyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The adapter for the daily art list, grouped by month.
 */
public class DailyContentAdapter extends RecyclerView.Adapter {

    /**
     * A helper class contains a group index and item index pair.
     */
    public static class GroupPosition {

        /**
         * Index into groups of the group that holds the position.
         */
        public int groupIndex;

        /**
         * Index within the group's color fills, or -1 when the position is the group's title row.
         */
        public int itemIndex = -1;
    }

    public Context appContext;

    public List<MonthGroup> groups;

    /**
     * Cached total row count; it must be recomputed whenever groups changes, as setGroups does
     * before notifying.
     */
    public int itemCount;

    public OnDailyItemClickListener listener;

    public DailyContentAdapter(Context context, List<MonthGroup> monthGroups) {
        appContext = context.getApplicationContext();
        groups = new ArrayList<>();
        updateItemCount();
    }

    public interface OnDailyItemClickListener {

    }

    /**
     * Count the number of color fill items in a group.
     */
    public final int countColorFills(MonthGroup group) {
        return group.mColorFillInfos.size();
    }

    public final MonthGroup getGroup(int groupIndex) {
        return groups.get(groupIndex);
    }

    /**
     * Find position information for the target position.
     */
    public final GroupPosition findPosition(int position) {
        // Walks the groups, keeping count at the flat position of the current group's title. With
        // groups of 3 and 2 fills, position 5 passes group 0 (count reaches 4), then in group 1
        // gives itemIndex 5 - 5 = 0, so the result is group 1, item 0; position 4 matches the
        // second title and returns group 1 with itemIndex -1.
        GroupPosition result = new GroupPosition();
        int count = 0;
        for (MonthGroup group : groups) {
            if (position == count) {
                // It's group title position
                result.itemIndex = -1;
                break;
            }
            count++; // Title position
            int colorFills = countColorFills(group);
            if (colorFills > 0) {
                result.itemIndex = position - count;
                if (result.itemIndex < colorFills) {
                    // This position is a item position
                    break;
                } else {
                    count += colorFills; // Skip all items
                }
            }
            result.groupIndex++; // Move ahead to pointer group index
        }
        return result;
    }

    /**
     * Set data source and refresh RecyclerView.
     */
    public void setGroups(List<MonthGroup> groupList) {
        // Copies the given entries into the adapter's own list, so later changes to the caller's
        // list are not seen; a null list leaves the adapter empty.
        groups.clear();
        if (groupList != null) {
            groups.addAll(groupList);
        }
        // The count is updated before notifying so RecyclerView reads the new size when it lays
        // out again.
        updateItemCount();
        notifyDataSetChanged();
    }

    public final void updateItemCount() {
        // Counts one title row plus every fill per group; groups of 3 and 2 fills give 4 + 3 = 7
        // rows.
        int colorFills = 0;
        for (MonthGroup group : groups) {
            colorFills += countColorFills(group); // All items
            colorFills++; // Each group has one title
        }
        itemCount = colorFills;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // startPosition tracks the current group's title position. With groups of 3 and 2 fills,
        // position 1 equals the first row after title 0 and is an item; position 4 passes group 0
        // (startPosition reaches 4), then equals the next title and returns TYPE_TITLE.
        int startPosition = 0;
        for (MonthGroup group : groups) {
            int type;
            if (position == startPosition) {
                type = TYPE_TITLE;
            } else {
                int colorFills = countColorFills(group);
                // The pre-increment always runs, moving startPosition to the group's first item
                // row before the range check below.
                if (position == ++startPosition && colorFills != 0) {
                    type = TYPE_ITEM;
                } else {
                    startPosition += colorFills;
                    if (position < startPosition) { // Inside this group
                        type = TYPE_ITEM;
                    } else {
                        continue;
                    }
                }
            }
            if (type == TYPE_TITLE) {
                return TYPE_TITLE;
            } else {
                return TYPE_ITEM;
            }
        }
        // Reached only when the position is at or past the total row count.
        throw new IllegalStateException(
                MessageHelper.joinStringInt("Could not find item type for item position ",
                        position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupPosition groupPosition = findPosition(position);
        if (groupPosition.itemIndex == -1) {
            // This is title position
            MonthGroup group = getGroup(groupPosition.groupIndex);
            ((MonthTitleViewHolder) holder).titleView.setText(group.mTitle);
        } else {
            MonthGroup group = getGroup(groupPosition.groupIndex);
            ColorFillInfo info = group.mColorFillInfos.get(groupPosition.itemIndex);
            DailyItemViewHolder viewHolder = (DailyItemViewHolder) holder;
            // The tag shows the third dash-separated field of the publish time; a value with fewer
            // than two dashes makes the index throw.
            String[] dataSplit = info.getPublishTime().split("-");
            viewHolder.tagView.setText(dataSplit[2]);
            // An item counts as finished only when its total is nonzero and the current count
            // equals it; then the date tag is hidden and the finish label replaces the date label.
            if (info.getCurrentCount() == info.getTotalCount() && info.getTotalCount() > 0) {
                viewHolder.tagView.setVisibility(View.GONE);
                AppUtils.imageLoader(appContext)
                        .load(R.drawable.ic_vector_label_finish)
                        .into(viewHolder.topRightImage);
            } else {
                viewHolder.tagView.setVisibility(View.VISIBLE);
                AppUtils.imageLoader(appContext)
                        .load(R.drawable.ic_vector_label_date)
                        .into(viewHolder.topRightImage);
            }

            // Show the pro label, the lock icon or nothing
            boolean isUnlockByAD = VideoPrefs.getVideoFlag(appContext, info.getId());
            boolean isLock = info.isNeedUnlock();
            // In pro mode a locked item shows the pro label; otherwise a locked item shows the
            // icon unless a rewarded video unlocked it, and unlocked items hide it.
            if (BillingHelper.getInstance(appContext).isProMode() && isLock) {
                Drawable vipDrawable =
                        ContextCompat.getDrawable(appContext, R.drawable.ic_vector_label_pro);
                viewHolder.vipImage.setImageDrawable(vipDrawable);
                viewHolder.vipImage.setVisibility(View.VISIBLE);
            } else if (!isUnlockByAD && isLock) {
                viewHolder.vipImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vipImage.setVisibility(View.GONE);
            }

            // Load art preview view
            final File progressFile = CacheFiles.getProgressFile(appContext, info.getId());
            // Saved progress, when its file exists, is previewed instead of the draft; items with
            // a total count of 0 always use the draft URL.
            if (progressFile.exists() && info.getTotalCount() != 0) {
                com.bumptech.glide.RequestBuilder request = AppUtils.imageLoader(appContext).asDrawable();
                File model = progressFile;
                request.load(model);
                // The file's last-modified time is the cache signature, so after progress is saved
                // again Glide loads the new image instead of a cached one.
                ImageRequestBuilder progressRequest = ((ImageRequestBuilder) request)
                        .placeholder(R.drawable.ic_vector_loading)
                        .error(R.drawable.ic_vector_loading)
                        .signature(new com.bumptech.glide.signature.ObjectKey(progressFile.lastModified()));
                // Both branches cross-fade over 800 milliseconds and show the loading drawable
                // while loading and on error.
                progressRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
                progressRequest.into(viewHolder.previewImage);
            } else {
                ImageRequestBuilder<Drawable> draftRequest = AppUtils.imageLoader(appContext)
                        .load(info.getUrlDraft())
                        .placeholder(R.drawable.ic_vector_loading)
                        .error(R.drawable.ic_vector_loading);
                draftRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(800));
                draftRequest.into(viewHolder.previewImage);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MonthTitleViewHolder(
                    inflater.inflate(R.layout.item_month_title, parent, false));
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new DailyItemViewHolder(inflater.inflate(R.layout.gird_item_month, parent, false));
        }
    }

    private static final int TYPE_TITLE = 1;

    private static final int TYPE_ITEM = 2;


    public class MonthTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public MonthTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });
        }
    }

    public class DailyItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Art preview image
         */
        public ImageView previewImage;

        /**
         * Label view. Such as time.
         */
        public TextView tagView;

        /**
         * VIP video icon view
         */
        public ImageView vipImage;

        /**
         * The top right image. Date or finish icon.
         */
        public ImageView topRightImage;

        public DailyItemViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_pre_img);
            tagView = itemView.findViewById(R.id.tv_tag);
            vipImage = itemView.findViewById(R.id.iv_vip_video);
            topRightImage = itemView.findViewById(R.id.iv_top_right);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DailyContentAdapter adapter = getOuter();
                    // getAdapterPosition gives -1 while the holder is not bound to a position,
                    // which the position >= 0 check skips.
                    int position = getAdapterPosition();
                    if (adapter.listener != null && position >= 0) {
                        GroupPosition groupPosition = adapter.findPosition(position);
                        ColorFillInfo info = adapter.getGroup(groupPosition.groupIndex).mColorFillInfos
                                .get(groupPosition.itemIndex);
                        // The listener must be a DailyFragmentCallback, since it is cast here to
                        // reach its fragment.
                        DailyFragmentCallback handler = (DailyFragmentCallback) adapter.listener;
                        MessageHelper.reportFillInfoId(info, AnalyticsManager.getInstance(),
                                "click_daily_item");
                        FragmentActivity activity = handler.fragment.getActivity();
                        // Opening the art needs a MainRewardedVideoActivity; otherwise the error
                        // is logged and, when the fragment is still attached to an activity, a
                        // data exception toast is shown.
                        if (activity instanceof MainRewardedVideoActivity) {
                            handler.fragment.openArtItem((MainRewardedVideoActivity) activity,
                                    info, "daily");
                        } else {
                            DailyFragment.LOG.error(
                                    "DailyContentAdapter onChildClick ===> activity !instanceof MainRewardedVideoActivity",
                                    null);
                            if (activity != null) {
                                AppUtils.showToast(activity,
                                        handler.fragment.getString(R.string.data_exception));
                            }
                        }
                    }
                }
            });
        }

        /**
         * Get outer Adapter.
         */
        private DailyContentAdapter getOuter() {
            return DailyContentAdapter.this;
        }
    }
}
