/*
 * Reads and writes drawing progress rows in the pic_draw_info table of the shared main.db
 * database. Each read runs a query, wraps the resulting Cursor in a DrawInfoCursor to build
 * PicDrawInfo objects, and closes the cursor itself. The writers build ContentValues and stamp
 * modified_time with the current clock, which is the column that loadAll and findFirstUnfinished
 * sort on, newest first.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import app.prefs.AppUtils;
import core.db.BaseDao;
import core.db.DatabaseHelper;
import app.common.Logger2;

import com.rennonix.paintist.main.model.PicDrawInfo;

import java.util.ArrayList;
import java.util.List;

public class PicDrawInfoDao extends BaseDao {
    private static final Logger2 log = Logger2.forClass(PicDrawInfoDao.class);

    public PicDrawInfoDao(Context context) {
        super(context, obtainDbHelper(context));
    }

    // 延迟创建共享的数据库实例
    private static DatabaseHelper obtainDbHelper(Context context) {
        // Double-checked locking: the outer test skips the lock once the helper exists, and the
        // inner one stops two threads that both saw null from each creating a helper. Only the
        // first caller's context is used; version 5 is the newest step
        // PicDrawInfoMigration.onUpgrade handles.
        if (DatabaseHelper.instance == null) {
            synchronized (DatabaseHelper.class) {
                if (DatabaseHelper.instance == null) {
                    DatabaseHelper.instance = new DatabaseHelper(context, "main.db", 5);
                }
            }
        }
        return DatabaseHelper.instance;
    }


    public List<PicDrawInfo> loadAll() {
        SQLiteDatabase database = this.dbHelper.getReadableDatabase();
        Cursor cursor = database.query("pic_draw_info",
                null, null, null,null,null,
                "modified_time DESC",null
        );

        List<PicDrawInfo> result = new ArrayList<>();

        if (cursor != null) {
            cursor.moveToFirst();
            // Rows come newest first, and a fresh wrapper is positioned by index for each row, so
            // an empty table gives an empty list.
            for (int i = 0; i < cursor.getCount(); i++) {
                DrawInfoCursor dbCursor = new DrawInfoCursor(cursor);
                dbCursor.moveToPosition(i);
                result.add(dbCursor.toDrawInfo());
            }
            cursor.close();
        }

        return result;
    }

    public int countFinished() {
        SQLiteDatabase database = this.dbHelper.getReadableDatabase();


        int count = 0;

        // Only the row count is used, so the sort order has no effect on the result.
        Cursor cursor = database.query("pic_draw_info", null,
                "is_finish=?", new String[]{String.valueOf(1)},
                null, null, "modified_time DESC", null);


        if (cursor != null) {
            count = cursor.getCount();

            cursor.close();
        }

        return count;
    }


    public PicDrawInfo findFirstUnfinished() {
        SQLiteDatabase database = this.dbHelper.getReadableDatabase();

        Cursor cursor = database.query("pic_draw_info", null,
                "is_finish=?", new String[]{String.valueOf(0)},
                null, null, "modified_time DESC", null);

        PicDrawInfo info = null;

        if (cursor != null) {

            // Returns the most recently modified row with is_finish 0, or null when there is none.
            if (cursor.getCount() > 0) {
                // 移动到到第一行
                cursor.moveToFirst();
                // 游标
                DrawInfoCursor dbCursor = new DrawInfoCursor(cursor);
                dbCursor.moveToPosition(0);

                info = dbCursor.toDrawInfo();
            }
            cursor.close();
        }
        return info;
    }


    public PicDrawInfo findBySourceId(String sourceId) {
        SQLiteDatabase database = this.dbHelper.getReadableDatabase();

        Cursor cursor = database.query("pic_draw_info", null,
                "source_id=?", new String[]{sourceId},
                null,null,null,null);

        if(cursor!=null){
            // source_id is UNIQUE in the schema, so at most one row matches. A row whose
            // point_list does not parse gives null, and finally closes the cursor on both return
            // paths.
            if(cursor.moveToFirst()) {
                try {
                    DrawInfoCursor dbCursor = new DrawInfoCursor(cursor);
                    dbCursor.moveToPosition(0);
                    return dbCursor.toDrawInfo();
                }catch (Exception e){
                    return null;
                }finally {
                    cursor.close();
                }
            }else{
                cursor.close();
            }
        }
        return null;
    }

    public int update2(PicDrawInfo drawInfo) {

        ContentValues cv = new ContentValues();

        List<Point> seedPoints = drawInfo.getPointList();
        // Only progress columns change here; point_total_count, source_type and source_lock keep
        // their stored values.
        cv.put("point_list", AppUtils.pointsToString(seedPoints));
        cv.put("last_color", drawInfo.getLastSelectedColor());

        int totalCount = drawInfo.getTotalSeedCount();
        // Finished when the point count reaches the stored total: 12 points of 12 gives 1 and 11
        // gives 0. A non-null list with a total of 0 also gives 1.
        cv.put("is_finish", seedPoints != null && seedPoints.size() >= totalCount ? 1 : 0);

        cv.put("modified_time", System.currentTimeMillis());

        SQLiteDatabase database = this.dbHelper.getWritableDatabase();

        // Returns the number of rows changed, which is 0 when no row has this id; no row is added.
        return database.update("pic_draw_info",
                cv, "source_id=?", new String[]{drawInfo.getId()});
    }

    /**
     * Writes every column of the row with getId(), adding the row when there is none. Returns the
     * number of rows changed, the new row id, or -1 when the insert failed.
     */
    public long insertOrUpdate(PicDrawInfo drawInfo) {
        ContentValues cv = new ContentValues();
        List<Point> seedPoints = drawInfo.getPointList();
        cv.put("point_total_count", drawInfo.getTotalSeedCount());
        cv.put("point_list", AppUtils.pointsToString(seedPoints));
        cv.put("last_color", drawInfo.getLastSelectedColor());
        // Unlike update2, the count test needs a positive total, so an empty list with a total of
        // 0 stays unfinished unless isFillFinished is set.
        cv.put("is_finish", drawInfo.isFillFinished()
                || (seedPoints != null && drawInfo.getTotalSeedCount() > 0 && seedPoints.size() >= drawInfo.getTotalSeedCount()) ? 1 : 0);
        cv.put("modified_time", System.currentTimeMillis());
        cv.put("source_type", drawInfo.getSourceType());
        cv.put("source_lock", drawInfo.isSourceLock() ? 1 : 0);

        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        int updated = database.update("pic_draw_info", cv, "source_id=?", new String[]{drawInfo.getId()});
        if (updated > 0) {
            return updated;
        }
        // source_id is added only for the insert, because the update above matches on it rather
        // than setting it.
        cv.put("source_id", drawInfo.getId());
        return database.insert("pic_draw_info", null, cv);
    }
}
