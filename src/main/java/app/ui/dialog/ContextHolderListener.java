/*
 * Holds a MusicLibraryDialog and a Context as a MusicListManager.LibraryLoadCallback, and declares
 * no methods of its own.
 */
package app.ui.dialog;

import android.content.Context;

import app.asset.loader.MusicListManager;

public class ContextHolderListener implements MusicListManager.LibraryLoadCallback {
    public final Context context;
    public final MusicLibraryDialog owner;

    public ContextHolderListener(MusicLibraryDialog musicLibraryDialog, Context context) {
        this.owner = musicLibraryDialog;
        this.context = context;
    }
}
