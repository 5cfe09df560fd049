/*
 * Music click listener for MusicLibraryAdapter that keeps the music library dialog and a context
 * for handling the clicks.
 */
package app.ui.dialog;

import android.content.Context;

import app.ui.adapter.MusicLibraryAdapter;

public class MusicLibraryClickListener implements MusicLibraryAdapter.MusicClickListener {
    public final Context context;
    public final MusicLibraryDialog dialog;

    public MusicLibraryClickListener(MusicLibraryDialog musicLibraryDialog, Context context) {
        this.dialog = musicLibraryDialog;
        this.context = context;
    }
}
