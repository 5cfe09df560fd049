/*
 * Static helpers that other code calls directly: image-loader lookup, a feedback mail, user and
 * advertising ids, play-time labels, day arithmetic in the device time zone, toasts, bitmap
 * conversion and blurring, like marks, honor task texts found by resource name, props counter
 * refresh, region and version lookup, and picture urls from server items or cached tag files. Most
 * methods stand alone. One piece of shared state is seedInfoMap, which other code fills and
 * getSeedInfo reads. The other is the like list, which setLiked reloads, edits and writes back
 * whole on every call.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.HonorTaskAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.MessageHelper;
import app.common.Logger2;
import app.file.AppForegroundChecker;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalLikeInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.model.SeedInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.loader.GreetingCardHelper;
import app.asset.loader.JigsawLoader;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.ColorFillResource;
import app.files.GsonHelper;
import c.j.a.d.a.notification.LocalPushNotifier;
import c.j.a.d.a.notification.Notifier;

public class AppUtils {

    /**
     * Shared logger; LOG and log further down are the same instance.
     */
    public static final Logger2 LOGGER = Logger2.getLogger(AppUtils.class);

    // Image loading: Glide's request manager for the context (see core.paint.app.common.ImageLoader).
    public static app.prefs.image.GlideRequestManager with(Context context) { return core.paint.app.common.ImageLoader.with(context); }
    /**
     * This alias and the others down to getGlideRequestManager only call with, so all of them
     * return the same request manager for the context.
     */
    public static app.prefs.image.GlideRequestManager getImageLoader(Context context) { return with(context); }
    public static app.prefs.image.GlideRequestManager imageLoader(Context context) { return with(context); }
    public static app.prefs.image.GlideRequestManager getImageRequests(Context context) { return with(context); }
    public static app.prefs.image.GlideRequestManager glide(Context context) { return with(context); }
    public static app.prefs.image.GlideRequestManager glideWith(Context context) { return with(context); }
    public static app.prefs.image.GlideRequestManager getGlideRequestManager(Context context) { return with(context); }

    /**
     * Opens a chooser of mail apps with a subject built from bracket pieces, the version text and
     * the current time; no body or attachment is set.
     */
    public static void sendFeedbackEmail(Context ctx) {

        // Locale.US keeps the timestamp in ASCII digits and separators whatever the device
        // language is.
        String date = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());

        String subjectString = MessageHelper.joinFiveStrings("[Paintist][", "3.1.232", "][", date, "]");

        String to = "feedback@app-support.example";
        // ACTION_SENDTO with a mailto uri limits the chooser to apps that handle email addresses,
        // unlike ACTION_SEND, which offers any share target.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectString);
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.title_send_email)));
    }

    /**
     * Prefers the stored identifier, reading it twice; only when it is null or empty is the
     * foreground checker's name returned instead.
     */
    public static String getUserIdentifier(Context context) {
        if (!TextUtils.isEmpty(AppPrefs.getStoredUserIdentifier(context))) {
            return AppPrefs.getStoredUserIdentifier(context);
        } else {
            return AppForegroundChecker.getForegroundName(context);
        }
    }

    /**
     * getAdvertisingIdInfo blocks on a service call and throws if run on the main thread, so
     * callers need a background thread; any failure is logged and gives an empty string.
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
        // Whole days since install, plus one so that the install day is day 1: an install 30 hours
        // ago gives 108000000/1000/3600/24 = 1, which is returned as "2".
        long dayElapsed = (System.currentTimeMillis() - AppPrefs.getInstallTimeMillis(context)) / 1000L / 3600L / 24L;
        return String.valueOf(dayElapsed + 1);
    }

    /**
     * Puts a play time in seconds into an analytics label. Examples: 0 gives "0", 45 gives
     * "30~60s", 125 gives 125/60 = "2M", 1199 gives "19M", and 3725 gives 62, truncated to 60, so
     * "60M+". Negative values fall into "0~5s".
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

    public static final Logger2 LOG = LOGGER;
    public static final Logger2 log = LOGGER;

    // Seed (label square) of each area, by area id. SvgAreaCollector fills it while parsing; a seed
    // follows from its id ("x_y_len"), so entries of earlier pictures stay valid and are kept.
    public static final Map<String, SeedInfo> seedInfoMap = new ConcurrentHashMap<>();

    /**
     * Does nothing for a null context or a null or empty message.
     */
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Network callbacks call this on their own threads: the toast is shown on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters this method on the main looper, where the thread check
            // passes and the toast is made.
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, message));
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) { showToast(context, message); }

    // Dates and days, in the device time zone

    // One string per calendar day, for comparing days
    public static String formatDate(long timeMillis) {
        // SimpleDateFormat uses the default time zone, so two times give equal strings only on the
        // same local day; zero-padded yyyy-MM-dd also sorts in date order.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    public static String formatDay(long timeMillis) { return formatDate(timeMillis); }

    // Start (00:00:00.000) of the day holding timeMillis
    public static long getDayStart(long timeMillis) {
        // Calendar.getInstance uses the device's default zone, so one instant maps to different
        // day starts on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * This method and getDayStartTimestamp, getDayIndex, getDateStamp and toDay all return
     * getDayStart as it is; getDayIndex gives milliseconds, not a count of days.
     */
    public static long getDayStartTime(long timeMillis) { return getDayStart(timeMillis); }

    public static long getDayStartTimestamp(long timeMillis) { return getDayStart(timeMillis); }

    public static long getDayIndex(long timeMillis) { return getDayStart(timeMillis); }

    public static long getDateStamp(long timeMillis) { return getDayStart(timeMillis); }

    public static long toDay(long timeMillis) { return getDayStart(timeMillis); }

    /**
     * Compares local day starts, so 23:59 and 00:01 of the next day differ though only two minutes
     * apart.
     */
    public static boolean isSameDay(long time1, long time2) { return getDayStart(time1) == getDayStart(time2); }

    public static boolean isToday(long timeMillis) { return isSameDay(timeMillis, System.currentTimeMillis()); }

    // 3725000 gives "01:02:05"; negatives show as "00:00:00"
    public static String formatCountdown(long millis) {
        // Negative input is clamped to zero first; hours are not wrapped, so 360000000 ms shows as
        // "100:00:00".
        long seconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
    }

    // Areas and seeds of the picture being coloured

    @Nullable
    public static SeedInfo getSeedInfo(String areaId) {
        // ConcurrentHashMap throws NullPointerException on a null key, hence the explicit check;
        // unknown ids also give null.
        return areaId == null ? null : seedInfoMap.get(areaId);
    }

    // An area is usable only when it has a seed to draw its number on
    @Nullable
    public static SeedInfo findAreaById(String areaId) { return getSeedInfo(areaId); }

    // True for areas smaller than maxSize (bounds width x height): those need zooming in
    public static boolean isAreaDelayPassed(Area area, int maxSize) {
        // A null area or one without bounds gives false.
        if (area == null || area.getRectF() == null) {
            return false;
        }
        RectF bounds = area.getRectF();
        // A 10 x 20 rect (200) with maxSize 256 gives true and a 20 x 20 rect (400) gives false;
        // the product is a float, so fractional bounds count.
        return bounds.width() * bounds.height() < maxSize;
    }

    // Perceived brightness 0..255 of a colour
    public static int getBrightness(int color) {
        // Weights 299, 587 and 114 sum to 1000, so white gives 255*1000/1000 = 255, pure red gives
        // 76245/1000 = 76, and black gives 0.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    // "x,y|x,y|...", the form DrawInfoCursor reads back
    public static String pointsToString(List<Point> points) {
        // A null or empty list gives ""; a separator goes before every point but the first, so
        // (1,2),(3,4) gives "1,2|3,4".
        StringBuilder sb = new StringBuilder();
        if (points != null) {
            for (Point point : points) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(point.x).append(',').append(point.y);
            }
        }
        return sb.toString();
    }

    // Bitmaps

    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // Sizes below 1 are raised to 1 because createBitmap rejects zero or negative dimensions;
        // the drawable is stretched over the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) { return toBitmap(drawable, width, height); }

    // A copy with rounded corners of the given radius in pixels
    public static Bitmap roundCorners(Bitmap source, float radius) {
        // The new ARGB_8888 bitmap starts transparent, so the corners outside the rounded rect
        // stay clear; the rect matches the source size, so the CLAMP shader maps the pixels one to
        // one.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * A blurred copy: two box blur passes of the given radius (pixels, at most 25 steps used per
     * pass on a quarter-size copy), scaled back to the source size.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        // Work is done on a quarter-size copy, about one sixteenth of the pixels; a 3 x 3 source
        // still gets a 1 x 1 copy because of the max.
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        // copy returns a mutable bitmap, which setPixels below requires.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius is divided by four to match the smaller copy and kept in 1..25: 40 gives 10,
        // 2 gives round(0.5) = 1, and 200 gives 50, capped at 25.
        int r = Math.max(1, Math.min(25, Math.round(radius / 4f)));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two rounds of horizontal then vertical box passes, four passes in all; repeated box
        // blurs fall off more smoothly than one pass does.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        // Filtered upscaling smooths further, and the result has the source's size, not the
        // reduced one.
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    public static Bitmap blurBitmap(Bitmap source, float radius) { return blur(source, radius); }

    /**
     * Replaces each pixel of every row (horizontal) or column with the mean of up to r pixels on
     * each side, with the window clipped at the ends. n counts only the pixels inside, so with r =
     * 1 on a line of 5 the first pixel averages 2 pixels and the inner ones 3. Each channel is
     * averaged separately.
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Results collect in out and are copied back only after the whole line is done, so every
        // window reads unblurred neighbours rather than values already changed in this pass.
        int[] out = new int[length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = pixels[horizontal ? line * width + k : k * width + line];
                    // >>> keeps alpha unsigned; with >> an opaque pixel would add a negative
                    // value.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
            for (int i = 0; i < length; i++) {
                pixels[horizontal ? line * width + i : i * width + line] = out[i];
            }
        }
    }

    // Like and dislike marks, kept as a JSON list of LocalLikeInfo in the user profile

    public static boolean isLiked(Context context, String pictureId) {
        LocalLikeInfo info = findLikeInfo(loadLikeInfos(context), pictureId);
        return info != null && info.isLike();
    }

    public static boolean isPictureLiked(Context context, String pictureId) { return isLiked(context, pictureId); }

    public static boolean isPicLiked(Context context, String pictureId) { return isLiked(context, pictureId); }

    /**
     * Sets the like mark (isLike true) or the dislike mark (isLike false) of a picture.
     */
    public static boolean setLiked(Context context, String pictureId, boolean value, boolean isLike) {
        // A null context or empty id leaves storage untouched and returns false.
        if (context == null || TextUtils.isEmpty(pictureId)) {
            return false;
        }
        // The whole list is loaded and edited in place, and an unknown picture gets a new entry
        // appended; like and dislike are separate flags, so disliking does not clear a like.
        List<LocalLikeInfo> infos = loadLikeInfos(context);
        LocalLikeInfo info = findLikeInfo(infos, pictureId);
        if (info == null) {
            info = new LocalLikeInfo();
            info.setPictureId(pictureId);
            infos.add(info);
        }
        if (isLike) {
            info.setLike(value);
            // The "like" honor action is consumed only when a picture is first liked. Unliking
            // and liking it again leaves haveLiked set, so it counts once.
            if (value && !info.isHaveLiked()) {
                HonorManager.getTaskHelper().consumeTaskAction(context, new HonorTaskAction("like"));
            }
            if (value) {
                info.setHaveLiked(true);
            }
        } else {
            info.setDislike(value);
        }
        // Returns the result of the store write, under the key that UserProfile.getLocalLikeInfo
        // reads; a null serialization is stored as "", which loadLikeInfos reads as an empty list.
        String json = GsonHelper.getInstance().toJson(infos);
        return UserProfile.PREFS_KEY.putString(context, "local_like_info", json == null ? "" : json);
    }

    public static boolean setPictureLiked(Context context, String pictureId, boolean value, boolean isLike) {
        return setLiked(context, pictureId, value, isLike);
    }

    public static boolean updateDislikedPicture(Context context, String pictureId, boolean value, boolean isLike) {
        return setLiked(context, pictureId, value, isLike);
    }

    /**
     * A null context, nothing stored, or JSON that Gson cannot parse each give a new empty list,
     * and parse errors are logged; setLiked appends to the list returned here.
     */
    private static List<LocalLikeInfo> loadLikeInfos(Context context) {
        List<LocalLikeInfo> infos = null;
        String json = context == null ? "" : UserProfile.getLocalLikeInfo(context);
        if (!TextUtils.isEmpty(json)) {
            try {
                infos = GsonHelper.getInstance().gson.fromJson(json, new TypeToken<List<LocalLikeInfo>>() {
                }.getType());
            } catch (RuntimeException e) {
                LOGGER.logError(null, e);
            }
        }
        return infos == null ? new ArrayList<>() : infos;
    }

    /**
     * Returns the first entry with this id and skips null entries; an empty id never matches.
     */
    @Nullable
    private static LocalLikeInfo findLikeInfo(List<LocalLikeInfo> infos, String pictureId) {
        if (TextUtils.isEmpty(pictureId)) {
            return null;
        }
        for (LocalLikeInfo info : infos) {
            if (info != null && pictureId.equals(info.getPictureId())) {
                return info;
            }
        }
        return null;
    }

    // Whether the finished picture was kept as a greeting card
    public static boolean isSavedToLocal(Context context, String pictureId) {
        // True only when the greeting card helper returns an item for the picture; a null context
        // or empty id gives false before the helper is called.
        return context != null && !TextUtils.isEmpty(pictureId)
                && GreetingCardHelper.InstanceHolder.INSTANCE.updateLocalCardItem(context, pictureId, null) != null;
    }

    // Whether the picture belongs to a jigsaw group
    public static boolean isInGallery(Context context, String pictureId) {
        // Same guard as isSavedToLocal; true when a jigsaw group holds the id.
        return context != null && !TextUtils.isEmpty(pictureId)
                && JigsawLoader.JigsawHolder.instance.findGroupByItemId(context, pictureId) != null;
    }

    public static boolean isVibrationEnabled(Context context) { return AppPrefs.isColorFillVibrateState(context); }

    public static boolean isSoundEnabled(Context context) { return AppPrefs.isColorFillSoundState(context); }

    // Props and honor tasks

    @DrawableRes
    public static int getPropsIcon(String propsId) {
        // A null or unknown props id gives 0, which is no resource, so callers must check for it.
        if (propsId == null) {
            return 0;
        }
        switch (propsId) {
            case "tip":
                return R.drawable.ic_vector_coloring_prompt;
            case "paint_bucket":
                return R.drawable.ic_vector_coloring_paint_bucket;
            case "diamond":
                return R.drawable.ic_vector_diamond;
            case "gold_coin":
                return R.drawable.ic_vector_gold;
            default:
                return 0;
        }
    }

    /**
     * getPropsIconResId and getPropsData both return getPropsIcon as it is.
     */
    @DrawableRes
    public static int getPropsIconResId(String propsId) { return getPropsIcon(propsId); }

    @DrawableRes
    public static int getPropsData(String propsId) { return getPropsIcon(propsId); }

    // Honor task texts and icons are resources named after the task id, e.g. honor_task_name_<id>
    public static String getHonorName(Context context, String taskId) {
        // Falls back to the raw task id when no string resource exists, and to "" when the id is
        // null.
        String name = getTaskString(context, "honor_task_name_", taskId);
        return TextUtils.isEmpty(name) ? (taskId == null ? "" : taskId) : name;
    }

    public static String getHonorDescription(Context context, String taskId) {
        return getTaskString(context, "honor_task_desc_", taskId);
    }

    public static String getHonorTaskDescription(Context context, String taskId) { return getHonorDescription(context, taskId); }

    // "" when the task has no hint
    public static String getTaskProgressHint(Context context, String taskId) {
        return getTaskString(context, "honor_task_hint_", taskId);
    }

    // 0 when the task has no icon
    @DrawableRes
    public static int getHonorIcon(String taskId) { return drawableId("ic_honor_task_" + taskId); }

    /**
     * Falls back to the shared badge drawable when no per-task badge field exists, so a drawable
     * id is always returned.
     */
    @DrawableRes
    public static int getHonorBadgeIconResId(String taskId) {
        int resId = drawableId("ic_honor_badge_" + taskId);
        return resId != 0 ? resId : R.drawable.icon_honor_badge;
    }

    /**
     * Level 3 gives "Lv.3"; the value is not range-checked.
     */
    public static String getLevelText(int level) { return "Lv." + level; }

    public static String formatLevel(int level) { return getLevelText(level); }

    /**
     * Finds a string by its resource name at run time: prefix honor_task_name_ with id daily looks
     * up honor_task_name_daily, and getIdentifier's 0 for an unknown name becomes "".
     */
    private static String getTaskString(Context context, String prefix, String taskId) {
        if (context == null || TextUtils.isEmpty(taskId)) {
            return "";
        }
        int resId = context.getResources().getIdentifier(prefix + taskId, "string", context.getPackageName());
        return resId == 0 ? "" : context.getString(resId);
    }

    /**
     * Reads the static int field of that name from R.drawable by reflection; a missing field or an
     * access failure gives 0. A null taskId becomes the text "null" in the name.
     */
    private static int drawableId(String name) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Shows a props count after a reward landed: the counter gets the stored count and the
     * container a short pulse. Either view may be null.
     */
    public static void updatePropsView(Context context, @Nullable View container, @Nullable TextView countText, String propsId) {
        // A null context or empty props id returns before either view is touched.
        if (context == null || TextUtils.isEmpty(propsId)) {
            return;
        }
        if (countText != null) {
            countText.setText(UserAssetsManager.getInstance().getFormattedPropsCount(context, propsId));
        }
        if (container != null) {
            // Cancelling first lets a new reward restart the pulse from 1.2 instead of running
            // against an animation in progress; the scale eases back to 1 over 300 ms.
            container.animate().cancel();
            container.setScaleX(1.2f);
            container.setScaleY(1.2f);
            container.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
        }
    }

    /**
     * playCoinAnimation, updateCoinBalance and addReward only forward to updatePropsView and grant
     * nothing themselves.
     */
    public static void playCoinAnimation(Context context, @Nullable View container, @Nullable TextView countText, String propsId) {
        updatePropsView(context, container, countText, propsId);
    }

    public static void updateCoinBalance(Context context, @Nullable View container, @Nullable TextView countText, String propsId) {
        updatePropsView(context, container, countText, propsId);
    }

    public static void addReward(Context context, @Nullable View container, @Nullable TextView countText, String propsId) {
        updatePropsView(context, container, countText, propsId);
    }

    // Notifications

    @Nullable
    public static Notifier createNotifier(Context context, int type) {
        // Only the local push type yields a notifier; every other type gives null.
        if (type == Notifier.TYPE_LOCAL_PUSH) {
            return new LocalPushNotifier(context);
        }
        return null;
    }

    // Region and version

    // Upper-case country: the debug fake region, else the SIM or network country, else the locale
    public static String getRegion(Context context) {
        // A set fake region wins even over the SIM; with a null context, only the default locale
        // is used.
        String fakeRegion = context == null ? null : AppPrefs.getFakeRegion(context);
        if (!TextUtils.isEmpty(fakeRegion)) {
            return fakeRegion.toUpperCase(Locale.US);
        }
        String region = null;
        TelephonyManager telephonyManager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // SIM country first, then network country when the SIM gives none; an empty SIM value
            // with network "fr" yields "FR".
            region = telephonyManager.getSimCountryIso();
            if (TextUtils.isEmpty(region)) {
                region = telephonyManager.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.US avoids locale-specific case rules such as the Turkish dotted
        // i.
        return region == null ? "" : region.toUpperCase(Locale.US);
    }

    /**
     * Display text: the effective region, a "(fake)" marker when a fake region is set, and the
     * locale country, which can differ from the region.
     */
    public static String getRegionInfo(Context context) {
        String fakeRegion = AppPrefs.getFakeRegion(context);
        return "Region: " + getRegion(context) + (TextUtils.isEmpty(fakeRegion) ? "" : " (fake)")
                + ", Locale: " + Locale.getDefault().getCountry();
    }

    /**
     * Plain holder for the two version fields copied out of PackageInfo.
     */
    public static class VersionInfo {
        public int versionCode;
        public String versionName;
    }

    // Null when the package is not installed
    @Nullable
    public static VersionInfo getVersionInfo(Context context, String packageName) {
        try {
            // Flag 0 requests no extra package details, which is enough for the version fields.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo info = new VersionInfo();
            info.versionCode = packageInfo.versionCode;
            info.versionName = packageInfo.versionName;
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.logError(null, e);
            return null;
        }
    }

    // The "logs" folder under a storage folder; null without one
    @Nullable
    public static String getLogDirPath(@Nullable String dir) {
        // "/data/x" gives "/data/x/logs"; null or empty input gives null, and the folder is not
        // created here.
        return TextUtils.isEmpty(dir) ? null : dir + File.separator + "logs";
    }

    @Nullable
    public static String getLogDirPath(@Nullable File dir) {
        // A null file gives null; otherwise its absolute path is used.
        return dir == null ? null : getLogDirPath(dir.getAbsolutePath());
    }

    // Pictures from server items

    // The urls follow the same layout as ColorFillParser: <base>/<resource id>_draft.png etc.
    public static ColorFillInfo buildColorFillInfo(String resourceBaseUrl, PictureItemInfo item) {
        // A null base becomes "", so urls then start with "/". With base B and id p1 the urls are
        // B/p1_draft.png, B/p1.svg, B/p1_bottom.png and B/p1_color_thumb.png, plus B/p1_thumb.gif
        // only when has_gif is set, else null.
        String base = resourceBaseUrl == null ? "" : resourceBaseUrl;
        String identifier = item.getResource_identifier();
        String prefix = base + "/" + identifier;
        // The tags are copied into a new list, so later changes to the item's list do not reach
        // the built info.
        ArrayList<String> tags = item.getTags() == null ? new ArrayList<>() : new ArrayList<>(item.getTags());
        return new ColorFillInfo(item.getId(), item.getType(), item.isIs_hot(), item.isIs_new(), item.isNeed_unlock(),
                item.isHas_colorful_thumb(), item.isHas_gif(), item.getPublish_time(), identifier,
                prefix + "_draft.png", prefix + ".svg", prefix + "_bottom.png", prefix + "_color_thumb.png",
                item.isHas_gif() ? prefix + "_thumb.gif" : null, tags);
    }

    /**
     * buildPicturePath and buildPictureUrl both return buildColorFillInfo as it is.
     */
    public static ColorFillInfo buildPicturePath(String resourceBaseUrl, PictureItemInfo item) { return buildColorFillInfo(resourceBaseUrl, item); }

    public static ColorFillInfo buildPictureUrl(String resourceBaseUrl, PictureItemInfo item) { return buildColorFillInfo(resourceBaseUrl, item); }

    /**
     * The cached picture an action url points at (query "picid", else its last path segment),
     * looked up in the cached tag lists; null when none holds it.
     */
    @Nullable
    public static ColorFillResource findColorFillResource(Context context, String actionUrl) {
        if (context == null || TextUtils.isEmpty(actionUrl)) {
            return null;
        }
        // A url with query picid=42 gives 42; with no picid, a path ending in /pic/42 gives 42
        // from its last segment.
        Uri uri = Uri.parse(actionUrl);
        String pictureId = uri.getQueryParameter("picid");
        if (TextUtils.isEmpty(pictureId)) {
            pictureId = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(pictureId)) {
            return null;
        }
        // listFiles returns null for a missing or unreadable folder, which ends the lookup;
        // entries that are not files are skipped below.
        File[] tagFiles = CacheFiles.getTagDir(context).listFiles();
        if (tagFiles == null) {
            return null;
        }
        for (File tagFile : tagFiles) {
            if (!tagFile.isFile()) {
                continue;
            }
            try {
                // Each tag file holds a JSON object with an items array and a resource_base_url; a
                // file whose JSON fails to parse is logged and the next file is tried.
                JSONObject json = new JSONObject(ColorFillParser.readFileText(tagFile));
                JSONArray items = json.optJSONArray("items");
                if (items == null) {
                    continue;
                }
                String base = json.optString("resource_base_url");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    // The first matching item wins, taking files in listing order; ids are
                    // compared as strings.
                    if (item == null || !pictureId.equals(item.optString("id"))) {
                        continue;
                    }
                    ColorFillInfo info = ColorFillParser.parseColorFillInfo(base, item);
                    ColorFillResource resource = new ColorFillResource(info.getId(), info.getType(), info.isNeedUnlock(), Uri.parse(base));
                    resource.draftUrl = info.getUrlDraft();
                    resource.svgUrl = info.getUrlSvg();
                    // Only type 1 pictures get a bottom layer url; other types leave bottomUrl
                    // unset.
                    if (info.getType() == 1) {
                        resource.bottomUrl = info.getUrlBottom();
                    }
                    return resource;
                }
            } catch (JSONException e) {
                LOGGER.logError(null, e);
            }
        }
        return null;
    }
}
