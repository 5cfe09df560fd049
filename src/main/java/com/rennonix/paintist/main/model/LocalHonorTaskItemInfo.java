/*
 * Saved state of one honor task: the same definition fields as HonorTaskItemInfo (id, action type,
 * extra, progress and level limits, PropsInfo rewards) plus the current progress, the current
 * level and a last-updated time.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class LocalHonorTaskItemInfo implements IGsonUnconfuse {
    private String id;
    private String actionType;
    /**
     * Both current values start at 0; nothing here bounds them by maxProgress or maxLevel, so any
     * limit is kept by the code that sets them.
     */
    private int currentProgress;
    private int currentLevel;
    private String extra;

    private int maxProgress;
    private int maxLevel;
    /**
     * getRewards returns this same list, which is null until set.
     */
    private List<PropsInfo> rewards;

    /**
     * A long that stays 0 until setLastUpdatedTime is called; this class never reads or changes it
     * on its own.
     */
    private long lastUpdatedTime;

    public String getActionType() {
        return actionType;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public List<PropsInfo> getRewards() {
        return rewards;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setRewards(List<PropsInfo> rewards) {
        this.rewards = rewards;
    }
}
