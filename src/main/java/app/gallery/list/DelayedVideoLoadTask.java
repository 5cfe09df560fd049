/*
 * Runnable that schedules the novice video to load 1.5 seconds later by posting a SetVideoUriTask
 * to the fragment's handler.
 */
package app.gallery.list;

public final class DelayedVideoLoadTask implements Runnable {
    public final NoviceVideoFragment host;

    @Override // java.lang.Runnable
    public final void run() {
        NoviceVideoFragment fragment = this.host;
        // Nothing is scheduled unless the thumbnail view exists, and the handler is created lazily
        // on first use.
        if (fragment.thumbnail != null) {
            if (fragment.handler == null) {
                fragment.handler = new NoviceVideoFragment.VideoMaskHandler(null);
            }
            fragment.handler.postDelayed(new SetVideoUriTask(fragment), 1500L);
        }
    }

    public DelayedVideoLoadTask(NoviceVideoFragment fragment) {
        this.host = fragment;
    }
}
