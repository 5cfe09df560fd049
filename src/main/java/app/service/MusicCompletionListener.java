/*
 * Completion callback for a MediaPlayer: when a track finishes it asks the music service to play
 * another random track from the same playlist, so playback keeps going.
 */
package app.service;

import android.media.MediaPlayer;

import com.rennonix.paintist.main.service.MusicPlayService;

import java.util.List;

/**
 * 音乐播放结束监听
 */
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayService service;
    /**
     * The list is stored as given, not copied.
     */
    public final List playlist;

    public MusicCompletionListener(MusicPlayService service, List playlist) {
        this.service = service;
        this.playlist = playlist;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        service.playRandomMusic(playlist);
    }
}
