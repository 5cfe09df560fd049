/*
 * Bound service that owns one MediaPlayer for music tracks from the list MusicListManager loads.
 * onCreate creates the player and prepares the track matching the saved current music id, using a
 * downloaded file when the track is allowed and present, and a raw resource otherwise. Clients
 * bind to get a MusicBinder to pause, resume, stop, play a chosen track or change loop mode, all
 * on the shared mediaPlayer field, which onDestroy releases and nulls. playMusic is the common
 * path for preparing a track; applyLoopMode makes the player repeat or hands completion to a
 * listener that can move to another track.
 */
package com.rennonix.paintist.main.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Logger2;
import app.billing.BillingHelper;
import app.asset.loader.MusicListManager;
import app.service.MusicCompletionListener;
import app.service.MusicPreparedListener;
import app.service.MusicReadyListener;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.model.MusicItemInfo;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class MusicPlayService extends Service {
    public static final Logger2 logger = Logger2.getLogger(MusicPlayService.class);
    public MediaPlayer mediaPlayer;
    /**
     * While this is false, pauseIfPlaying and resumeIfPaused do nothing.
     */
    public boolean pauseEnabled;

    public class MusicBinder extends Binder {
        public MusicBinder() {
        }

        public void pauseIfPlaying() {
            // The pause happens only while the player is actually playing, so a second call does
            // nothing.
            if (MusicPlayService.this.pauseEnabled && MusicPlayService.this.mediaPlayer.isPlaying()) {
                MusicPlayService.this.mediaPlayer.pause();
            }
        }

        /**
         * Stops the music, for example when the picture is finished.
         */
        public void stop() {
            MediaPlayer player = MusicPlayService.this.mediaPlayer;
            // A stopped player is not prepared any more, so it must not be resumed
            MusicPlayService.this.pauseEnabled = false;
            if (player != null && player.isPlaying()) {
                player.stop();
            }
        }

        /**
         * Plays on after pauseIfPlaying, when the music setting is on.
         */
        public void resumeIfPaused() {
            MediaPlayer player = MusicPlayService.this.mediaPlayer;
            // Every condition must hold: pauseEnabled, a live player that is not already playing,
            // and the music setting on. Turning music off in settings therefore keeps a paused
            // track paused.
            if (MusicPlayService.this.pauseEnabled && player != null && !player.isPlaying()
                    && AppPrefs.isMusicEnabled(MusicPlayService.this)) {
                player.start();
            }
        }

        /**
         * Plays the track chosen in the music library; false when it cannot be prepared.
         */
        public boolean play(@NonNull String id, @Nullable String filePath, @Nullable String rawName) {
            // Delegates straight to playMusic, which also applies the saved loop mode before
            // preparing.
            return playMusic(id, filePath, rawName);
        }

        public void setLoopMode(int mode) {
            // After onDestroy sets the player to null, this call does nothing instead of reaching
            // applyLoopMode, which uses the player without a null check. The boolean result is
            // dropped, so mode 1 with an empty list leaves the current loop setting in place.
            if (MusicPlayService.this.mediaPlayer != null) {
                applyLoopMode(mode);
            }
        }
    }

    /**
     * Picks a random entry from songList and plays it; the list must be non-empty, because
     * nextInt(0) throws. An entry that is null, has an empty id, or cannot be played leads to
     * another call with a fresh random pick. Picking the track that is already current leads to a
     * new pick only when countUnavailable for the list is above 1; otherwise the current track is
     * played again.
     */
    public final void playRandomMusic(@NonNull List<MusicItemInfo> songList) {
        MusicItemInfo nextMusic = (MusicItemInfo) songList.get(ThreadLocalRandom.current().nextInt(songList.size()));
        if (nextMusic != null && !TextUtils.isEmpty(nextMusic.getId())) {
            if (nextMusic.getId().equals(AppPrefs.getCurrentMusicId(this))) {
                if (MusicListManager.Holder.INSTANCE.countUnavailable(this, songList) > 1) {
                    playRandomMusic(songList);
                    return;
                }
            }
            MusicListManager musicListManager = MusicListManager.Holder.INSTANCE;
            if (musicListManager.isPresetName(nextMusic.getName())) {
                // Preset names are played from raw resources, so filePath is null and the name is
                // passed as rawName.
                playMusic(nextMusic.getId(), null, nextMusic.getName());
            } else if (!(nextMusic.isVip() && (!nextMusic.isVip() || !BillingHelper.getCheckInHelper(getApplicationContext()).isCheckedIn()))
                    && musicListManager.isDownloaded(getApplicationContext(), nextMusic.getId(), nextMusic.getUrl())) {
                // Reached only for a track that isDownloaded reports present and that is either
                // not VIP or VIP while the check-in helper reports checked in. The condition above
                // reduces to exactly that.
                File contentFile = musicListManager.getLocalFile(getApplicationContext(), nextMusic.getId(), nextMusic.getUrl());
                // A downloaded track with no local file falls back to another random pick.
                if (contentFile == null) {
                    playRandomMusic(songList);
                } else {
                    playMusic(nextMusic.getId(), contentFile.getAbsolutePath(), nextMusic.getName());
                }
            } else {
                playRandomMusic(songList);
            }
        } else {
            playRandomMusic(songList);
        }
    }

    /**
     * Returns true once the player is prepared with the new source and loop mode. Returns false,
     * leaving the player reset or unprepared, when the player was released, no source is found,
     * the loop mode cannot be applied, or an IOException occurs.
     */
    public boolean playMusic(@NonNull String id, @Nullable String filePath, @Nullable String rawName) {
        if (this.mediaPlayer == null) {
            return false;
        }
        // Stop then reset puts the player back in its idle state, which setDataSource needs; a
        // second setDataSource without reset would be rejected by MediaPlayer.
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();
        try {
            // An empty or null filePath selects a raw resource by rawName. getRawResId returning 0
            // means no resource exists for that name.
            if (TextUtils.isEmpty(filePath)) {
                if (TextUtils.isEmpty(rawName)) {
                    return false;
                }
                int resId = MusicListManager.Holder.INSTANCE.getRawResId(rawName);
                if (resId == 0) {
                    return false;
                }
                AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
                // The descriptor is closed in finally after setDataSource, whether or not
                // setDataSource throws.
                try {
                    this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            } else {
                this.mediaPlayer.setDataSource(filePath);
            }
            // The saved loop mode is applied before prepare, so mode 1 with an empty music list
            // ends here with false and the track is never prepared.
            if (!applyLoopMode(AppPrefs.getLoopMode(getApplicationContext()))) {
                return false;
            }
            // prepare is synchronous and blocks the calling thread until the source is ready; an
            // IOException from it lands in the catch below.
            this.mediaPlayer.prepare();
            this.mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this, id));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Mode 0 repeats the current track; mode 1 moves on to another track when one finishes.
    public boolean applyLoopMode(int mode) {
        if (mode == 0) {
            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.setOnCompletionListener(null);
        } else if (mode == 1) {
            // The list is reloaded on every call. With two or more tracks, completion goes to a
            // MusicCompletionListener built from this list, while a single track simply loops.
            List<MusicItemInfo> songList = MusicListManager.Holder.INSTANCE.loadMusicList(getApplicationContext());
            if (songList.size() == 0) {
                return false;
            }
            if (songList.size() == 1) {
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.setOnCompletionListener(null);
            } else {
                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this, songList));
            }
        }
        // Any mode other than 0 or 1 changes nothing and still returns true.
        return true;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Each bind returns a new MusicBinder, but all of them act on this one service's player.
        return new MusicBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.mediaPlayer = new MediaPlayer();
        MusicItemInfo itemInfo = null;
        // Finds the first list entry whose id equals the saved current music id. If none matches,
        // the player is created but given no source.
        Iterator it = MusicListManager.Holder.INSTANCE.loadMusicList(this).iterator();
        while (true) {
            if (it.hasNext()) {
                MusicItemInfo m = (MusicItemInfo) it.next();
                if (m != null && m.getId().equals(AppPrefs.getCurrentMusicId(this))) {
                    itemInfo = m;
                    break;
                }
            } else {
                break;
            }
        }
        if (itemInfo != null) {
            boolean playable = true;
            // The track counts as playable unless it is VIP and the check-in helper reports not
            // checked in.
            if (itemInfo.isVip() && (!itemInfo.isVip() || !BillingHelper.getCheckInHelper(getApplicationContext()).isCheckedIn())) {
                playable = false;
            }
            if (playable) {
                MusicListManager musicListManager = MusicListManager.Holder.INSTANCE;
                if (musicListManager.isDownloaded(this, itemInfo.getId(), itemInfo.getUrl())) {
                    File file = musicListManager.getLocalFile(this, itemInfo.getId(), itemInfo.getUrl());
                    if (file != null) {
                        // playMusic applies the saved loop mode, while the raw-resource fallback
                        // below always loops.
                        playMusic(itemInfo.getId(), file.getAbsolutePath(), null);
                        return;
                    }
                }
            }
            // Reached when the track is not playable, not downloaded or has no local file; the
            // track's name is then looked up as a raw resource.
            int resId = MusicListManager.Holder.INSTANCE.getRawResId(itemInfo.getName());
            if (resId != 0) {
                AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
                try {
                    this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    this.mediaPlayer.setLooping(true);
                    this.mediaPlayer.prepare();
                    // Sets a MusicReadyListener here, not the MusicPreparedListener that playMusic
                    // sets.
                    this.mediaPlayer.setOnPreparedListener(new MusicReadyListener(this));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing has its own try because close can also throw IOException.
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        logger.log("MusicPlayService onCreate ==> ");
    }

    @Override
    public void onDestroy() {
        logger.log("MusicPlayService onDestroy ==> ");
        // Stopping and releasing frees the player. Setting the field to null makes the binder's
        // null checks skip any later calls.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }
}
