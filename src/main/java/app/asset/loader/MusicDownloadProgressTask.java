/*
 * Runnable that writes a value into one music list item and redraws its row; the callback must be
 * an ItemUpdateListener, whose owner's RecyclerView and index locate the row.
 */
package app.asset.loader;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.MusicLibraryDialog.ItemUpdateListener;

public final class MusicDownloadProgressTask implements Runnable {
    public final MusicListManager.ItemUpdateCallback callback;
    public final int position;

    public MusicDownloadProgressTask(MusicListManager.ItemUpdateCallback callback, int position) {
        super();
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void run() {
        ItemUpdateListener callback = (ItemUpdateListener)this.callback;
        int value = this.position;
        RecyclerView recyclerView = callback.owner.recyclerView;
        if(recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if(adapter != null) {
                // Skipped without a recycler view or adapter, leaving the item unchanged; position
                // lands in flags, not in the row index.
                callback.item.state = 4;
                callback.item.flags = value;
                adapter.notifyItemChanged(callback.index);
            }
        }
    }
}
