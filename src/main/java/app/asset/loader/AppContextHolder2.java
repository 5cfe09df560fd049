package app.asset.loader;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Keeps only the application context, so the static instance never holds an activity.
 */
public class AppContextHolder2 {

	@SuppressLint("StaticFieldLeak")
	private static AppContextHolder2 instance;

	public Context appContext;
	// The same application context, under the name the application uses
	public Context context;


	public AppContextHolder2(Context context) {
		this.appContext = context.getApplicationContext();
		this.context = this.appContext;
	}

	/**
	 * The first caller's context wins; contexts passed later are ignored.
	 */
	public static AppContextHolder2 getInstance(final Context context) {
		if (instance == null) {
			synchronized (AppContextHolder2.class) {
				if (instance == null) {
					instance = new AppContextHolder2(context);
				}
			}
		}
		return instance;
	}
}
