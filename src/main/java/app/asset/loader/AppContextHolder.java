package app.asset.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.Logger2;

public class AppContextHolder {
    static {
        Logger2.create(AppContextHolder.class);
    }

    @SuppressLint("StaticFieldLeak")
    public static AppContextHolder instance;

    public Context appContext;

    /**
     * Only the first caller's context is used. Later arguments are ignored once instance is set.
     */
    public static AppContextHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder(context);
                }
            }
        }
        return instance;
    }

    public AppContextHolder(Context context) {
        // Storing the application context means an activity passed in is not kept alive by the
        // static instance.
        this.appContext = context.getApplicationContext();
    }
}
