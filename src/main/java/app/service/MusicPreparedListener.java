/*
 * Runs once a MediaPlayer has prepared a song. It marks the service as pausable and saves the song
 * id in settings. Only if music is enabled does it start playback and post a Title event carrying
 * the id on the default EventBus.
 */
package app.service;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import app.model.Title;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.service.MusicPlayService;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayService service;
    public final String songId;

    public MusicPreparedListener(MusicPlayService service, String songId) {
        this.service = service;
        this.songId = songId;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        MusicPlayService service = this.service;
        String songId = this.songId;
        // This is set before the music-enabled check, so pausing is allowed even when playback is
        // not started here.
        service.pauseEnabled = true;
        SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(service);
        // A null editor only skips saving the last played id; playback still goes ahead. apply()
        // writes in the background.
        if (editor != null) {
            editor.putString("music_last_play_id", songId);
            editor.apply();
        }

        // With music disabled the player stays prepared but silent, and no Title event is posted.
        if (AppPrefs.isMusicEnabled(service)) {
            player.start();
            Title title = new Title();
            title.text = songId;
            org.greenrobot.eventbus.EventBus.getDefault().post(title);
        }
    }
}
