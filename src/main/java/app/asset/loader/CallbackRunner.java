package app.asset.loader;


/**
 * Invokes the dialog callback's item update when run.
 */
public final class CallbackRunner implements Runnable {
  public final MusicListManager.ItemUpdateCallback action;

  public CallbackRunner(MusicListManager.ItemUpdateCallback callback) {
    action = callback;
  }

  @Override
  public final void run() {
    action.onDownloadFailed();
  }
}
