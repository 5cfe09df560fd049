/*
 * Lazily created process-wide holder of the application context, built from whichever context the
 * first getInstance call passes; later calls ignore their argument.
 */
package app.asset.loader;

import android.annotation.SuppressLint;
import android.content.Context;

public class ToolbarContextHolder {

	@SuppressLint("StaticFieldLeak")
	private static ToolbarContextHolder instance;

	public Context appContext;
	// The same application context, under the name the application uses
	public Context context;


	public ToolbarContextHolder(Context context) {
		this.appContext = context.getApplicationContext();
		this.context = this.appContext;
	}

	public static ToolbarContextHolder getInstance(final Context context) {
		if (instance == null) {
			synchronized (ToolbarContextHolder.class) {
				// The second check inside the lock stops two racing first calls from each creating
				// an instance.
				if (instance == null) {
					instance = new ToolbarContextHolder(context);
				}
			}
		}
		return instance;
	}
}
