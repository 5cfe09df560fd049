/*
 * Shows one row per daily check-in day from a caller-supplied list of DailyCheckInItem, inflating
 * the reward layout in onCreateViewHolder and filling it in onBindViewHolder. Each item pairs a
 * day's info with a checked flag: the flag drives the row's selected state, while the day's own
 * check-in state dims the row and shows the check mark. The reward icon is picked from the day's
 * props id, and only the last row's count text is slanted.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.LocalDailyCheckInDayInfo;

import java.util.List;
import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * RecyclerView Adapter for displaying daily check-in items.
 */
public class DailyCheckInAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<DailyCheckInItem> items;

    public DailyCheckInAdapter(@NonNull Context context,
            @NonNull List<DailyCheckInItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DailyCheckInViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_daily_check_in_reward, parent,
                        false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DailyCheckInViewHolder dailyCheckInViewHolder = (DailyCheckInViewHolder) holder;
        // Rows with a null item or null day info are not bound.
        if (context != null && items != null) {
            DailyCheckInItem item = items.get(position);
            if (item != null) {
                LocalDailyCheckInDayInfo info = item.info;
                if (info != null) {
                    dailyCheckInViewHolder.contentContainer.setSelected(item.checked);
                    // Days already checked in are drawn at half opacity and show the check mark
                    // further down.
                    dailyCheckInViewHolder.contentContainer.setAlpha(info.isCheckIn() ? 0.5f : 1.0f);
                    @DrawableRes int iconRes = 0;
                    // A null props id throws NullPointerException from the string switch; any id
                    // outside the four cases leaves iconRes at 0, so setImageResource is skipped.
                    switch (item.info.getPropsId()) {
                        case "tip":
                            iconRes = R.drawable.ic_vector_coloring_prompt;
                            break;
                        case "paint_bucket":
                            iconRes = R.drawable.ic_vector_coloring_paint_bucket;
                            break;
                        case "diamond":
                            iconRes = R.drawable.ic_vector_diamond;
                            break;
                        case "gold_coin":
                            iconRes = R.drawable.ic_vector_gold;
                            break;
                        default:
                            break;
                    }
                    if (iconRes != 0) {
                        dailyCheckInViewHolder.rewardImage.setImageResource(iconRes);
                    }
                    dailyCheckInViewHolder.titleView.setText(
                            context.getString(R.string.fill_day, item.info.getDay() + 1));
                    dailyCheckInViewHolder.countView.setText(
                            String.format(Locale.getDefault(), "+%d ", item.info.getCount()));
                    // Only the last row gets a -0.25 skew; every other row sets 0 so a recycled
                    // holder that was last does not stay slanted.
                    float skewX = (position == items.size() - 1) ? -0.25f : 0.0f;
                    dailyCheckInViewHolder.countView.getPaint().setTextSkewX(skewX);
                    dailyCheckInViewHolder.checkMarkImage
                            .setVisibility(info.isCheckIn() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Pairs a day's info with a flag the adapter maps to the content container's selected state.
     */
    public static class DailyCheckInItem {

        public LocalDailyCheckInDayInfo info;
        public boolean checked;

        public DailyCheckInItem(@NonNull LocalDailyCheckInDayInfo info,
                boolean checked) {
            this.info = info;
            this.checked = checked;
        }
    }

    /**
     * Looks up the five views once per holder so binding does not search the layout again.
     */
    public static class DailyCheckInViewHolder extends RecyclerView.ViewHolder {

        public View contentContainer;
        public AppCompatTextView titleView;
        public AppCompatImageView rewardImage;
        public AppCompatTextView countView;
        public AppCompatImageView checkMarkImage;

        public DailyCheckInViewHolder(@NonNull View itemView) {
            super(itemView);
            contentContainer = itemView
                    .findViewById(R.id.cl_daily_check_in_item_content_container);
            titleView = itemView.findViewById(R.id.tv_daily_check_in_item_title);
            rewardImage = itemView.findViewById(R.id.iv_daily_check_in_item_reward);
            countView = itemView.findViewById(R.id.tv_daily_check_in_item_count);
            checkMarkImage = itemView.findViewById(R.id.iv_daily_check_in_item_check_mark);
        }
    }
}
