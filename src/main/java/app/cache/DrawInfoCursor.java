/*
 * Wraps an Android Cursor over pic_draw_info rows, looks up each column index once in the
 * constructor, and turns the current row into a PicDrawInfo. Callers position it with
 * moveToPosition before calling toDrawInfo, which reads only the row the cursor is on.
 */
package app.cache;

import android.database.Cursor;
import android.graphics.Point;

import com.rennonix.paintist.main.model.PicDrawInfo;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class DrawInfoCursor implements Closeable{
    public Cursor cursor;
    public int sourceIdColumn;
    public int pointTotalCountColumn;
    public int pointListColumn;
    public int lastColorColumn;
    public int isFinishColumn;
    public int modifiedTimeColumn;
    public int sourceTypeColumn;
    public int sourceLockColumn;


    public DrawInfoCursor(Cursor cursor) {
        this.cursor = cursor;
        // getColumnIndex gives -1 for a column the query did not return, and that index is stored
        // unchecked.
        sourceIdColumn = cursor.getColumnIndex("source_id");
        pointTotalCountColumn = cursor.getColumnIndex("point_total_count");
        pointListColumn = cursor.getColumnIndex("point_list");
        lastColorColumn = cursor.getColumnIndex("last_color");
        isFinishColumn = cursor.getColumnIndex("is_finish");
        modifiedTimeColumn  = cursor.getColumnIndex("modified_time");
        sourceTypeColumn = cursor.getColumnIndex("source_type");
        sourceLockColumn = cursor.getColumnIndex("source_lock");
    }

    public boolean moveToPosition(int position) {
        // False when no cursor is wrapped or when the position lies outside the result rows.
        return this.cursor != null && this.cursor.moveToPosition(position);
    }

    public PicDrawInfo toDrawInfo() {
        String sourceId = cursor.getString(sourceIdColumn);
        int totalCount =  cursor.getInt(pointTotalCountColumn);
        String pointsData = cursor.getString(pointListColumn);

        // 点列表格式为 "x,y|x,y|..."
        List<Point> seedList = new ArrayList<>();
        if(pointsData!=null && pointsData.length()!=0){
            // The bar is escaped because split takes a regex; "3,4|10,2" yields Point(3,4) and
            // Point(10,2), and a piece without a comma or with a non-number throws.
            String[] pointArryString = pointsData.split("\\|");
            for (String pointString : pointArryString){
                String[] xyStrings = pointString.split(",");
                int x = Integer.parseInt(xyStrings[0]);
                int y = Integer.parseInt(xyStrings[1]);
                seedList.add(new Point(x,y));
            }
        }

        int lastColor = cursor.getInt(lastColorColumn);

        // Only the stored value 1 counts as true; 0 or any other number gives false.
        boolean isFinish = (cursor.getInt(isFinishColumn) == 1);

        long modifiedTime = cursor.getLong(modifiedTimeColumn);
        int sourceType = cursor.getInt(sourceTypeColumn);
        boolean sourceLock = cursor.getInt(sourceLockColumn) == 1;

        return new PicDrawInfo(sourceId,totalCount,seedList,lastColor,isFinish,
                modifiedTime,sourceType,sourceLock);
    }


    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
