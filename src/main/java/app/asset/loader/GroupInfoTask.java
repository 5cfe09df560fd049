/*
 * Runnable that asks the given JigsawLoader for group info, using the stored context, and passes
 * the result unchanged to the listener's onGroupLoaded.
 */
package app.asset.loader;

import android.content.Context;

import app.gallery.list.GalleryListFragment;

import com.rennonix.paintist.main.model.JigsawGroupInfo;

public final class GroupInfoTask implements Runnable {
	final JigsawLoader loader;

	final JigsawLoader.JigsawListener callback;

	final Context context;

	public GroupInfoTask(JigsawLoader loader, JigsawLoader.JigsawListener callback, Context context) {
		this.loader = loader;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void run() {
		JigsawLoader loader = this.loader;
		JigsawLoader.JigsawListener callback = this.callback;
		// Loading and delivery happen in the same run call, so the listener is called on whichever
		// thread executes this task.
		JigsawGroupInfo listItems = loader.loadGroupInfo(context);
		JigsawLoader.JigsawListener callbackHandler = callback;
		callbackHandler.onGroupLoaded(listItems);
	}
}
