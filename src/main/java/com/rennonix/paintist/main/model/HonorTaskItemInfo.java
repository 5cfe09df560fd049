/*
 * Defines one honor task: its id, an action type string, an extra string, upper limits for
 * progress and level, and the PropsInfo rewards. LocalHonorTaskItemInfo repeats these fields and
 * adds the current values.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class HonorTaskItemInfo implements IGsonUnconfuse {
    private String id;
    private String actionType;
    private String extra;
    /**
     * Both limits read 0 when never set, and a zero maxProgress or maxLevel reaches callers
     * unchanged.
     */
    private int maxProgress;
    private int maxLevel;
    private List<PropsInfo> rewards;

    public String getActionType() {
        return actionType;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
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

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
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
