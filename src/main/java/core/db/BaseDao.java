package core.db;

import android.content.Context;

/**
 * Base of the table readers and writers: the application context and the shared database.
 */
public abstract class BaseDao {
    public final Context context;
    public final DatabaseHelper dbHelper;

    public BaseDao(Context context, DatabaseHelper dbHelper) {
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
    }
}
