/*
 * Prepared callback that only flags the service as pausable; it neither starts playback nor
 * records or announces a song.
 */
package app.service;

import android.media.MediaPlayer;

import com.rennonix.paintist.main.service.MusicPlayService;

public final class MusicReadyListener implements MediaPlayer.OnPreparedListener {

    public final MusicPlayService service;

    public MusicReadyListener(MusicPlayService service) {
        this.service = service;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        service.pauseEnabled = true;
    }
}
