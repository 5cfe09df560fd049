package app.ui.dialog;

import android.content.Context;

import app.ui.adapter.MusicLibraryAdapter;

/**
 * Carries the music library dialog and a context for music item clicks.
 */
public class ContextHolderListener2 implements MusicLibraryAdapter.MusicClickListener {
    public final Context context;
    public final MusicLibraryDialog dialog;

    public ContextHolderListener2(MusicLibraryDialog musicLibraryDialog, Context context) {
        this.dialog = musicLibraryDialog;
        this.context = context;
    }
}
