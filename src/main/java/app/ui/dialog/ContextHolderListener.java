package app.ui.dialog;

import android.content.Context;

import app.asset.loader.MusicListManager;

/**
 * Carries the music library dialog and a context for the music list callback.
 */
public class ContextHolderListener implements MusicListManager.MusicListCallback {
    public final Context context;
    public final MusicLibraryDialog dialog;

    public ContextHolderListener(MusicLibraryDialog musicLibraryDialog, Context context) {
        this.dialog = musicLibraryDialog;
        this.context = context;
    }
}
