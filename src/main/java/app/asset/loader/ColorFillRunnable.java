/*
 * Loads a notification's logo and background bitmaps and hands them to the owning PushNotifier on
 * the main looper. run() first makes sure the owner has a main-looper handler. If the owner
 * already has one, it clears that handler's pending work instead. It then fetches the logo unless
 * skipLogo is set, and the background only when a path is given, and packs both with the title and
 * subtitle. Finally it posts showDailyNewNotification on the owner's handler.
 */
package app.asset.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rennonix.paintist.main.model.ColorFillInfo;

public final class ColorFillRunnable implements Runnable {
    public final ColorFillInfo fillInfo;
    public final String backgroundPath;
    public final String logoPath;
    public final boolean skipLogo;
    public final String pictureId;
    public final PushNotifier owner;
    public final String titleText;
    public final String subtitleText;
    public final String sourceTag;

    public ColorFillRunnable(PushNotifier owner, String pictureId, boolean skipLogo, String logoPath, ColorFillInfo fillInfo, String backgroundPath, String titleText, String subtitleText, String sourceTag) {
        this.owner = owner;
        this.pictureId = pictureId;
        this.skipLogo = skipLogo;
        this.logoPath = logoPath;
        this.fillInfo = fillInfo;
        this.backgroundPath = backgroundPath;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void run() {
        PushNotifier owner = this.owner;
        Handler handler = owner.handler;
        if (handler == null) {
            owner.handler = new PushNotifier.PushHandler(Looper.getMainLooper());
        } else {
            // Passing null removes every queued callback and message, so a notification posted by
            // an earlier run but not yet shown is dropped in favour of this one.
            handler.removeCallbacksAndMessages(null);
        }
        Bitmap logo = !this.skipLogo ? owner.downloadBitmapCache(this.logoPath, "Logo") : null;
        Bitmap background = !TextUtils.isEmpty(this.backgroundPath) ? owner.downloadBitmapCache(this.backgroundPath, "Background") : null;
        PushNotifier.BitmapPushInfo content = new PushNotifier.BitmapPushInfo(this.titleText, this.subtitleText, this.skipLogo, logo, background);
        // The lambda captures content and this, so the main thread receives the bitmaps loaded
        // here; a null logo or background is passed on as is.
        owner.handler.post(() -> owner.showDailyNewNotification(this.pictureId, this.fillInfo, content, this.sourceTag));
    }
}
