/*
 * One shared ConfigStore named paint_history, for other classes to use.
 */
package app.prefs;

import app.common.ConfigStore;

public class PaintHistoryStore {

    public static final ConfigStore paintHistoryStore = new ConfigStore("paint_history");

}
