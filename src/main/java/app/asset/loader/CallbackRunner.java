package app.asset.loader;


/**
 * Invokes the dialog callback's item update when run.
 */
public final class CallbackRunner implements Runnable {
  public final MusicListManager.ItemUpdateCallback action;

  /**
   * The cast requires every callback given here to be a MusicListDialog.DialogCallback; any other
   * ItemUpdateCallback throws ClassCastException when run.
   */
  public CallbackRunner(MusicListManager.ItemUpdateCallback callback) {
    action = callback;
  }

  @Override
  public final void run() {
    action.onDownloadFailed();
  }
}
