/*
 * Logs novice-video playback errors with both error codes through NoviceVideoFragment's logger.
 * Returning false makes MediaPlayer go on to call its completion listener, if one is set.
 */
package app.gallery.list;

import android.media.MediaPlayer;

/**
 * 新手视频播放出错时记录日志
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public static final VideoErrorListener INSTANCE = new VideoErrorListener();

    @Override final public boolean onError(MediaPlayer mp, int what, int extra) {
        String message = "play novice video error ===> " + what + " " + extra;
        NoviceVideoFragment.log.error(message, null);
        return false;
    }

}
