package app.asset.loader;

import android.content.Context;

import app.gallery.list.GalleryListFragment;

public final class JigsawGroupNotifier implements Runnable {
    public final JigsawLoader.JigsawListener callback;
    public final JigsawGroupCallback helper;
    public final Context context;

    public JigsawGroupNotifier(JigsawGroupCallback helper, JigsawLoader.JigsawListener callback, Context context) {
        this.helper = helper;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Any listener that is not a GalleryListFragment.GroupListener fails here with
     * ClassCastException. The group loads synchronously inside run().
     */
    @Override
    public final void run() {
        ((GalleryListFragment.GroupListener) this.callback).onGroupLoaded(helper.owner.loadGroupInfo(context));
    }
}
