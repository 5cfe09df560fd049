/*
 * Handles a tap on an honor task row by choosing one of three outcomes from the task's level and
 * progress. A level past its maximum shows a centered custom toast, and progress short of its
 * target shows a centered progress hint. Otherwise the reward is collected: an analytics event is
 * logged, the first reward is credited to the user's props, the task level is advanced, the row's
 * info is updated and redrawn, and a received dialog opens unless one is already showing. The
 * adapter's listener must be a HonorRecyclerBinder, which supplies the activity and the list.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.ui.dialog.SingleReceivedDialog;
import app.ui.listener.HonorRecyclerBinder;
import app.prefs.AppUtils;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;
import com.rennonix.paintist.main.model.PropsInfo;
import com.rennonix.paintist.main.ui.activity.HonorActivity;

import java.util.HashMap;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Keeps the adapter and holder so the click reads the row's position when it fires, not the
 * position it had at bind time.
 */
public final class HonorTaskClickListener implements View.OnClickListener {
    public final HonorTaskAdapter owner;
    public final HonorTaskAdapter.HonorTaskViewHolder holder;

    public HonorTaskClickListener(HonorTaskAdapter owner, HonorTaskAdapter.HonorTaskViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        HonorTaskAdapter adapter = owner;
        RecyclerView.ViewHolder viewHolder = holder;
        // The position is read at click time and is -1 when the holder is not bound to a row,
        // which the range check rejects.
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < adapter.items.size()) {
            HonorTaskAdapter.HonorTaskItem item = adapter.items.get(adapterPosition);
            if (item != null) {
                // Only a level strictly greater than the maximum counts as finished. For example,
                // currentLevel 5 with maxLevel 5 falls through to the progress checks, so the last
                // level can still be claimed.
                if (item.info.getCurrentLevel() > item.info.getMaxLevel()) {
                    Context context = adapter.context;
                    String message = context.getString(R.string.hint_max_task_level);
                    if (!TextUtils.isEmpty(message)) {
                        AppCompatTextView textView = new AppCompatTextView(context);
                        textView.setBackgroundResource(R.drawable.shape_toast_bg);
                        // 42 dp and 17 dp are converted to pixels by screen density, and the int
                        // cast truncates the result. At density 2.0 this gives 84 px horizontal
                        // and 34 px vertical padding.
                        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42.0f,
                                context.getResources().getDisplayMetrics());
                        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f,
                                context.getResources().getDisplayMetrics());
                        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setText(message);
                        // The styled text view replaces the default toast layout, and CENTER
                        // gravity with zero offsets places it in the middle of the screen.
                        Toast toast = new Toast(context);
                        toast.setView(textView);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (item.info.getCurrentProgress() < item.info.getMaxProgress()) {
                    Context context = adapter.context;
                    String message = AppUtils.getTaskProgressHint(context, item.info.getId());
                    if (context != null && !TextUtils.isEmpty(message)) {
                        AppCompatTextView textView = new AppCompatTextView(context);
                        textView.setBackgroundResource(R.drawable.shape_toast_bg);
                        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42.0f,
                                context.getResources().getDisplayMetrics());
                        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f,
                                context.getResources().getDisplayMetrics());
                        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setText(message);
                        Toast toast = new Toast(context);
                        toast.setView(textView);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // The listener is cast without a check, so any listener type other than
                    // HonorRecyclerBinder throws ClassCastException at this point.
                    HonorRecyclerBinder binder = (HonorRecyclerBinder) adapter.listener;
                    HonorActivity activity = binder.activity;
                    RecyclerView recyclerView = binder.recyclerView;
                    LocalHonorTaskItemInfo info = item.info;
                    // A missing id, an empty reward list or a reward without an id each end in a
                    // logged error and a task_info_error toast, with nothing granted.
                    if (info != null && !TextUtils.isEmpty(info.getId())) {
                        List<PropsInfo> rewards = info.getRewards();
                        if (rewards != null && rewards.size() != 0) {
                            // Only the first reward entry is granted and shown in the dialog;
                            // later entries are never read.
                            PropsInfo propsInfo = rewards.get(0);
                            if (propsInfo != null && !TextUtils.isEmpty(propsInfo.getId())) {
                                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("taskId", info.getId());
                                // The level is recorded before updateTaskLevel runs, so the event
                                // describes the level being claimed rather than the next one.
                                params.put("level", info.getCurrentLevel());
                                params.put("rewardId", propsInfo.getId());
                                params.put("rewardCount", propsInfo.getCount());
                                analyticsManager.sendEvent("honor_receive_reward", params);
                                UserAssetsManager.getInstance()
                                        .increasePropsCountWithCommit(activity, propsInfo.getId(), propsInfo.getCount());
                                // updateTaskLevel may return null. In that case the info keeps its
                                // old values, but the row is still redrawn below.
                                LocalHonorTaskItemInfo updatedInfo = HonorManager.getTaskHelper()
                                        .updateTaskLevel(activity, info.getId());
                                RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                                // The refresh goes through the RecyclerView's current adapter, and
                                // only when that adapter is a HonorTaskAdapter.
                                if (recyclerAdapter instanceof HonorTaskAdapter) {
                                    if (updatedInfo != null) {
                                        info.setCurrentLevel(updatedInfo.getCurrentLevel());
                                        info.setMaxLevel(updatedInfo.getMaxLevel());
                                        info.setCurrentProgress(updatedInfo.getCurrentProgress());
                                        info.setMaxProgress(updatedInfo.getMaxProgress());
                                        // refreshLevels is set only when fresh level and progress
                                        // values were copied into the item.
                                        item.refreshLevels = true;
                                    }
                                    recyclerAdapter.notifyItemChanged(adapterPosition);
                                }
                                // The tag lookup stops a second dialog from stacking on a repeat
                                // tap while one is shown; showSafely uses the same tag.
                                if (activity.getSupportFragmentManager().findFragmentByTag("SingleReceivedDialogFragment")
                                        == null) {
                                    SingleReceivedDialog dialog = SingleReceivedDialog.newInstance(propsInfo.getId(),
                                            AppUtils.getPropsIcon(propsInfo.getId()), propsInfo.getCount(), null);
                                    if (!dialog.isAdded()) {
                                        dialog.showSafely(activity, "SingleReceivedDialogFragment");
                                    }
                                }
                            } else {
                                HonorActivity.LOG.error("handleReceiveTaskReward ===> propsInfo == null", null);
                                AppUtils.showToast(activity, activity.getString(R.string.task_info_error));
                            }
                        } else {
                            HonorActivity.LOG.error("handleReceiveTaskReward ===> list == null", null);
                            AppUtils.showToast(activity, activity.getString(R.string.task_info_error));
                        }
                    } else {
                        HonorActivity.LOG.error(
                                "handleReceiveTaskReward ===> info == null or TextUtils.isEmpty(info.getId())", null);
                        AppUtils.showToast(activity, activity.getString(R.string.task_info_error));
                    }
                }
            }
        }
    }
}
