/*
 * Holds one shared static logger tagged "NotificationGenerator".
 */
package app.asset.loader;

import app.common.Logger2;

public class NotificationLogHolder {
    public static final Logger2 logger = new Logger2("NotificationGenerator");
}
