/*
 * Binds honor task rows: icon, name, description, level, a progress bar with "current/max" text, a
 * reward badge and a nested horizontal list of level badges. A task counts as completed once its
 * progress reaches the max progress. That flag selects the icon and reward views and starts a
 * looping wobble on the reward container, which is cancelled and dropped when a recycled row shows
 * an uncompleted task. Each row's nested list uses HonorLevelAdapter and is rebuilt or refreshed
 * according to the item's refreshLevels flag and the task info kept as the list's tag.
 */
package app.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger2;
import app.prefs.AppUtils;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;
import com.rennonix.paintist.main.model.PropsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class HonorTaskAdapter extends RecyclerView.Adapter {

    public static final Logger2 log = Logger2.getLogger(HonorTaskAdapter.class);

    public final Context context;
    public final List<HonorTaskItem> items;
    public final HonorTaskListener listener;

    public HonorTaskAdapter(@NonNull final Context context,
                            @NonNull final List<HonorTaskItem> items,
                            @NonNull final HonorTaskListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Builds one badge per level from 1 to the max level: levels below the current one are
     * completed and the current one is underway. For example, max 3 and current 2 gives completed,
     * underway, plain. Current 4 marks all three completed, and max 0 gives an empty list.
     */
    public final void setupLevels(@NonNull final RecyclerView levelList, @NonNull final LocalHonorTaskItemInfo info) {
        // A fresh horizontal layout manager and adapter are set on each call, replacing any
        // earlier ones on this list.
        levelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<HonorLevelAdapter.HonorLevel> levels = new ArrayList<>();
        for (int k = 1; k <= info.getMaxLevel(); k++) {
            String label = AppUtils.getLevelText(k);
            levels.add(new HonorLevelAdapter.HonorLevel(label, info.getCurrentLevel() > k, info.getCurrentLevel() == k));
        }
        levelList.setAdapter(new HonorLevelAdapter(context, levels));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HonorTaskViewHolder holder = (HonorTaskViewHolder) viewHolder;
        HonorTaskItem item = items.get(position);
        if (item == null) {
            return;
        }
        LocalHonorTaskItemInfo info = item.info;
        // Completed means progress at or beyond the max, such as 10/10 or 12/10. A max of 0 counts
        // as completed at any non-negative progress.
        boolean completed = info.getCurrentProgress() >= info.getMaxProgress();
        // update icon.
        holder.iconView.setSelected(completed);
        // update reward views.
        holder.rewardContainer.setActivated(completed);
        if (completed) {
            // Any earlier animation on this holder is cancelled first, so two endless animators
            // never drive the same view after a rebind.
            if (holder.animator != null) {
                holder.animator.cancel();
            }
            // The container rocks between -0.5 and 0.5 degrees while pulsing to 110% size. A
            // repeat count of -1 loops forever, and REVERSE plays each cycle backwards, at 800 ms
            // per pass.
            PropertyValuesHolder rotateHolder = PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f);
            PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f);
            PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(holder.rewardContainer, rotateHolder, scaleHolderX, scaleHolderY).setDuration(800);
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
            // The animator is stored on the holder so that the next bind of this holder can stop
            // it.
            holder.animator = animator;
        } else {
            MessageHelper.notifyWithInt("===> position:", position, log);
            // When a holder that animated a completed task now shows an uncompleted one, the
            // animator is cancelled and detached from the view.
            if (null != holder.animator) {
                holder.rewardContainer.clearAnimation();
                holder.animator.setupStartValues();
                holder.animator.cancel();
                holder.animator.setTarget(null);
                holder.animator = null;
            }
        }
        holder.rewardIcon.setSelected(completed);
        holder.rewardCountText.setSelected(completed);

        // update rest views.
        @DrawableRes int iconResId = AppUtils.getHonorIcon(info.getId());
        // A 0 result means no icon for this id, so the previous image is kept.
        if (iconResId != 0) {
            holder.iconView.setImageResource(iconResId);
        }
        holder.levelText.setText(AppUtils.getLevelText(info.getCurrentLevel()));
        holder.nameText.setText(AppUtils.getHonorName(context, info.getId()));
        holder.descText.setText(AppUtils.getHonorDescription(context, info.getId()));
        holder.progressBar.setMax(info.getMaxProgress());
        // The progress shown is clamped to the max, so 12 of 10 displays as a full bar with
        // "10/10".
        int currentProgress = Math.min(info.getCurrentProgress(), info.getMaxProgress());
        holder.progressBar.setProgress(currentProgress);
        holder.progressText.setText(String.format(Locale.getDefault(), "%d/%d", currentProgress, info.getMaxProgress()));
        // reward count.
        List<PropsInfo> rewards = info.getRewards();
        // Only the first reward's count is shown, and a null reward shows "+0 ". With no rewards,
        // the count text is not set on this bind.
        if (rewards != null && rewards.size() > 0) {
            PropsInfo reward = rewards.get(0);
            int rewardCount = reward == null ? 0 : reward.getCount();
            holder.rewardCountText.setText(String.format(Locale.getDefault(), "+%d ", rewardCount));
        }
        // update levels list.
        RecyclerView levelList = holder.levelList;
        // refreshLevels forces the badges of an existing list to be rebuilt. Without it an
        // existing level adapter of the same task is reused as is, so level changes show only when
        // the flag is set.
        if (item.refreshLevels) {
            if (levelList.getAdapter() == null) {
                setupLevels(levelList, info);
            } else {
                RecyclerView.Adapter adapter = levelList.getAdapter();
                if (adapter instanceof HonorLevelAdapter) {
                    // An existing HonorLevelAdapter is reused by swapping its list and notifying
                    // it, instead of replacing the adapter and layout manager as setupLevels does.
                    List<HonorLevelAdapter.HonorLevel> levels = new ArrayList<>();
                    for (int k = 1; k <= info.getMaxLevel(); k++) {
                        String label = AppUtils.getLevelText(k);
                        levels.add(new HonorLevelAdapter.HonorLevel(label, info.getCurrentLevel() > k, info.getCurrentLevel() == k));
                    }
                    HonorLevelAdapter levelAdapter = (HonorLevelAdapter) adapter;
                    levelAdapter.levels = levels;
                    levelAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // The tag holds the task info last drawn into this list and is compared by identity. A
            // holder recycled onto a different task, or given a new info object, gets a new level
            // adapter, while rebinding the same info keeps the existing badges.
            if (levelList.getAdapter() == null || levelList.getTag() != info) {
                setupLevels(levelList, info);
            }
        }
        // Recording the info and clearing the flag after every bind makes each refresh request
        // apply once.
        levelList.setTag(info);
        item.refreshLevels = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_honor_task, parent, false);
        HonorTaskViewHolder viewHolder = new HonorTaskViewHolder(view);
        // The listener is created once per holder and receives the holder itself rather than a
        // position.
        viewHolder.rewardContainer.setOnClickListener(new HonorTaskClickListener(this, viewHolder));
        return viewHolder;
    }

    public static class HonorTaskItem {

        public final LocalHonorTaskItemInfo info;

        /**
         * Reset to false at the end of every bind of this item.
         */
        public boolean refreshLevels;

        public HonorTaskItem(@NonNull final LocalHonorTaskItemInfo info) {
            this.info = info;
        }
    }

    public static class HonorTaskViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView iconView;
        public final AppCompatTextView levelText;
        public final AppCompatTextView nameText;
        public final AppCompatTextView descText;
        public final ProgressBar progressBar;
        public final AppCompatTextView progressText;
        public final View rewardContainer;
        public final AppCompatImageView rewardIcon;
        public final AppCompatTextView rewardCountText;
        public final RecyclerView levelList;
        /**
         * The running reward animation of the bound task, or null when none runs for this holder.
         */
        public ObjectAnimator animator;

        public HonorTaskViewHolder(@NonNull final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_honor_task_item_icon);
            levelText = itemView.findViewById(R.id.tv_honor_task_item_level);
            nameText = itemView.findViewById(R.id.tv_honor_task_item_name);
            descText = itemView.findViewById(R.id.tv_honor_task_item_description);
            progressBar = itemView.findViewById(R.id.pb_honor_task_item_progress);
            progressText = itemView.findViewById(R.id.tv_honor_task_item_progress);
            rewardContainer = itemView.findViewById(R.id.ll_honor_task_reward_container);
            rewardIcon = itemView.findViewById(R.id.iv_honor_task_item_reward_icon);
            rewardCountText = itemView.findViewById(R.id.tv_honor_task_item_reward_count);
            levelList = itemView.findViewById(R.id.rv_honor_task_item_level);
        }
    }

    public interface HonorTaskListener {

    }
}
