/*
 * Opens the app database through SQLiteOpenHelper and passes both schema events to every table in
 * its list, in the order they were added. The constructor registers a PicDrawInfoMigration as the
 * only table.
 */
package core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.cache.PicDrawInfoMigration;
import framework.db.BaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app database. Its tables create and upgrade themselves; one shared instance is kept in
 * instance by the DAOs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static volatile DatabaseHelper instance;

    public final List<BaseTable> tables = new ArrayList<>();

    public DatabaseHelper(Context context, String name, int version) {
        super(context.getApplicationContext(), name, null, version);
        // This has to be in place before the first getReadableDatabase or getWritableDatabase
        // call, because that is when SQLiteOpenHelper runs onCreate or onUpgrade.
        tables.add(new PicDrawInfoMigration());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseTable table : tables) {
            table.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (BaseTable table : tables) {
            table.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
