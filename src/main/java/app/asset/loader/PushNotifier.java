/*
 * Turns parsed push payloads into system notifications and opens the landing screen when a push is
 * acted on. handlePushData guards the payload and hands it to handleNotification, which branches
 * on the push type and the "action_info" object, then calls one of the show methods or builds the
 * recall notification inline. Each show method fills a RemoteViews from the notification_custom
 * layout, makes sure its channel exists, attaches content and delete PendingIntents from
 * createLandingIntent and createDeleteIntent, and posts under a fixed id. Images come in one of
 * two ways: bitmaps handed over before posting (BitmapPushInfo), or URLs that Glide
 * NotificationTargets load afterwards into the notification already posted under that id
 * (UrlPushInfo). The logoTarget and backgroundTarget fields are shared across calls, and each new
 * load overwrites them.
 */
package app.asset.loader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import ad.ilrd.AdManager;
import ad.ilrd.AdState;

import app.analytics2.AnalyticsManager;
import app.cache.PicDrawInfoDao;
import app.common.TaskExecutor;
import app.files.CacheFiles;
import app.files.FileDownloader;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.prefs.image.ImageRequestBuilder;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.activity.RemindDialogActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import java.net.HttpURLConnection;

import org.json.JSONObject;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import app.common.Logger2;
import app.common.config.RemoteConfig;

/**
 * 负责处理推送消息并展示通知
 */
public class PushNotifier {
    public static final Logger2 LOG = new Logger2(Logger2.buildTag(""));
    /**
     * Holds the application context, which the constructor sets. Every channel, PendingIntent,
     * preference and activity start here uses it.
     */
    @NonNull
    public Context context;
    /**
     * Glide targets for the most recent logo and background loads. Each show call that starts a
     * load replaces the earlier target.
     */
    public com.bumptech.glide.request.target.NotificationTarget logoTarget;
    public com.bumptech.glide.request.target.NotificationTarget backgroundTarget;
    public PushHandler handler;

    /**
     * Stores getApplicationContext() rather than the given context, so this object keeps no
     * reference to an activity. For the same reason, startLandingActivity must add
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public PushNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    // region Handle Push
    public void handlePushData(String id, @NonNull String type, JSONObject json) {
        // A null payload is dropped without logging.
        if (json == null) {
            return;
        }

        // Any exception thrown while parsing or posting is logged and recorded to Firebase
        // Crashlytics but not rethrown. A bad payload therefore ends only this push and does not
        // crash the caller.
        try {
            LOG.debug("Parse data:" + json.toString());
            handleNotification(id, type, json);
        } catch (Exception e) {
            LOG.error("Parse json data failed", e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Dispatches on the push type. Only "wake_paintist", "daily_new_pic" and "daily_recall" do
     * anything, and an empty or unknown type returns without a notification. Each branch needs an
     * "action_info" object in the data and stops quietly when it is absent.
     */
    public final void handleNotification(String id, @NonNull String type, JSONObject data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String normalImageUrl;
        String pushTitle;
        String pushContent;
        // Locals declared in one case stay in scope in the later cases of this switch block but
        // are not assigned there. The recall case therefore reassigns title, message, sourceId,
        // baseUrl, sourceType and pictureCategory before using them.
        switch (type) {
            case "wake_paintist":
                // A wake push carries no text of its own. The only payload fields read are the
                // sub-type, the background-only flag and the banner image URL.
                JSONObject wakeInfo = data.optJSONObject("action_info");
                if (wakeInfo == null) {
                    break;
                }
                String wakeType = wakeInfo.optString("wake_type");
                boolean isOnlyBackgroundImage = wakeInfo.optBoolean("is_only_background_image");
                String backgroundImgUrl = wakeInfo.optString("banner_background_img_url");
                LOG.debug("[type:" + wakeType + "]\n");
                if (TextUtils.isEmpty(wakeType)) {
                    break;
                }
                // Unknown or unmatched wake_type values fall out of this switch and show nothing.
                switch (wakeType) {
                    case "random":
                        // nextInt(2) returns 0 or 1, so about half of "random" pushes go straight
                        // to add-point and the rest try paint-continue.
                        Random random = new Random(System.currentTimeMillis());
                        // 随机返回0和1，执行两种推送类型：领金币、继续填色
                        int randomNum = random.nextInt(2);
                        if (randomNum == 0) {
                            showAddPointNotification(id, isOnlyBackgroundImage, backgroundImgUrl);
                        } else {
                            // Paint-continue needs an unfinished picture from the local database.
                            // When none exists, the push falls back to the add-point notification,
                            // so a user always gets one of the two.
                            PicDrawInfoDao dao = new PicDrawInfoDao(context);
                            PicDrawInfo info = dao.findFirstUnfinished();
                            if (info == null) {
                                showAddPointNotification(id, isOnlyBackgroundImage, backgroundImgUrl);
                            } else {
                                showPaintContinueNotification(id, info, isOnlyBackgroundImage, backgroundImgUrl);
                            }
                        }
                        break;
                    case "add_point":
                        showAddPointNotification(id, isOnlyBackgroundImage, backgroundImgUrl);
                        break;
                    case "paint_continue":
                        // Same fallback as the random branch: with no unfinished picture, an
                        // add-point notification is shown instead.
                        PicDrawInfoDao picDrawInfoDao = new PicDrawInfoDao(context);
                        PicDrawInfo picDrawInfo = picDrawInfoDao.findFirstUnfinished();
                        if (picDrawInfo == null) {
                            showAddPointNotification(id, isOnlyBackgroundImage, backgroundImgUrl);
                        } else {
                            showPaintContinueNotification(id, picDrawInfo, isOnlyBackgroundImage, backgroundImgUrl);
                        }
                        break;
                }
                break;
            case "daily_new_pic":
                // Builds a notification for a new picture named by "source_id" under
                // "source_url_base".
                JSONObject dailyNewInfo = data.optJSONObject("action_info");
                if (dailyNewInfo == null) {
                    break;
                }
                String title = dailyNewInfo.optString("title");
                String message = dailyNewInfo.optString("content");
                String sourceId = dailyNewInfo.optString("source_id");
                int sourceType = dailyNewInfo.optInt("source_type");
                String baseUrl = dailyNewInfo.optString("source_url_base");
                boolean onlyImage = dailyNewInfo.optBoolean("is_only_background_image");
                // Reuses the backgroundImgUrl variable declared in the wake case. This is an
                // assignment, not a new declaration.
                backgroundImgUrl = dailyNewInfo.optString("banner_background_img_url");
                String pictureCategory = dailyNewInfo.optString("picture_module");
                String debugInfo = "{\n" +
                        "[title:" + title + "],\n" +
                        "[content:" + message + sourceId + "],\n" +
                        "[type:" + sourceType + "],\n" +
                        "[baseUrl:" + baseUrl +
                        "\n],\n" +
                        "[pictureCategory:" + pictureCategory + "\n";
                LOG.debug(debugInfo);
                // Both source_id and source_url_base must be non-empty. Otherwise the push is
                // dropped after logging and nothing is posted.
                if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(baseUrl)) {
                    // The logo image is the picture's draft PNG; for example, base "B" and id "42"
                    // give "B/42_draft.png". createColorFillInfo builds the same URL as its
                    // wallpaper URL.
                    normalImageUrl = baseUrl + "/" + sourceId + "_draft.png";
                    // In background-only mode the title and content become empty strings.
                    // showDailyNewNotification then clears the text views and hides the logo.
                    if (onlyImage) {
                        pushTitle = "";
                        pushContent = "";
                    } else {
                        // Missing server text is replaced by the app's string resources, so the
                        // notification is never left without text in the normal mode.
                        pushTitle = TextUtils.isEmpty(title) ? context.getString(R.string.new_image_push) : title;
                        pushContent = TextUtils.isEmpty(message) ? context.getString(R.string.notification_bar_title) : message;
                    }
                    ColorFillInfo colorFillInfo = createColorFillInfo(sourceId, sourceType, baseUrl);
                    // An absent "picture_module" defaults to "daily", the same default
                    // startLandingActivity applies.
                    pictureCategory = TextUtils.isEmpty(pictureCategory) ? "daily" : pictureCategory;
                    // When the preference asks for preloading, the data is handed to
                    // ColorFillRunnable on TaskExecutor. Otherwise the notification is posted at
                    // once with URLs that Glide fills in after posting.
                    if (AppPrefs.shouldPreloadPushImages(context)) {
                        ColorFillRunnable task = new ColorFillRunnable(this,
                                id, onlyImage, normalImageUrl, colorFillInfo, backgroundImgUrl,
                                pushTitle, pushContent, pictureCategory);
                        TaskExecutor.execute(task);
                    } else {
                        showDailyNewNotification(id, colorFillInfo,
                                new UrlPushInfo(pushTitle, pushContent, onlyImage, normalImageUrl, backgroundImgUrl),
                                pictureCategory);
                    }
                }
                break;
            case "daily_recall":
                // The recall push posts a high-priority notification whose full-screen intent
                // opens RemindDialogActivity with the raw action_info JSON.
                JSONObject recallInfo = data.optJSONObject("action_info");
                if (recallInfo == null) {
                    break;
                }
                LOG.debug("Check UserMaxPlayPicProgress: " + UserProfile.getUserMaxPlayPicProgress(context));
                // The recall is skipped when the user's max play progress is below the
                // remote-config limit (default 1), unless the preference to ignore that limit is
                // set. With the default, a user with progress 0 is skipped and one with progress 1
                // passes.
                if (UserProfile.getUserMaxPlayPicProgress(context) < RemoteConfig.getInstance().getLong("app_ShowFloatWinUserMaxPlayPicProgress", 1L) && !AppPrefs.shouldIgnoreRecallProgressLimit(context)) {
                    LOG.debug("skip showing recall float notification due to the user's max progress is less than limit");
                } else {
                    LOG.debug("showFloatingWindow for RecallMsg");
                    // This event is tracked and the channel created before the source fields are
                    // checked. A recall that later stops for a missing source_id or base URL has
                    // still been counted here.
                    AnalyticsManager.getInstance().trackEvent("floating_activity_show_fullscreen_intent", null);
                    LOG.debug("===> showRemindActivityInFullScreenIntent");
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.notification_custom);
                    // The recall text always comes from string resources; any title or content in
                    // the payload is ignored.
                    title = context.getString(R.string.new_image_push);
                    message = context.getString(R.string.notification_bar_title);

                    remoteViews.setTextViewText(R.id.tv_title, title);
                    remoteViews.setTextViewText(R.id.tv_content, message);
                    remoteViews.setImageViewResource(R.id.iv_background,
                            R.drawable.img_notification_normal_background);
                    remoteViews.setImageViewResource(R.id.iv_logo,
                            R.drawable.ic_notification_logo);

                    // The channel must exist before the builder below references it by id on
                    // Android 8 and later.
                    createNotificationChannel("message daily remind", "message daily remind");

                    sourceId = recallInfo.optString("source_id");
                    baseUrl = recallInfo.optString("source_url_base");
                    sourceType = recallInfo.optInt("source_type");
                    // Without both source fields no ColorFillInfo can be built, so the recall ends
                    // here without posting.
                    if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(baseUrl)) {
                        LOG.debug("invalid recall pic source id");
                        break;
                    }
                    pictureCategory = recallInfo.optString("picture_module");
                    pictureCategory = TextUtils.isEmpty(pictureCategory) ? "daily" : pictureCategory;
                    ColorFillInfo colorFillInfo = createColorFillInfo(sourceId, sourceType, baseUrl);

                    // The delete intent and the content intent both carry the recall action and
                    // the picture info, so the receiver and the landing screen see the same data.
                    PendingIntent deleteIntent = createDeleteIntent(id, "action_jump_daily_recall", colorFillInfo);
                    // The full-screen activity gets the whole action_info object as a string extra
                    // under "recall_info_json".
                    Intent recallInfoIntent = new Intent(context, RemindDialogActivity.class);
                    recallInfoIntent.putExtra("recall_info_json", recallInfo.toString());
                    // setFullScreenIntent with true lets the system launch RemindDialogActivity
                    // directly instead of only showing the notification. Its PendingIntent uses
                    // the fixed request code 100400, so FLAG_UPDATE_CURRENT replaces the extras of
                    // the previous recall rather than creating a new intent.
                    Notification notification = new NotificationCompat.Builder(context,
                            "message daily remind")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setCustomContentView(remoteViews)
                            .setCustomBigContentView(remoteViews)
                            .setContentIntent(createLandingIntent(id, "action_jump_daily_recall", colorFillInfo, pictureCategory))
                            .setDeleteIntent(deleteIntent)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setFullScreenIntent(PendingIntent.getActivity(context, 100400, recallInfoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), true)
                            .build();
                    LOG.debug("show fullscreen Notification ");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (notificationManager != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("action_type", "daily_recall");
                        AnalyticsManager.getInstance().trackEvent("show_notification", params);
                        // 100400 is also the notification id, so a new recall replaces any recall
                        // still on screen.
                        notificationManager.notify(100400, notification);
                    }

                }
                break;
        }
    }

    /**
     * wake_paintist 推送中的 添加积分
     */
    public final void showAddPointNotification(String id, boolean isOnlyBackgroundImage, String backgroundImgUrl) {
        // Shows the add-point notification. In background-image mode it delegates to the
        // custom-view path; otherwise it posts a plain title/text notification.
        LOG.debug("add point ===>");
        String title = context.getString(R.string.add_point_title);
        String content = context.getString(R.string.add_point_content);
        // Background-only mode applies only when a URL is present. With the flag set but an empty
        // URL, the plain text notification below is used.
        if (isOnlyBackgroundImage && !TextUtils.isEmpty(backgroundImgUrl)) {
            // With preloading on, ImageLoadTask receives this notifier and the push data.
            // Otherwise showAddPointNotificationWithInfo posts at once with onlyImage true and no
            // logo URL, and Glide loads the background afterwards.
            if (AppPrefs.shouldPreloadPushImages(context)) {
                ImageLoadTask task = new ImageLoadTask(this, id, backgroundImgUrl, title, content);
                TaskExecutor.execute(task);
            } else {
                UrlPushInfo pushInfo = new UrlPushInfo(title, content, true, null, backgroundImgUrl);
                showAddPointNotificationWithInfo(id, pushInfo);
            }
            return;
        }

        // This channel id is also used by showAddPointNotificationWithInfo, so both add-point
        // variants share one user-visible channel.
        createNotificationChannel("message add point", "message add point");

        // The flag is read from the "main" preferences file and defaults to false when absent.
        SharedPreferences mainSharedPreferences = context.getSharedPreferences("main",
                Context.MODE_PRIVATE);
        boolean useHtmlNotificationDelete = false;
        if (mainSharedPreferences != null) {
            useHtmlNotificationDelete = mainSharedPreferences.getBoolean("should_use_fake_push_delete_action", false);
        }
        PendingIntent deleteIntent;
        // When the flag is set, dismissing the notification fires a landing-activity PendingIntent
        // like the content intent. Otherwise it sends the delete broadcast.
        if (useHtmlNotificationDelete) {
            deleteIntent = createLandingIntent(id, "action_jump_add_point", null, null);
        } else {
            deleteIntent = createDeleteIntent(id, "action_jump_add_point", null);
        }

        // No custom view is set here, so the system template shows the string-resource title and
        // content.
        Notification notification = new NotificationCompat.Builder(context, "message add point")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(createLandingIntent(id, "action_jump_add_point", null, null))
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("action_type", "wake_paintist");
            AnalyticsManager.getInstance().trackEvent("show_notification", params);
            // Add-point and paint-continue both post under 100300, so whichever is shown last
            // replaces the other.
            notificationManager.notify(100300, notification);
        }
    }

    /**
     * Derives all picture URLs from the base and id. For base "B" and id "42" the guide is
     * "B/42.svg" and the wallpaper "B/42_draft.png". Only source type 1 also gets a background,
     * "B/42_bottom.png"; every other type gets null.
     */
    public final ColorFillInfo createColorFillInfo(@NonNull String sourceId, int sourceType, @NonNull String baseUrl) {
        String drawingGuidePictureUrl = baseUrl + "/" + sourceId + ".svg";
        String wallpaperUrl = baseUrl + "/" + sourceId + "_draft.png";
        String backgroundUrl = null;
        if (sourceType == 1) {
            backgroundUrl = baseUrl + "/" + sourceId + "_bottom.png";
        }
        return new ColorFillInfo(sourceId, sourceType, wallpaperUrl, drawingGuidePictureUrl, backgroundUrl);
    }

    /**
     * Posts the daily-new notification under id 100200, then starts any Glide loads for
     * UrlPushInfo. The loads have to come after notify, because each NotificationTarget updates
     * the notification posted under that id and must be given the same id.
     */
    public final void showDailyNewNotification(@NonNull String id, @NonNull ColorFillInfo colorFillInfo, @NonNull PushInfo pushInfo, @NonNull String picCategory) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_custom);
        boolean onlyBackgroundImg = pushInfo.onlyImage;
        // Image-only mode clears both text views, uses the bundled daily background until a real
        // image arrives, and hides the logo view entirely.
        if (onlyBackgroundImg) {
            remoteViews.setTextViewText(R.id.tv_title, null);
            remoteViews.setTextViewText(R.id.tv_content, null);
            remoteViews.setImageViewResource(R.id.iv_background, R.drawable.img_push_daily_pic_bg_default);
            remoteViews.setViewVisibility(R.id.iv_logo, View.GONE);
        } else {
            String title = pushInfo.title;
            String content = pushInfo.content;

            remoteViews.setTextViewText(R.id.tv_title, title);
            remoteViews.setTextViewText(R.id.tv_content, content);
            remoteViews.setImageViewResource(R.id.iv_background,
                    R.drawable.img_notification_normal_background);
        }

        // Preloaded bitmaps are set into the views before posting. A null bitmap leaves the
        // resource image set above in place.
        if (pushInfo instanceof BitmapPushInfo) {
            BitmapPushInfo bitmapPushInfo = (BitmapPushInfo) pushInfo;
            Bitmap logoBitmap = bitmapPushInfo.logoBitmap;
            Bitmap backgroundBitmap = bitmapPushInfo.backgroundBitmap;
            if (logoBitmap != null) {
                remoteViews.setImageViewBitmap(R.id.iv_logo, logoBitmap);
            }

            if (backgroundBitmap != null) {
                LOG.debug("set bgBitmap for iv_background");
                remoteViews.setImageViewBitmap(R.id.iv_background, backgroundBitmap);
            }
        }

        // The channel is created on each call. Recreating an existing channel does not change its
        // importance, so this is harmless after the first time.
        createNotificationChannel("message daily new", "message daily new");
        PendingIntent deleteIntent, landingIntent;
        deleteIntent = createDeleteIntent(id, "action_jump_daily_new", colorFillInfo);
        landingIntent = createLandingIntent(id, "action_jump_daily_new", colorFillInfo, picCategory);
        // Title and content both use the same string resource. They fill the standard fields that
        // sit alongside the custom views.
        String title = context.getString(R.string.new_image_push);
        String content = context.getString(R.string.new_image_push);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "message daily new")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setContentIntent(landingIntent)
                .setDeleteIntent(deleteIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        // A custom heads-up view is set only on API 24 and later; on older versions the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomHeadsUpContentView(remoteViews);
        }
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The analytics event is sent only when the NotificationManager is available, so it counts
        // notifications actually posted.
        if (notificationManager != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("action_type", "daily_new_pic");
            AnalyticsManager.getInstance().trackEvent("show_notification", params);
            notificationManager.notify(100200, notification);
        }

        // 加载通知图片
        if (pushInfo instanceof UrlPushInfo) {
            // URL loads run asynchronously after posting. Until they finish, the notification
            // shows the resource images chosen above.
            UrlPushInfo urlPushInfo = (UrlPushInfo) pushInfo;
            // The logo load is skipped in image-only mode, where the logo view is hidden.
            if (!onlyBackgroundImg && !TextUtils.isEmpty(urlPushInfo.logoUrl)) {
                logoTarget = new com.bumptech.glide.request.target.NotificationTarget(context, R.id.iv_logo, remoteViews, notification,
                        100200);
                ImageRequestBuilder<Bitmap> logoRequest = AppUtils.getImageLoader(context).asBitmap();
                logoRequest.load(Uri.parse(urlPushInfo.logoUrl));
                logoRequest.into(logoTarget);
            }

            // The background URL is loaded in every mode, text or image-only, and replaces the
            // bundled background once it arrives.
            if (!TextUtils.isEmpty(urlPushInfo.backgroundUrl)) {
                // push展示: 常规、图文、仅大图, 都使用服务器下发的大图
                LOG.debug("set notificationBgImgUrl for iv_background");
                // The target id 100200 must match the notify call above, or Glide would update a
                // different notification.
                backgroundTarget = new com.bumptech.glide.request.target.NotificationTarget(context, R.id.iv_background, remoteViews, notification,
                        100200);
                ImageRequestBuilder<Bitmap> backgroundRequest = AppUtils.getImageLoader(context).asBitmap();
                backgroundRequest.load(Uri.parse(urlPushInfo.backgroundUrl));
                backgroundRequest.into(backgroundTarget);
            }
        }
    }

    // 推送类型--add_point
    public final void showAddPointNotificationWithInfo(String id, PushInfo pushInfo) {
        // Shows the add-point notification with a custom view. The image handling matches
        // showDailyNewNotification except that there is no logo bitmap or logo URL.
        LOG.debug("add point ===>");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_custom);
        createNotificationChannel("message add point", "message add point");
        // Image-only mode clears the text, hides the logo view and uses the bundled reward
        // background until the real image is set or loaded.
        if (pushInfo.onlyImage) {
            remoteViews.setTextViewText(R.id.tv_title, null);
            remoteViews.setTextViewText(R.id.tv_content, null);
            remoteViews.setImageViewResource(R.id.iv_background, R.drawable.img_push_get_reward_default_bg);
            remoteViews.setViewVisibility(R.id.iv_logo, View.GONE);
        } else {
            String title = pushInfo.title;
            String content = pushInfo.content;

            remoteViews.setTextViewText(R.id.tv_title, title);
            remoteViews.setTextViewText(R.id.tv_content, content);
            remoteViews.setImageViewResource(R.id.iv_background,
                    R.drawable.img_notification_normal_background);
        }

        // Only the background bitmap is used from a BitmapPushInfo; any logoBitmap it carries is
        // ignored.
        if (pushInfo instanceof BitmapPushInfo) {
            BitmapPushInfo bitmapPushInfo = (BitmapPushInfo) pushInfo;
            Bitmap backgroundBitmap = bitmapPushInfo.backgroundBitmap;
            if (backgroundBitmap != null) {
                remoteViews.setImageViewBitmap(R.id.iv_background, backgroundBitmap);
            }
        }

        // The standard title and content always come from string resources, whatever text pushInfo
        // carries.
        String title = context.getString(R.string.add_point_title);
        String content = context.getString(R.string.add_point_content);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "message add point")
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setContentIntent(createLandingIntent(id, "action_jump_add_point", null, null))
                .setDeleteIntent(createDeleteIntent(id, "action_jump_add_point", null))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomHeadsUpContentView(remoteViews);
        }
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("action_type", "wake_paintist");
            AnalyticsManager.getInstance().trackEvent("show_notification", params);
            // Posted under 100300, the id shared with the plain add-point and paint-continue
            // notifications, so it replaces them.
            notificationManager.notify(100300, notification);
        }

        // 加载通知图片
        if (pushInfo instanceof UrlPushInfo) {
            // For UrlPushInfo, only backgroundUrl is loaded; logoUrl is not read here. The target
            // uses the id passed to notify above.
            UrlPushInfo urlPushInfo = (UrlPushInfo) pushInfo;
            String notifiBackgroundImgUrl = urlPushInfo.backgroundUrl;
            if (!TextUtils.isEmpty(notifiBackgroundImgUrl)) {
                LOG.debug("notifiBackgroundImgUrl: " + notifiBackgroundImgUrl);
                backgroundTarget = new com.bumptech.glide.request.target.NotificationTarget(context, R.id.iv_background, remoteViews, notification,
                        100300);
                ImageRequestBuilder<Bitmap> backgroundRequest = AppUtils.getImageLoader(context).asBitmap();
                backgroundRequest.load(Uri.parse(notifiBackgroundImgUrl));
                backgroundRequest.into(backgroundTarget);
            }
        }
    }

    // 推送类型--绘画继续
    public final void showPaintContinueNotification(String id, PicDrawInfo picDrawInfo, boolean isOnlyBackgroundImage, String backgroundImgUrl) {
        // Shows a reminder to continue an unfinished picture, using its local preview as the logo
        // and an optional server background.
        LOG.debug("paint continue ===>");
        // The ColorFillInfo is built from the stored picture's id, source type and lock state, not
        // from server URLs. The tap and delete intents therefore point at the local picture.
        ColorFillInfo colorFillInfo = new ColorFillInfo(picDrawInfo.getId(), picDrawInfo.getSourceType(), picDrawInfo.isSourceLock());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);

        String title = null;
        String content = null;

        // In background-only mode the text views are left untouched, so the layout's own text and
        // background stay until the background URL loads.
        if (!isOnlyBackgroundImage) {
            title = context.getString(R.string.paint_continue_title);

            Random random = new Random(System.currentTimeMillis());
            int[] contentList = new int[]{
                    R.string.paint_continue_content_1,
                    R.string.paint_continue_content_2
            };
            // Picks one of the two content strings at random, each with about equal chance.
            int randomNum = random.nextInt(2);
            content = context.getString(contentList[randomNum]);
            // If the chosen string resource is empty, the method returns before creating a channel
            // or posting anything.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // Falls back to the app name when the title resource is empty.
            remoteViews.setTextViewText(R.id.tv_title, TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
            remoteViews.setTextViewText(R.id.tv_content, content);
        }

        // The channel id doubles as its user-visible name.
        String CONTINUE_ID = "message paint continue";
        createNotificationChannel(CONTINUE_ID, CONTINUE_ID);
        title = context.getString(R.string.paint_continue_title);
        // VISIBILITY_SECRET keeps this notification off a secure lock screen. The landing intent
        // passes no picture category, so no "picture_module" extra is added.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CONTINUE_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setTicker(title)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setContentIntent(createLandingIntent(id, "action_jump_paint_continue", colorFillInfo, null))
                .setDeleteIntent(createDeleteIntent(id, "action_jump_paint_continue", colorFillInfo))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomHeadsUpContentView(remoteViews);
        }
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("action_type", "wake_paintist");
            AnalyticsManager.getInstance().trackEvent("show_notification", params);
            notificationManager.notify(100300, notification);
        }

        // The logo comes from the locally cached preview file for the picture's id. It is loaded
        // only when text is shown, matching the other show methods, which leave out the logo in
        // image-only mode.
        if (!isOnlyBackgroundImage) {
            logoTarget = new com.bumptech.glide.request.target.NotificationTarget(context, R.id.iv_logo, remoteViews, notification,
                    100300);
            com.bumptech.glide.RequestBuilder logoRequest = AppUtils.getImageLoader(context).asBitmap();
            java.io.File previewFile = CacheFiles.getPicturePreview(context, picDrawInfo.getId());
            logoRequest.load(previewFile);
            logoRequest.into(logoTarget);
        }

        // The background URL is loaded even when text is shown. An empty URL leaves the layout's
        // default background.
        if (!TextUtils.isEmpty(backgroundImgUrl)) {
            backgroundTarget = new com.bumptech.glide.request.target.NotificationTarget(context, R.id.iv_background, remoteViews, notification,
                    100300);
            ImageRequestBuilder<Bitmap> backgroundRequest = AppUtils.getImageLoader(context).asBitmap();
            backgroundRequest.load(Uri.parse(backgroundImgUrl));
            backgroundRequest.into(backgroundTarget);
        }
    }

    /**
     * 下载图片并缓存到本地，返回对应的 Bitmap
     *
     * @param bitmapUrl    图片路径
     * @param pictureCoder 标识图片唯一id
     */
    @Nullable
    public final Bitmap downloadBitmapCache(@NonNull String bitmapUrl, @NonNull String pictureCoder) {
        // Downloads an image once into a per-id folder and decodes it, serving later calls from
        // that file. It does blocking network and disk I/O, so it must not be called on the main
        // thread. The cache lives in external app files when available, otherwise in the internal
        // cache directory.
        File externalFilesDir = context.getExternalFilesDir(null);
        String basePath = externalFilesDir == null ? context.getCacheDir().toString() : externalFilesDir.toString();
        File pushCacheFolder = new File(basePath + File.separator + "push_cache");
        // A URL with no slash has no file name to cache under and returns null before any folder
        // is created.
        int index = bitmapUrl.lastIndexOf("/");
        if (index == -1) {
            return null;
        }

        // 1. 创建图片缓存目录
        File logoFolder = new File(pushCacheFolder.getAbsolutePath() + File.separator + "Push" + File.separator + pictureCoder);
        // If the per-id folder cannot be created, the method returns null rather than trying to
        // write into a missing directory.
        if (!logoFolder.exists()) {
            boolean isSuccess = logoFolder.mkdirs();
            if (!isSuccess) {
                return null;
            }
        }

        // 2. 创建图片缓存文件
        File localFile = new File(logoFolder.getAbsolutePath() + File.separator + bitmapUrl.substring(index));
        // The substring keeps the leading slash. For URL "B/img/a.png" and id "42" the file is
        // ".../push_cache/Push/42//a.png", and java.io.File collapses the doubled separator.
        LOG.debug("Bitmap cache file: " + localFile.getAbsolutePath());

        // 3. 图片缓存存在返回Bitmap
        if (localFile.exists()) {
            // An existing file is decoded without checking whether it is still current. decodeFile
            // returns null if the file is not a valid image.
            return BitmapFactory.decodeFile(localFile.getAbsolutePath());
        }

        // 4. 图片缓存不存在下载并返回Bitmap
        boolean isDownloaded = false;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        // Streams the response into the cache file in 4 KB chunks. isDownloaded becomes true only
        // after the loop finishes without an IOException.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(bitmapUrl).openConnection();
            // Only the connect timeout is set, at 4000 ms.
            connection.setConnectTimeout(4000);
            inputStream = new BufferedInputStream(connection.getInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(localFile));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            connection.disconnect();
            isDownloaded = true;
        } catch (IOException e) {
            FileDownloader.logger.error("downloadFile ===> " + e.getMessage(), null);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    FileDownloader.logger.error("downloadFile ===> " + e.getMessage(), null);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    FileDownloader.logger.error("downloadFile ===> " + e.getMessage(), null);
                }
            }
            // 下载失败时删除不完整的缓存文件
            if (!isDownloaded && localFile.exists()) {
                // A failed download deletes whatever was written, so the next call downloads again
                // instead of decoding a truncated file from the cache.
                localFile.delete();
            }
        }

        // Returns null when the download failed; otherwise it decodes the fresh file, which can
        // itself yield null for data that is not an image.
        if (isDownloaded && localFile.exists()) {
            return BitmapFactory.decodeFile(localFile.getAbsolutePath());
        }

        return null;
    }

    // endregion

    public final void createNotificationChannel(String id, String name) {
        // Creates or refreshes a high-importance channel. Callers pass the same string as id and
        // name.
        NotificationChannel notificationChannel;
        // 8.0 以上需要创建通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels exist only on API 26 and later; on older versions the method does nothing
            // and the builders' channel id is ignored.
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationChannel = new NotificationChannel(id, name,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Builds the tap PendingIntent for LandingActivity. The push type becomes the intent action,
     * and optional extras go into a nested bundle under "intent_action_extras": the ColorFillInfo
     * when non-null, and the category only when non-empty.
     */
    @NonNull
    public final PendingIntent createLandingIntent(String id, String type,
                                                   ColorFillInfo colorFillInfo, @Nullable String picCategory) {
        Bundle extrasData = new Bundle();
        // A null ColorFillInfo, as in the add-point calls, leaves the nested bundle without
        // "color_fill_info".
        if (colorFillInfo != null) {
            extrasData.putParcelable("color_fill_info", colorFillInfo);
        }
        if (!TextUtils.isEmpty(picCategory)) {
            extrasData.putString("picture_module", picCategory);
        }
        Intent intent = new Intent(context.getApplicationContext(), LandingActivity.class);
        // Setting the action lets the landing screen tell push types apart. It also makes intents
        // of different types differ for PendingIntent matching, since extras do not count toward
        // that match.
        intent.setAction(type);
        intent.putExtra("push_id", id);
        intent.putExtra("intent_action_extras", extrasData);
        intent.putExtra("source", "Notification");
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        // FLAG_IMMUTABLE is added only from API 23, where the constant exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE | flags;
        }
        // A random request code usually keeps each notification's PendingIntent separate, so
        // posting a new push does not overwrite the extras of one still on screen.
        Random random = new Random();
        int requestId = random.nextInt();
        return PendingIntent.getActivity(context.getApplicationContext(), requestId, intent, flags);
    }

    /**
     * Builds the dismiss PendingIntent as a broadcast with a fixed action. The push type travels
     * in the "intent_action_type" extra because the action is always the same.
     */
    @NonNull
    public final PendingIntent createDeleteIntent(String id, String type, ColorFillInfo colorFillInfo) {
        Bundle extrasData = new Bundle();
        if (colorFillInfo != null) {
            extrasData.putParcelable("color_fill_info", colorFillInfo);
        }
        // The payload keys match createLandingIntent ("push_id", "intent_action_extras"), so
        // receivers can read both intents the same way.
        Intent intent = new Intent("com.welvelix.push.intent.DELETE");
        intent.putExtra("push_id", id);
        intent.putExtra("intent_action_type", type);
        intent.putExtra("intent_action_extras", extrasData);
        // setPackage limits delivery of this implicit broadcast to receivers in this app.
        intent.setPackage(context.getPackageName());

        // A random request code, as in createLandingIntent, keeps delete intents of separate
        // notifications from sharing extras.
        int requestCode = new Random().nextInt();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            flags = PendingIntent.FLAG_IMMUTABLE | flags;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /**
     * A plain Handler bound to the given Looper, with no message handling of its own.
     */
    public static class PushHandler extends Handler {
        public PushHandler(@NonNull Looper looper) {
            super(looper);
        }
    }

    /**
     * Common push text and display mode. When onlyImage is true, the show methods clear both text
     * views and hide the logo.
     */
    public abstract static class PushInfo {
        public String title;
        public String content;
        /**
         * Also controls whether a logo load is attempted in showDailyNewNotification.
         */
        public boolean onlyImage;

        public PushInfo(String pushTitle, String pushContent, boolean onlyImage) {
            this.title = pushTitle;
            this.content = pushContent;
            this.onlyImage = onlyImage;
        }
    }

    /**
     * 通过图片 URL 加载通知图片的推送信息
     */
    public static class UrlPushInfo extends PushInfo {
        /**
         * URLs loaded by Glide after the notification is posted. Empty or null values skip the
         * load.
         */
        public String logoUrl;
        public String backgroundUrl;

        public UrlPushInfo(String pushTitle, String pushContent, boolean onlyImage, String logoUrl, String backgroundUrl) {
            super(pushTitle, pushContent, onlyImage);
            this.title = pushTitle;
            this.content = pushContent;
            this.logoUrl = logoUrl;
            this.backgroundUrl = backgroundUrl;
            this.onlyImage = onlyImage;
        }
    }

    /**
     * 图片已加载为 Bitmap 的推送信息
     */
    public static class BitmapPushInfo extends PushInfo {
        /**
         * Preloaded images set into the views before posting. A null leaves the bundled resource
         * image.
         */
        public Bitmap logoBitmap = null;
        public Bitmap backgroundBitmap = null;

        public BitmapPushInfo(String pushTitle, String pushContent, boolean onlyImage, Bitmap logoBitmap, Bitmap backgroundBitmap) {
            super(pushTitle, pushContent, onlyImage);
            this.title = pushTitle;
            this.content = pushContent;
            this.logoBitmap = logoBitmap;
            this.backgroundBitmap = backgroundBitmap;
        }
    }

    /**
     * Opens the screen a tapped push asks for; the receiver's name for startLandingActivity.
     */
    public void openPushAction(@NonNull String type, ColorFillInfo colorFillInfo, String picCategory, String recallInfoJson) {
        // Passes every argument through unchanged.
        startLandingActivity(type, colorFillInfo, picCategory, recallInfoJson);
    }

    // region Start Landing Activity
    public void startLandingActivity(@NonNull String type, ColorFillInfo colorFillInfo,
                                     String picCategory, String recallInfoJson) {
        // Starts LandingActivity directly instead of through a PendingIntent, with the push type
        // as the action and the same nested extras bundle the PendingIntents use.
        Intent landingIntent = new Intent(context, LandingActivity.class);
        Bundle extrasData = new Bundle();
        if (colorFillInfo != null) {
            extrasData.putParcelable("color_fill_info", colorFillInfo);
        }

        // The recall JSON is added only when non-empty, under "recall_info", a different key from
        // the "recall_info_json" given to RemindDialogActivity.
        if (!TextUtils.isEmpty(recallInfoJson)) {
            extrasData.putString("recall_info", recallInfoJson);
        }

        // Only null falls back to "daily". An empty string is stored as it is, unlike
        // createLandingIntent, which leaves out an empty category.
        if (picCategory != null) {
            extrasData.putString("picture_module", picCategory);
        } else {
            extrasData.putString("picture_module", "daily");
        }
        landingIntent.putExtra("intent_action_extras", extrasData);
        landingIntent.setAction(type);
        // NEW_TASK is needed because the stored context is the application context, not an
        // activity.
        landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For the recall action, matched without regard to case, the shared AdState is marked as
        // launched from recall before the activity starts. requireNonNull throws if
        // AdManager.getInstance() returns null, and then the activity is not started.
        if ("action_jump_daily_recall".equalsIgnoreCase(type)) {
            Objects.requireNonNull(AdManager.getInstance());
            AdState.getInstance().launchedFromRecall = true;
        }
        context.startActivity(landingIntent);
    }
    // endregion
}
