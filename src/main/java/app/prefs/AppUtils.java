package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.MessageHelper;
import app.common.Logger2;
import app.file.AppForegroundChecker;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class AppUtils {

    public static final Logger2 LOGGER = Logger2.getLogger(AppUtils.class);

    public static void sendFeedbackEmail(Context ctx) {

        // Locale.US keeps the timestamp format independent of the device language.
        String date = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());

        String subjectString = MessageHelper.joinFiveStrings("[Paintist][", "3.1.232", "][", date, "]");

        String to = "feedback@app-support.example";
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectString);
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.title_send_email)));
    }

    public static String getUserIdentifier(Context context) {
        // A null or empty stored identifier falls back to AppForegroundChecker.getForegroundName.
        if (!TextUtils.isEmpty(AppPrefs.getStoredUserIdentifier(context))) {
            return AppPrefs.getStoredUserIdentifier(context);
        } else {
            return AppForegroundChecker.getForegroundName(context);
        }
    }

    /**
     * This is a blocking call that is rejected on the main thread. Failures are logged and return
     * "".
     */
    @WorkerThread
    public static String getAdvertisingId(Context context) {

        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            LOGGER.logError(null, e);
        }

        return adInfo != null ? adInfo.getId() : "";
    }

    public static String getDaysSinceInstall(Context context) {
        // Whole days are floored, then one is added, so 36 hours after install gives "2".
        long dayElapsed = (System.currentTimeMillis() - AppPrefs.getInstallTimeMillis(context)) / 1000L / 3600L / 24L;
        return String.valueOf(dayElapsed + 1);
    }

    /**
     * Input is in seconds: 7 gives "5~10s" and 150 gives "2M". From 1200 on, minutes round down to
     * tens, so 1500 gives "20M+". Negatives fall in "0~5s".
     */
    public static String formatDurationBucket(long playPictureTime) {
        String identifier;

        if (playPictureTime == 0) {
            identifier = "0";
        } else if (playPictureTime < 5) {
            identifier = "0~5s";
        } else if (playPictureTime < 10) {
            identifier = "5~10s";
        } else if (playPictureTime < 30) {
            identifier = "10~30s";
        } else if (playPictureTime < 60) {
            identifier = "30~60s";
        } else if (playPictureTime < 20 * 60) {
            long minuteStep = 60;
            identifier = playPictureTime / minuteStep + "M";
        } else {
            long minuteStep = 10;
            long roundMinutes = playPictureTime / 60 / minuteStep * minuteStep;
            identifier = roundMinutes + "M" + "+";
        }
        return identifier;
    }
}
