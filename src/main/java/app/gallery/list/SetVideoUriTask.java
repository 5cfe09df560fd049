/*
 * Runnable that points the novice fragment's video view at the URI the fragment builds from its
 * context.
 */
package app.gallery.list;

import android.content.Context;

public final class SetVideoUriTask implements Runnable {
    public final NoviceVideoFragment host;

    @Override // java.lang.Runnable
    public final void run() {
        NoviceVideoFragment fragment = this.host;
        // Skipped when the video view is null or the fragment is detached, because getVideoUri
        // needs a context.
        if (fragment.videoView != null) {
            Context context = fragment.getContext();
            if (context != null) {
                fragment.videoView.setVideoURI(fragment.getVideoUri(context));
            }
        }
    }

    public SetVideoUriTask(NoviceVideoFragment fragment) {
        this.host = fragment;
    }
}
