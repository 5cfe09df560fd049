/*
 * Saved state of one daily check-in day: the day number, a count, a props id, the check-in date as
 * a long and whether the check-in happened.
 */
package com.rennonix.paintist.main.model;

public class LocalDailyCheckInDayInfo implements IGsonUnconfuse {
    private int day;
    private int count;
    /**
     * 0 until set; isCheckIn is a separate flag, so a day can be marked as checked in without a
     * date.
     */
    private long checkInDate;
    private boolean checkIn;
    private String propsId;

    public long getCheckInDate() {
        return checkInDate;
    }

    public int getCount() {
        return count;
    }

    public int getDay() {
        return day;
    }

    public String getPropsId() {
        return propsId;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    public void setCheckInDate(long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }
}
