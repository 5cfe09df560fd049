package framework.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the app database: creates itself and upgrades an older schema. DatabaseHelper
 * calls every registered table.
 */
public abstract class BaseTable {
    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
