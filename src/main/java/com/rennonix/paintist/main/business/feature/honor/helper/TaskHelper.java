/*
 * Tracks the user's progress on honor tasks as a JSON document stored through UserProfile. Task
 * definitions come from remote config or a bundled asset. Every operation first calls
 * getLocalHonorTaskInfo, which merges those definitions into the stored progress and saves the
 * result. The operation then changes the matching items and writes the JSON back.
 * consumeTaskAction sends each action to a handler by type. Items whose progress reaches their
 * maximum are also gathered in an in-memory list, and updateTaskLevel later turns a finished item
 * into its next level.
 */
package com.rennonix.paintist.main.business.feature.honor.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.files.ColorFillParser;
import app.files.GsonHelper;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.analytics2.AnalyticsManager;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.DailyHonorTaskAction;
import com.rennonix.paintist.main.business.feature.honor.bean.HonorTaskAction;
import com.rennonix.paintist.main.business.feature.honor.bean.PictureHonorTaskAction;
import com.rennonix.paintist.main.business.feature.honor.bean.PropsHonorTaskAction;
import com.rennonix.paintist.main.model.HonorTaskInfo;
import com.rennonix.paintist.main.model.HonorTaskItemInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TaskHelper implements ITaskHelper {

    /**
     * Held in memory only and never persisted. It is created on the first completion. An item is
     * added each time an action leaves its progress at or above the maximum. For example, with
     * maxProgress 5, progress going 4→5 and then 5→6 adds the same item twice.
     */
    private List<LocalHonorTaskItemInfo> mCompletedTaskList;

    @NonNull
    public static TaskHelper newInstance() {
        return new TaskHelper();
    }

    private TaskHelper() {
    }

    /**
     * The merge keeps per-user state (current level, progress, last updated time) and refreshes
     * every config-owned field from the definitions. It also writes the merged document back, so
     * every caller persists the merge as a side effect.
     */
    @Override
    @Nullable
    public LocalHonorTaskInfo getLocalHonorTaskInfo(@NonNull Context context) {
        final HonorTaskInfo honorTaskInfo = getHonorTaskInfo(context);
        if (honorTaskInfo == null) {
            return null;
        }

        final List<HonorTaskItemInfo> honorTaskItemInfoList = honorTaskInfo.getHonorTaskItems();
        if (honorTaskItemInfoList == null) {
            return null;
        }

        // A stored document that is empty or cannot be parsed is replaced by a fresh one. In that
        // case every configured task is added below as new.
        final String localContent = UserProfile.getHonorTaskInfo(context);
        LocalHonorTaskInfo localHonorTaskInfo = null;
        List<LocalHonorTaskItemInfo> localHonorTaskItemInfoList = null;

        if (!TextUtils.isEmpty(localContent)) {
            localHonorTaskInfo = GsonHelper.getInstance().fromJson(localContent, LocalHonorTaskInfo.class);
            if (localHonorTaskInfo != null) {
                localHonorTaskItemInfoList = localHonorTaskInfo.getHonorTaskItems();
            }
        }

        if (localHonorTaskInfo == null) {
            localHonorTaskInfo = new LocalHonorTaskInfo();
        }

        if (localHonorTaskItemInfoList == null) {
            localHonorTaskItemInfoList = new ArrayList<>();
        }

        boolean isExisted;

        // Config items are matched to stored items by id. Stored items whose id no longer appears
        // in the config are kept as they are, so their progress survives config changes.
        for (HonorTaskItemInfo honorTaskItemInfo : honorTaskItemInfoList) {
            if (honorTaskItemInfo == null) {
                continue;
            }

            isExisted = false;

            for (LocalHonorTaskItemInfo localHonorTaskItemInfo : localHonorTaskItemInfoList) {
                if (localHonorTaskItemInfo == null) {
                    continue;
                }

                // On a match, only the config fields are overwritten. Progress and level carry
                // over, so a changed maxProgress applies to progress already earned.
                if (honorTaskItemInfo.getId().equals(localHonorTaskItemInfo.getId())) {
                    localHonorTaskItemInfo.setMaxLevel(honorTaskItemInfo.getMaxLevel());
                    localHonorTaskItemInfo.setMaxProgress(honorTaskItemInfo.getMaxProgress());
                    localHonorTaskItemInfo.setActionType(honorTaskItemInfo.getActionType());
                    localHonorTaskItemInfo.setExtra(honorTaskItemInfo.getExtra());
                    localHonorTaskItemInfo.setRewards(honorTaskItemInfo.getRewards());

                    isExisted = true;
                    break;
                }
            }

            if (!isExisted) {
                LocalHonorTaskItemInfo newLocalHonorTaskItemInfo = new LocalHonorTaskItemInfo();
                newLocalHonorTaskItemInfo.setId(honorTaskItemInfo.getId());
                // A newly seen task starts at level 1 and keeps the bean's default progress.
                newLocalHonorTaskItemInfo.setCurrentLevel(1);
                newLocalHonorTaskItemInfo.setMaxLevel(honorTaskItemInfo.getMaxLevel());
                newLocalHonorTaskItemInfo.setMaxProgress(honorTaskItemInfo.getMaxProgress());
                newLocalHonorTaskItemInfo.setActionType(honorTaskItemInfo.getActionType());
                newLocalHonorTaskItemInfo.setExtra(honorTaskItemInfo.getExtra());
                newLocalHonorTaskItemInfo.setRewards(honorTaskItemInfo.getRewards());

                localHonorTaskItemInfoList.add(newLocalHonorTaskItemInfo);
            }
        }

        localHonorTaskInfo.setHonorTaskItems(localHonorTaskItemInfoList);

        // Refresh local tasks config
        final String newLocalContent = GsonHelper.getInstance().toJson(localHonorTaskInfo);
        // If serialisation yields null, an empty string is stored. The next read then starts over
        // from the config alone.
        UserProfile.setHonorTaskInfo(context, newLocalContent != null ? newLocalContent : "");
        return localHonorTaskInfo;
    }

    /**
     * Action types not listed here are ignored. "download", "like" and "color" share one handler
     * that adds 1 to every task of that type. "share" also adds 1 but skips the extra check.
     */
    @Override
    public void consumeTaskAction(@NonNull Context context, @NonNull HonorTaskAction honorAction) {
        switch (honorAction.getActionType()) {
            case "download": {
                handleDownloadAndLikeAndColorAction(context, honorAction.getActionType());
                break;
            }
            case "share": {
                // Because needExtra returns false, every "share" task counts, whatever its extra
                // holds.
                handleTaskAction(context, honorAction.getActionType(), 1, new CheckExtraCallback() {
                    @Override
                    public boolean needExtra() {
                        return false;
                    }

                    @Override
                    public boolean matchExtra(@Nullable String extra) {
                        return false;
                    }
                });
                break;
            }
            case "time": {
                handleTimeAction(context, honorAction.getActionType());
                break;
            }
            case "daily": {
                handleDailyAction(context, honorAction);
                break;
            }
            case "props": {
                handlePropsTaskAction(context, honorAction);
                break;
            }
            case "picture": {
                handlePictureTaskAction(context, honorAction);
                break;
            }
            case "like":
            case "color": {
                handleDownloadAndLikeAndColorAction(context, honorAction.getActionType());
                break;
            }
        }
    }

    @Override
    @NonNull
    public List<LocalHonorTaskItemInfo> getCompletedTaskList() {
        // Callers receive the accumulated list itself, or a new empty list if nothing has
        // completed yet in this instance.
        return mCompletedTaskList == null ? new ArrayList<>() : mCompletedTaskList;
    }

    /**
     * Only a stored item with the given id whose progress is at or above its maximum is advanced.
     * For any other id, or an unfinished task, the result is null.
     */
    @Override
    @Nullable
    public LocalHonorTaskItemInfo updateTaskLevel(@NonNull Context context, @NonNull String taskId) {
        final LocalHonorTaskInfo localHonorTaskInfo = getLocalHonorTaskInfo(context);
        if (localHonorTaskInfo == null) {
            return null;
        }

        final List<LocalHonorTaskItemInfo> honorTaskItemInfoList = localHonorTaskInfo.getHonorTaskItems();
        if (honorTaskItemInfoList == null) {
            return null;
        }

        LocalHonorTaskItemInfo result = null;

        for (LocalHonorTaskItemInfo localHonorTaskItemInfo : honorTaskItemInfoList) {
            if (taskId.equals(localHonorTaskItemInfo.getId())) {
                // An unfinished task matching the id is skipped. The loop goes on, so a later item
                // with the same id could still be advanced.
                if (localHonorTaskItemInfo.getCurrentProgress() >= localHonorTaskItemInfo.getMaxProgress()) {
                    AnalyticsManager.getInstance().trackEvent("honor_update_task_level",
                            new HashMap<String, Object>() {
                                {
                                    put("taskId", localHonorTaskItemInfo.getId());
                                    put("oldLevel", localHonorTaskItemInfo.getCurrentLevel());
                                }
                            });

                    // Progress restarts at 0 for the next level, so the task has to be earned
                    // again.
                    localHonorTaskItemInfo.setCurrentProgress(0);

                    int level = localHonorTaskItemInfo.getCurrentLevel();
                    // The level is capped one above maxLevel, and handlers treat that value as
                    // past the last level. For example, with maxLevel 3, level 3 becomes 4 and
                    // stops counting. Level 4 stays at min(5, 4) = 4.
                    level = Math.min(level + 1, localHonorTaskItemInfo.getMaxLevel() + 1);
                    localHonorTaskItemInfo.setCurrentLevel(level);
                    result = localHonorTaskItemInfo;
                    break;
                }
            }
        }

        // The document is saved even when nothing changed. The advanced item is returned only when
        // UserProfile reports a successful save.
        final String newLocalContent = GsonHelper.getInstance().toJson(localHonorTaskInfo);
        return UserProfile.setHonorTaskInfo(context, newLocalContent != null ? newLocalContent : "")
                ? result
                : null;
    }

    @Override
    public boolean hasCompletedTasks(@Nullable Context context) {
        if (context == null) {
            return false;
        }

        // This goes through the shared singleton helper rather than this instance. The call also
        // persists the merged config.
        final LocalHonorTaskInfo localHonorTaskInfo = HonorManager.getTaskHelper()
                .getLocalHonorTaskInfo(context);
        if (localHonorTaskInfo == null) {
            return false;
        }

        final List<LocalHonorTaskItemInfo> taskList = localHonorTaskInfo.getHonorTaskItems();
        if (taskList == null || taskList.size() == 0) {
            return false;
        }

        // True as soon as any item has progress at or above its maximum, whatever its level.
        for (LocalHonorTaskItemInfo info : taskList) {
            if (info.getCurrentProgress() >= info.getMaxProgress()) {
                return true;
            }
        }
        return false;
    }

    private void addCompletedTask(@NonNull LocalHonorTaskItemInfo honorTaskItemInfo) {
        if (mCompletedTaskList == null) {
            mCompletedTaskList = new ArrayList<>();
        }
        mCompletedTaskList.add(honorTaskItemInfo);
    }

    /**
     * Uses the same source order as the subscription reward. Remote config comes first, then
     * "honor_tasks.json" from assets, and null is returned when both are empty.
     */
    @Nullable
    private HonorTaskInfo getHonorTaskInfo(@NonNull final Context context) {
        RemoteConfig rc = RemoteConfig.getInstance();
        String honorTaskStr = rc.getString(rc.getKey("app_HonorTaskInfo"), "");

        // Fall back to the bundled asset when no remote config is available
        if (TextUtils.isEmpty(honorTaskStr)) {
            honorTaskStr = ColorFillParser.readAssetText(context, "honor_tasks.json");
        }
        if (TextUtils.isEmpty(honorTaskStr)) {
            return null;
        }

        return GsonHelper.getInstance().fromJson(honorTaskStr, HonorTaskInfo.class);
    }

    /**
     * A "daily" task counts only when its extra equals the action's extra. A task with an empty
     * extra never counts.
     */
    private void handleDailyAction(@NonNull Context context, @NonNull HonorTaskAction honorAction) {
        if (!(honorAction instanceof DailyHonorTaskAction)) {
            return;
        }

        final DailyHonorTaskAction action = (DailyHonorTaskAction) honorAction;
        handleTaskAction(context, action.getActionType(), 1, new CheckExtraCallback() {
            @Override
            public boolean needExtra() {
                return true;
            }

            @Override
            public boolean matchExtra(@Nullable String extra) {
                return (!TextUtils.isEmpty(extra) && extra.equals(action.getExtra()));
            }
        });
    }

    /**
     * Adds 1 to every task of the given type that is not past its last level. Unlike
     * handleTaskAction, it saves the document even when no item matched.
     */
    private void handleDownloadAndLikeAndColorAction(@NonNull Context context, @NonNull String actionType) {
        final LocalHonorTaskInfo localHonorTaskInfo = getLocalHonorTaskInfo(context);
        if (localHonorTaskInfo == null) {
            return;
        }

        final List<LocalHonorTaskItemInfo> honorTaskItemInfoList = localHonorTaskInfo.getHonorTaskItems();
        if (honorTaskItemInfoList == null) {
            return;
        }

        for (LocalHonorTaskItemInfo localHonorTaskItemInfo : honorTaskItemInfoList) {
            if (!actionType.equals(localHonorTaskItemInfo.getActionType())) {
                continue;
            }

            // Level check
            if (localHonorTaskItemInfo.getCurrentLevel() > localHonorTaskItemInfo.getMaxLevel()) {
                continue;
            }

            // Progress check
            localHonorTaskItemInfo.setCurrentProgress(localHonorTaskItemInfo.getCurrentProgress() + 1);

            if (localHonorTaskItemInfo.getCurrentProgress() >= localHonorTaskItemInfo.getMaxProgress()) {
                addCompletedTask(localHonorTaskItemInfo);
            }
        }

        final String newLocalContent = GsonHelper.getInstance().toJson(localHonorTaskInfo);
        UserProfile.setHonorTaskInfo(context, newLocalContent != null ? newLocalContent : "");
    }

    /**
     * A picture task with a null extra counts for any picture. Otherwise the extra must equal one
     * of the action's non-empty tags. If the action has no tag list, only tasks with a null extra
     * count.
     */
    private void handlePictureTaskAction(@NonNull Context context, @NonNull HonorTaskAction honorAction) {
        if (!(honorAction instanceof PictureHonorTaskAction)) {
            return;
        }

        final PictureHonorTaskAction action = (PictureHonorTaskAction) honorAction;
        handleTaskAction(context, action.getActionType(), 1, new CheckExtraCallback() {
            @Override
            public boolean needExtra() {
                return true;
            }

            @Override
            public boolean matchExtra(@Nullable String extra) {
                if (extra == null) {
                    return true;
                }

                if (action.getPictureTagList() == null) {
                    return false;
                }

                for (String actionExtra : action.getPictureTagList()) {
                    if (!TextUtils.isEmpty(actionExtra) && actionExtra.equals(extra)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Unlike the other handlers, this adds the action's count rather than 1. For example, a count
     * of 3 on progress 2 gives 5.
     */
    private void handlePropsTaskAction(@NonNull final Context context, @NonNull HonorTaskAction honorAction) {
        if (!(honorAction instanceof PropsHonorTaskAction)) {
            return;
        }

        final PropsHonorTaskAction action = (PropsHonorTaskAction) honorAction;

        handleTaskAction(context, action.getActionType(), action.getCount(), new CheckExtraCallback() {
            @Override
            public boolean needExtra() {
                return true;
            }

            @Override
            public boolean matchExtra(@Nullable String extra) {
                return !TextUtils.isEmpty(extra) && extra.equals(action.getPropsId());
            }
        });
    }

    /**
     * Returns false only when the item is past its last level. True tells the caller the item
     * changed and must be saved.
     */
    private boolean handleTask(@NonNull LocalHonorTaskItemInfo localHonorTaskItemInfo, int count) {
        // Level check
        if (localHonorTaskItemInfo.getCurrentLevel() > localHonorTaskItemInfo.getMaxLevel()) {
            return false;
        }

        // Progress check
        localHonorTaskItemInfo.setCurrentProgress(localHonorTaskItemInfo.getCurrentProgress() + count);

        if (localHonorTaskItemInfo.getCurrentProgress() >= localHonorTaskItemInfo.getMaxProgress()) {
            addCompletedTask(localHonorTaskItemInfo);
        }
        return true;
    }

    /**
     * Lets each action type decide which tasks of its type apply, based on the task's configured
     * extra.
     */
    public interface CheckExtraCallback {
        boolean needExtra(); // Return false directly if "matchExtra" is not needed.

        boolean matchExtra(@Nullable String extra);
    }

    /**
     * This is the common path for "share", "daily", "props" and "picture". It filters the merged
     * items by action type and then by extra, adds the count to each item that is left, and saves
     * once at the end.
     */
    private void handleTaskAction(@NonNull Context context,
                                  @NonNull String actionType,
                                  int count,
                                  @NonNull CheckExtraCallback checkExtraCallback) {
        final LocalHonorTaskInfo localHonorTaskInfo = getLocalHonorTaskInfo(context);
        if (localHonorTaskInfo == null) {
            return;
        }

        final List<LocalHonorTaskItemInfo> honorTaskItemInfoList = localHonorTaskInfo.getHonorTaskItems();
        if (honorTaskItemInfoList == null) {
            return;
        }

        boolean needToUpdate = false;

        for (LocalHonorTaskItemInfo localHonorTaskItemInfo : honorTaskItemInfoList) {
            if (!actionType.equals(localHonorTaskItemInfo.getActionType())) {
                continue;
            }

            // "extra" check
            if (checkExtraCallback.needExtra() &&
                    !checkExtraCallback.matchExtra(localHonorTaskItemInfo.getExtra())) {
                continue;
            }

            // handleTask is written first so that it runs for every matching item. With
            // needToUpdate first, the || would skip all items after the first change.
            needToUpdate = handleTask(localHonorTaskItemInfo, count) || needToUpdate;
        }

        // Nothing is written when no item changed. This happens when no task matched or every
        // match was past its last level.
        if (needToUpdate) {
            final String newLocalContent = GsonHelper.getInstance().toJson(localHonorTaskInfo);
            UserProfile.setHonorTaskInfo(context, newLocalContent != null ? newLocalContent : "");
        }
    }

    /**
     * Counts at most one step per calendar day for each "time" task. A gap of one or more missed
     * days resets progress.
     */
    private void handleTimeAction(@NonNull Context context, @NonNull String actionType) {
        final LocalHonorTaskInfo localHonorTaskInfo = getLocalHonorTaskInfo(context);
        if (localHonorTaskInfo == null) {
            return;
        }

        final List<LocalHonorTaskItemInfo> honorTaskItemInfoList = localHonorTaskInfo.getHonorTaskItems();
        if (honorTaskItemInfoList == null) {
            return;
        }

        boolean needToUpdate = false;

        for (LocalHonorTaskItemInfo localHonorTaskItemInfo : honorTaskItemInfoList) {
            if (!actionType.equals(localHonorTaskItemInfo.getActionType())) {
                continue;
            }

            // Level check
            if (localHonorTaskItemInfo.getCurrentLevel() > localHonorTaskItemInfo.getMaxLevel()) {
                continue;
            }

            final long nowTimeStampMilliSeconds = System.currentTimeMillis();
            final long todayTimeStampMilliSeconds = AppUtils.getDayStartTimestamp(nowTimeStampMilliSeconds);

            // A second call on the same day changes nothing, which is why needToUpdate is not set
            // for this item.
            if (localHonorTaskItemInfo.getLastUpdatedTime() == todayTimeStampMilliSeconds) {
                continue;
            }

            // A missed day resets progress, and the current day is used up by the reset instead of
            // counting. Example: last update at day 1's start and today at day 3's start gives day
            // 1 < day 2's start (the day before today), so progress becomes 0. If today is day 2,
            // the last update equals the previous day's start and progress goes up by 1.
            final long yesterdayTimeStampMilliSeconds =
                    AppUtils.getDayStartTimestamp(todayTimeStampMilliSeconds - 1L);
            // A stored time of 0 means the task was never counted, so its first call adds 1
            // instead of resetting.
            if (localHonorTaskItemInfo.getLastUpdatedTime() != 0 &&
                    (localHonorTaskItemInfo.getLastUpdatedTime() < yesterdayTimeStampMilliSeconds)) {
                // Has been a long time since last time, task progress should be reset to 0.
                localHonorTaskItemInfo.setCurrentProgress(0);
                localHonorTaskItemInfo.setLastUpdatedTime(todayTimeStampMilliSeconds);
            } else {
                // Progress check
                localHonorTaskItemInfo.setCurrentProgress(localHonorTaskItemInfo.getCurrentProgress() + 1);
                localHonorTaskItemInfo.setLastUpdatedTime(todayTimeStampMilliSeconds);

                if (localHonorTaskItemInfo.getCurrentProgress() >= localHonorTaskItemInfo.getMaxProgress()) {
                    addCompletedTask(localHonorTaskItemInfo);
                }
            }

            // Every item that reaches this point was either reset or advanced, and its date
            // changed, so it must be saved.
            needToUpdate = true;
        }

        if (needToUpdate) {
            final String newLocalContent = GsonHelper.getInstance().toJson(localHonorTaskInfo);
            UserProfile.setHonorTaskInfo(context, newLocalContent != null ? newLocalContent : "");
        }
    }

    /**
     * This works on the stored document without merging the config. It sets progress and level
     * directly on the first item with the id and does not touch the completed list. The document
     * is rewritten even when no item matches.
     */
    @Override
    public void debugUpdateHonorTaskProgress(Context context, String taskId, int progress, int currentLevel) {
        final String localContent = UserProfile.getHonorTaskInfo(context);
        LocalHonorTaskInfo localHonorTaskInfo = null;
        List<LocalHonorTaskItemInfo> localHonorTaskItemInfoList = null;

        if (!TextUtils.isEmpty(localContent)) {
            localHonorTaskInfo = GsonHelper.getInstance().fromJson(localContent, LocalHonorTaskInfo.class);
            if (localHonorTaskInfo != null) {
                localHonorTaskItemInfoList = localHonorTaskInfo.getHonorTaskItems();
            }
        }

        if (localHonorTaskInfo == null) {
            localHonorTaskInfo = new LocalHonorTaskInfo();
        }

        if (localHonorTaskItemInfoList == null) {
            localHonorTaskItemInfoList = new ArrayList<>();
        }

        for (LocalHonorTaskItemInfo localHonorTaskItemInfo : localHonorTaskItemInfoList) {
            if (localHonorTaskItemInfo == null) {
                continue;
            }

            if (taskId.equals(localHonorTaskItemInfo.getId())) {
                localHonorTaskItemInfo.setCurrentProgress(progress);
                localHonorTaskItemInfo.setCurrentLevel(currentLevel);
                break;

            }
        }

        localHonorTaskInfo.setHonorTaskItems(localHonorTaskItemInfoList);
        // Refresh local tasks config
        final String newLocalContent = GsonHelper.getInstance().toJson(localHonorTaskInfo);
        UserProfile.setHonorTaskInfo(context, newLocalContent != null ? newLocalContent : "");
    }
}
