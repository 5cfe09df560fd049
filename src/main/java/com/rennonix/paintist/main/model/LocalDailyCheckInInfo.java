/*
 * Wraps the list of LocalDailyCheckInDayInfo days; the list is null until set and the getter
 * returns the stored list itself.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class LocalDailyCheckInInfo implements IGsonUnconfuse {
    private List<LocalDailyCheckInDayInfo> dayInfoList;

    public List<LocalDailyCheckInDayInfo> getDayInfoList() {
        return dayInfoList;
    }

    public void setDayInfoList(List<LocalDailyCheckInDayInfo> dayInfoList) {
        this.dayInfoList = dayInfoList;
    }
}
