/*
 * Fills a RecyclerView from a list of items whose getViewType picks the row layout: 0 gives the
 * daily gift row, any other value a normal row with two pictures. onCreateViewHolder inflates the
 * layout and attaches the click and animation listeners once per holder. It hands each listener
 * the adapter and the holder, so the listener looks up the current row when the event happens
 * rather than the row at creation time. The item list and the context are fields shared by all
 * holders and listeners.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.DiffuseView;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ExploreDailyAdapter extends RecyclerView.Adapter {

    /**
     * Row model; the two implementations below return 0 for the daily gift and 1 for a normal row.
     */
    public interface ExploreItem {
        int getViewType();
    }

    /**
     * Not final and may be null; every method here that indexes it checks for null first, and so
     * does the gift click listener.
     */
    public List<ExploreItem> items;
    /**
     * Null until the first holder is created; each call to onCreateViewHolder replaces it with the
     * parent's context.
     */
    public Context context;
    public final ExploreListener listener;

    public ExploreDailyAdapter(@NonNull List<ExploreItem> items, @NonNull ExploreListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the list reports 1, so it gets the normal layout.
        return (items != null && position >= 0 && position < items.size())
                ? items.get(position).getViewType()
                : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull @SuppressWarnings("rawtypes") RecyclerView.ViewHolder holder, int position) {
        final ExploreBaseViewHolder viewHolder = (ExploreBaseViewHolder) holder;
        // A stale position or an emptied list leaves the holder as it was.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        final ExploreItem exploreItem = items.get(position);
        if (exploreItem == null) {
            return;
        }

        // The casts below hold only while the holder was created for the same view type that this
        // item reports.
        switch (exploreItem.getViewType()) {
            case 0: {
                final DailyGiftViewHolder dailyGiftViewHolder = (DailyGiftViewHolder) viewHolder;
                final DailyGiftItem dailyGiftItem = (DailyGiftItem) exploreItem;
                break;
            }
            case 1: {
                final NormalItemViewHolder normalViewHolder = (NormalItemViewHolder) viewHolder;
                final NormalItem normalItem = (NormalItem) exploreItem;
                throw null;
            }
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for bindColorInfo, which reads it later.
        context = parent.getContext();
        ExploreBaseViewHolder holder;
        // Only type 0 gets the gift layout; every other value, including the out-of-range fallback
        // 1, gets the normal layout.
        if (viewType == 0) {
            // daily gift item
            // inflate
            View view = LayoutInflater.from(context).inflate(R.layout.item_explore_daily_gift, parent, false);
            holder = new DailyGiftViewHolder(view);
            // bind event
            DailyGiftViewHolder dailyGiftHolder = (DailyGiftViewHolder) holder;
            // The listener gets the holder rather than a position, because a recycled holder may
            // later show another row.
            dailyGiftHolder.openText.setOnClickListener(new DailyGiftClickListener(this, dailyGiftHolder));
            // Start and reset of the diffuse animation are reported to listeners that hold this
            // adapter and holder.
            dailyGiftHolder.diffuseView.setOnAnimationStartListener(new DiffuseCallback(this, dailyGiftHolder));
            dailyGiftHolder.diffuseView.setOnAnimationResetListener(new ExploreAnimationListener(this, dailyGiftHolder));
        } else {
            NormalItemViewHolder normalItemViewHolder;
            View view = LayoutInflater.from(context).inflate(R.layout.item_explore_daily_normal, parent, false);
            normalItemViewHolder = new NormalItemViewHolder(view);
            // The view variable is reused: the first image gets ActionAltClickListener and the
            // second gets ActionClickListener.
            view = normalItemViewHolder.imgFirst;
            view.setOnClickListener(new ActionAltClickListener(this, normalItemViewHolder));
            view = normalItemViewHolder.imgSecond;
            view.setOnClickListener(new ActionClickListener(this, normalItemViewHolder));
            holder = normalItemViewHolder;
        }
        return holder;
    }

    /**
     * Finds the row from the holder's current adapter position and returns early when the list is
     * null, the position is out of range, or the row is not a NormalItem.
     */
    public final void handleAction(@NonNull NormalItemViewHolder holder, int pos) {
        if (items == null) {
            return;
        }

        int adpPos = holder.getAdapterPosition();
        if (adpPos < 0 || adpPos >= items.size()) {
            return;
        }

        final ExploreItem item = items.get(adpPos);
        if (!(item instanceof NormalItem)) {
            return;
        }
    }

    public final void bindColorInfo(@Nullable final ColorFillInfo info, @NonNull AppCompatImageView imageView) {
        Context context = this.context;
    }

    /**
     * With click true, taps on the diffuse view go to a MonthRecommendClickListener bound to this
     * adapter and info; with false the listener is removed, so taps do nothing.
     */
    public final void setDiffuseClick(@NonNull DiffuseView view, boolean click, @NonNull ColorFillInfo info) {
        if (click) {
            view.setOnClickListener(new MonthRecommendClickListener(this, info));
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * Common supertype, so onBindViewHolder can cast any holder before choosing the subtype.
     */
    public static class ExploreBaseViewHolder extends RecyclerView.ViewHolder {
        public ExploreBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Its views are looked up once, at creation, from the ids in item_explore_daily_gift.
     */
    public static class DailyGiftViewHolder extends ExploreBaseViewHolder {

        public final DiffuseView diffuseView;
        public final AppCompatImageView vipIcon;
        public final AppCompatTextView openText;

        public DailyGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            diffuseView = itemView.findViewById(R.id.dv_explore_daily_gift_item);
            vipIcon = itemView.findViewById(R.id.iv_explore_daily_gift_item_vip);
            openText = itemView.findViewById(R.id.tv_explore_daily_gift_item_open);
        }
    }

    /**
     * Two picture slots, first and second, each with an icon, a tag, an image and a vip mark;
     * container is the view with the id of the second slot.
     */
    public static class NormalItemViewHolder extends ExploreBaseViewHolder {
        public final AppCompatImageView iconFirst;
        public final AppCompatImageView iconSecond;
        public final AppCompatTextView tagFirst;
        public final AppCompatTextView tagSecond;
        public final AppCompatImageView imgFirst;
        public final AppCompatImageView imgSecond;
        public final AppCompatImageView vipFirst;
        public final AppCompatImageView vipSecond;
        public final View container;

        public NormalItemViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cv_normal_item_container_second);
            iconFirst = itemView.findViewById(R.id.iv_normal_item_icon_first);
            iconSecond = itemView.findViewById(R.id.iv_normal_item_icon_second);
            tagFirst = itemView.findViewById(R.id.tv_normal_item_tag_first);
            tagSecond = itemView.findViewById(R.id.tv_normal_item_tag_second);
            imgFirst = itemView.findViewById(R.id.iv_normal_item_img_first);
            imgSecond = itemView.findViewById(R.id.iv_normal_item_img_second);
            vipFirst = itemView.findViewById(R.id.iv_normal_item_vip_first);
            vipSecond = itemView.findViewById(R.id.iv_normal_item_vip_second);
        }
    }

    public static class DailyGiftItem implements ExploreItem {
        public boolean claimed;

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public static class NormalItem implements ExploreItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Has no methods; the adapter keeps the instance from its constructor in a final field.
     */
    public interface ExploreListener {
    }
}
