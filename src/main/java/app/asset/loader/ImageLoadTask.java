/*
 * Builds and shows a point notification: on whatever thread runs it, it optionally downloads a
 * background bitmap, then posts the display call to the notifier's main-looper handler.
 */
package app.asset.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads the optional background bitmap, then posts the notification to the main-thread handler.
 */
public final class ImageLoadTask implements Runnable {
  public final PushNotifier owner;
  public final String key;
  public final String imageUrl;
  public final String title;
  public final String message;

  @Override
  public final void run() {
    PushNotifier notifier = owner;
    String url = imageUrl;
    String title2 = title;
    String message2 = message;
    Handler handler = notifier.handler;
    // The handler is created on first run; on later runs every callback and message still queued
    // on it is removed, so a notification not yet shown from an earlier task is discarded before
    // this one is posted.
    if (handler == null) {
      notifier.handler = new PushNotifier.PushHandler(Looper.getMainLooper());
    } else {
      handler.removeCallbacksAndMessages(null);
    }
    Bitmap background = null;
    // A null or empty URL skips the download and leaves the background null.
    if (!TextUtils.isEmpty(url)) {
      background = notifier.downloadBitmapCache(url, "Background");
    }
    PushNotifier.BitmapPushInfo info = new PushNotifier.BitmapPushInfo(title2, message2, true, null, background);
    notifier.handler.post(() -> {
      notifier.showAddPointNotificationWithInfo(key, info);
    });
  }

  public ImageLoadTask(PushNotifier notifier, String from, String url, String title, String message) {
    owner = notifier;
    key = from;
    imageUrl = url;
    this.title = title;
    this.message = message;
  }
}
