/*
 * Hides the novice video's thumbnail when the player reports info code 3.
 */
package app.gallery.list;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final NoviceVideoFragment host;

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        NoviceVideoFragment fragment = this.host;
        Objects.requireNonNull(fragment);
        // Code 3 is consumed by returning true; any other code returns false, so the listener does
        // not mark it as handled.
        if (what == 3) {
            ImageView imageView = fragment.thumbnail;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    public VideoInfoListener(NoviceVideoFragment fragment) {
        this.host = fragment;
    }
}
