/*
 * Posted to the main handler to hand a parsed music list to its callback. It casts the callback to
 * ContextHolderListener and calls showMusicList on its owner, so callbacks of any other type throw
 * ClassCastException.
 */
package app.asset.loader;

import app.ui.dialog.ContextHolderListener;

import java.util.List;

public final class MusicListDeliveryTask implements Runnable {
    public final MusicListManager.LibraryLoadCallback callback;
    public final List musicList;

    public MusicListDeliveryTask(MusicListManager.LibraryLoadCallback callback, List musicList) {
        super();
        this.callback = callback;
        this.musicList = musicList;
    }

    @Override
    public final void run() {
        ((ContextHolderListener) this.callback).owner.showMusicList(this.musicList);
    }
}
