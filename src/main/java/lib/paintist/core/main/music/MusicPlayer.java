/*
 * Manages one binding to MusicPlayService and keeps the binder it hands back, so pause can reach
 * the service. Until onServiceConnected delivers the binder, pause does nothing. unbind clears
 * both the flag and the binder, so a later bind makes a new connection.
 */
package lib.paintist.core.main.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.common.Logger2;

import com.rennonix.paintist.main.service.MusicPlayService;

/**
 * A screen's connection to MusicPlayService, which plays the background music while bound.
 */
public class MusicPlayer implements ServiceConnection {
    public static final Logger2 logger = new Logger2("MusicPlayer");

    public final Context context;
    public MusicPlayService.MusicBinder binder;
    public boolean bound;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    public void bind() {
        if (!bound) {
            // bindService returns false when binding fails; bound then stays false, so unbind will
            // not call unbindService for it and a later bind tries again.
            bound = context.bindService(new Intent(context, MusicPlayService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (bound) {
            context.unbindService(this);
            bound = false;
            binder = null;
        }
    }

    public void pause() {
        if (binder != null) {
            binder.pauseIfPlaying();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        logger.debug("==> music service connected");
        binder = (MusicPlayService.MusicBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
