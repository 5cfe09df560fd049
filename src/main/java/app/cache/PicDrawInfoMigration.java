/*
 * Creates the pic_draw_info table with all its current columns and brings older databases forward
 * step by step.
 */
package app.cache;

import android.database.sqlite.SQLiteDatabase;

import framework.db.BaseTable;

public class PicDrawInfoMigration extends BaseTable {
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `pic_draw_info` ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "source_id TEXT NOT NULL UNIQUE, "
                + "point_total_count INTEGER DEFAULT 0, "
                + "point_list TEXT NOT NULL, "
                + "last_color INTEGER DEFAULT -1, "
                + "modified_time INTEGER DEFAULT 0, "
                + "source_type INTEGER DEFAULT 0, "
                + "is_finish INTEGER DEFAULT 0, "
                + "source_lock INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step is a separate if, so a version-1 database runs all four in order. This first
        // step empties the table's rows without changing its columns.
        if(oldVersion < 2){
            db.delete("pic_draw_info",null, null);

        }
        if(oldVersion < 3){
            // SQLite needs a non-null default when adding a NOT NULL column, so existing rows get
            // 0.
            db.execSQL("ALTER TABLE pic_draw_info ADD COLUMN modified_time INTEGER NOT NULL DEFAULT 0");
        }

        if(oldVersion < 4){
            db.execSQL("ALTER TABLE pic_draw_info ADD COLUMN source_type INTEGER NOT NULL DEFAULT 0");
        }

        if(oldVersion < 5){
            db.execSQL("ALTER TABLE pic_draw_info ADD COLUMN source_lock INTEGER NOT NULL DEFAULT 0");
        }
    }
}
