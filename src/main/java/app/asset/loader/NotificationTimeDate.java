package app.asset.loader;

import app.util.MessageHelper;

/**
 * Times are kept as strings, with no parsing or range checks here.
 */
public class NotificationTimeDate {

    public String type;
    public boolean enabled;
    public String startHour;
    public String startMinute;
    public String endHour;
    public String endMinute;

    /**
     * enabled is left out of the string form.
     */
    @Override
    public String toString() {

        StringBuilder stringBuilder = MessageHelper.newStringBuilder("NotificationTimeDate{type='");

        MessageHelper.buildStringCharString(stringBuilder, type, '\'', ", startTimeHour='");
        MessageHelper.buildStringCharString(stringBuilder, startHour, '\'', ", startTimeMinute='");
        MessageHelper.buildStringCharString(stringBuilder, startMinute, '\'', ", endTimeHour='");
        MessageHelper.buildStringCharString(stringBuilder, endHour, '\'', ", endTimeMinute='");

        return MessageHelper.buildStringTwoChars(stringBuilder, endMinute, '\'', '}');
    }

}
