/*
 * Runs a posted update for one list row: when the dialog's list has an adapter, it sets the row
 * item's state to 5, redraws that row by its index and refreshes the mode text.
 */
package app.asset.loader;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.MusicLibraryDialog;

/**
 * Marks the callback's item with state 5 and refreshes its row in the list.
 */
public final class AdapterRefreshTask implements Runnable {
  public final MusicListManager.ItemUpdateCallback target;

  @Override
  public final void run() {
    // The cast requires the callback to be the dialog's ItemUpdateListener; any other
    // implementation throws ClassCastException here.
    MusicLibraryDialog.ItemUpdateListener callback = (MusicLibraryDialog.ItemUpdateListener) target;
    RecyclerView recyclerView = callback.owner.recyclerView;
    if (recyclerView == null) {
      return;
    }
    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
    if (adapter != null) {
      callback.item.state = 5;
      adapter.notifyItemChanged(callback.index);
      callback.owner.refreshModeText();
    }
  }

  public AdapterRefreshTask(MusicListManager.ItemUpdateCallback callback) {
    target = callback;
  }
}
