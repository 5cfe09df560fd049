/*
 * Holds a notification type, an on/off flag, and start and end times kept as hour and minute
 * strings, with a toString for logs.
 */
package app.asset.loader;

import app.util.MessageHelper;

public class NotificationTimeDate {

    public String type;
    public boolean isOpen;
    /**
     * The hours and minutes are plain strings, so nothing here checks their ranges or format.
     */
    public String startTimeHour;
    public String startTimeMinute;
    public String endTimeHour;
    public String endTimeMinute;

    /**
     * isOpen is left out of the string form.
     */
    @Override
    public String toString() {

        StringBuilder stringBuilder = MessageHelper.newStringBuilder("NotificationTimeDate{type='");

        MessageHelper.buildStringCharString(stringBuilder, type, '\'', ", startTimeHour='");
        MessageHelper.buildStringCharString(stringBuilder, startTimeHour, '\'', ", startTimeMinute='");
        MessageHelper.buildStringCharString(stringBuilder, startTimeMinute, '\'', ", endTimeHour='");
        MessageHelper.buildStringCharString(stringBuilder, endTimeHour, '\'', ", endTimeMinute='");

        return MessageHelper.buildStringTwoChars(stringBuilder, endTimeMinute, '\'', '}');
    }

}
