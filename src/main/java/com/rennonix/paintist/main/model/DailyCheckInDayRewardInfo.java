package com.rennonix.paintist.main.model;

/**
 * One day of the check-in reward table: the day number and the props id and count it gives.
 */
public class DailyCheckInDayRewardInfo implements IGsonUnconfuse {
    private int day;
    private String propsId;
    private int count;

    public int getDay() {
        return day;
    }

    public String getPropsId() {
        return propsId;
    }

    public int getCount() {
        return count;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
