/*
 * Holds a settable list of DailyCheckInDayRewardInfo entries, which stays null until setRewards is
 * called and is returned without copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class DailyCheckInRewardInfo implements IGsonUnconfuse {
    private List<DailyCheckInDayRewardInfo> rewards;

    public List<DailyCheckInDayRewardInfo> getRewards() {
        return rewards;
    }

    public void setRewards(List<DailyCheckInDayRewardInfo> rewards) {
        this.rewards = rewards;
    }
}
