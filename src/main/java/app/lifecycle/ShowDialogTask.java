/*
 * Runnable that shows the given DialogFragment under the given tag, using the activity's support
 * FragmentManager, so the show can be deferred until the task runs.
 */
package app.lifecycle;

import androidx.fragment.app.DialogFragment;

import com.welvelix.common.activity.ThinkActivity;

public class ShowDialogTask implements Runnable{

	public final ThinkActivity activity;
	public final DialogFragment fragment;
	public final String tag;

	public ShowDialogTask(ThinkActivity activity, DialogFragment fragment, String tag) {
		this.activity = activity;
		this.fragment = fragment;
		this.tag = tag;
	}

	@Override
	public void run() {
		fragment.show(activity.getSupportFragmentManager(), tag);
	}
}
