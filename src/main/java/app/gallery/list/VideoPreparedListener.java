/*
 * Once the player is prepared, marks the fragment's video as ready, starts playback at once and
 * then shows the step texts.
 */
package app.gallery.list;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final NoviceVideoFragment host;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        NoviceVideoFragment fragment = this.host;
        fragment.videoReady = true;
        mediaPlayer.start();
        fragment.showStepTexts();
    }

    public VideoPreparedListener(NoviceVideoFragment fragment) {
        this.host = fragment;
    }
}
