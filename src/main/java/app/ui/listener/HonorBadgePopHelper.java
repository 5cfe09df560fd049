/*
 * Pop-page callback for completed honor tasks. canShow reports whether any tasks are waiting, and
 * show turns the newest one into an upgrade dialog that shows its first reward. show returns
 * without doing anything when there is no task, no reward, or a dialog with the same tag already
 * attached. Once the event is tracked and the dialog shown, the whole returned task list is
 * cleared, not only the entry that was displayed.
 */
package app.ui.listener;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import app.ui.dialog.HonorBadgeUpgradeDialog;
import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;
import com.rennonix.paintist.main.model.PropsInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows honor badge upgrade popup dialog.
 */
public class HonorBadgePopHelper implements PopPageHelper.PopPageCallback {

    public final MainActivity activity;

    public HonorBadgePopHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow(@NonNull FragmentActivity activity) {
        return !HonorManager.getTaskHelper().getCompletedTaskList().isEmpty();
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        List<LocalHonorTaskItemInfo> taskList = HonorManager.getTaskHelper().getCompletedTaskList();
        if (taskList.size() == 0) {
            return;
        }
        // The last entry is the one shown: with three completed tasks, only the third appears.
        LocalHonorTaskItemInfo taskItem = taskList.get(taskList.size() - 1);
        if (taskItem == null) {
            return;
        }
        List<PropsInfo> rewardList = taskItem.getRewards();
        if (rewardList == null || rewardList.size() == 0) {
            return;
        }
        PropsInfo reward = rewardList.get(0);
        if (reward == null) {
            return;
        }
        // Checking the tag against the main activity's fragment manager stops a second dialog from
        // stacking on one that is already present.
        if (this.activity.getSupportFragmentManager().findFragmentByTag("HonorBadgeUpgradeDialogFragment") != null) {
            return;
        }
        int honorIconResId = AppUtils.getHonorBadgeIconResId(taskItem.getId());
        int honorLevel = taskItem.getCurrentLevel();
        String honorDescription = AppUtils.getHonorTaskDescription(activity, taskItem.getId());
        int rewardIconResId = AppUtils.getPropsIconResId(reward.getId());
        int rewardAmount = reward.getCount();
        HonorBadgeUpgradeDialog dialog = new HonorBadgeUpgradeDialog();
        // The dialog receives resource ids and plain values under these keys, not the task and
        // reward objects.
        Bundle args = new Bundle();
        args.putInt("badge_icon_res_id", honorIconResId);
        args.putInt("badge_level", honorLevel);
        args.putString("description", honorDescription);
        args.putInt("reward_icon_res_id", rewardIconResId);
        args.putInt("reward_count", rewardAmount);
        dialog.setArguments(args);
        if (dialog.isAdded()) {
            return;
        }
        // The event records the task id, level, reward id and reward count before the dialog is
        // shown.
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("taskId", taskItem.getId());
        eventParams.put("level", taskItem.getCurrentLevel());
        eventParams.put("rewardId", reward.getId());
        eventParams.put("rewardCount", reward.getCount());
        analyticsManager.trackEvent("show_honor_upgrade_tip", eventParams);
        dialog.showSafely(activity, "HonorBadgeUpgradeDialogFragment");

        taskList.clear();
    }
}
