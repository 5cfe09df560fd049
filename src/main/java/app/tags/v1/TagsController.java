/*
 * Keeps the tag list in a ConfigStore cache, hands it to the gallery, and refreshes it from the
 * server when the last stored refresh is a day old. loadCachedTags parses the cached JSON array
 * into TagInfo objects and then asks refreshTags for a refresh with no callback. refreshTags
 * compares the stored timestamp with the clock; if the data is stale, it builds a request URL with
 * app, device and locale parameters and sends it on a new thread. A non-empty tag list is written
 * by saveTagsData, which is followed by a TagsUpdatedEvent. Callers learn the outcome only through
 * notifyLoaded or notifyError, which post a runnable to the main handler.
 */
package app.tags.v1;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.WorkerThread;

import app.common.ConfigStore;
import app.common.Logger2;
import app.asset.loader.AppContextHolder;
import app.data.LocalTagsSource;
import app.events.TagsUpdatedEvent;
import app.file.AppForegroundChecker;
import app.file.StringEscaper;
import app.network.api.ApiClient;
import app.network.api.TrackingManager;
import app.prefs.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagsController {
    /**
     * Shared by the background request thread and the notify paths, so every log line is tagged
     * the same way.
     */
    public static final Logger2 LOG = new Logger2("TagsController");
    /**
     * Lazily created by getInstance; the constructor itself does not set this field.
     */
    public static TagsController instance;
    public Context context;
    /**
     * The "TagsRecommend" store holds the keys TagsData, RefreshedTimeStamp, VersionTag, Region
     * and Highlight, all read and written through this class.
     */
    public ConfigStore cache;

    /**
     * Declares no methods; both runnables cast it to GalleryFragment.TagsListener, so any other
     * implementation throws ClassCastException once its runnable runs on the main thread.
     */
    public interface TagsCallback {
    }

    public TagsController(Context context) {
        this.context = context;
        this.cache = new ConfigStore("TagsRecommend");
    }

    /**
     * Returns a fresh list on each call, so callers may keep it without seeing later cache
     * changes.
     */
    public CopyOnWriteArrayList<TagInfo> loadCachedTags() {
        CopyOnWriteArrayList<TagInfo> tags = new CopyOnWriteArrayList<>();
        // Cached or broken data triggers a refresh; no cached data falls back to the local tags
        boolean needRefresh = false;
        try {
            JSONArray tagsArray = new JSONArray(this.cache.getString(this.context, "TagsData", "[]"));
            // An empty cached array ("[]" is also the default when nothing is stored) takes the
            // local-tags branch, and no refresh is scheduled from here in that case.
            if (tagsArray.length() != 0) {
                for (int i = 0; i < tagsArray.length(); i++) {
                    JSONObject tagObject = tagsArray.getJSONObject(i);
                    Log.d("TagsController", "===> tagData" + tagObject);
                    TagInfo tagInfo = parseTag(tagObject);
                    // Entries missing a required field come back null from parseTag and are
                    // dropped, while the rest of the array is still used.
                    if (tagInfo != null) {
                        tags.add(tagInfo);
                    }
                }
                needRefresh = true;
            } else {
                // This replaces the list built above with the one LocalTagsSource returns.
                tags = LocalTagsSource.load(this.context);
            }
        } catch (JSONException e) {
            LOG.error("JSONException", e);
            needRefresh = true;
        }
        if (needRefresh) {
            // A null callback means nothing is posted back when the refresh ends, so the
            // TagsLoadedRunnable that calls this method cannot start itself again.
            refreshTags(null);
        }
        return tags;
    }

    /**
     * Returns null instead of throwing when tag_id, display_name or thumbnail_url is missing.
     * coverImageUrl stays null when cover_image_url is absent.
     */
    public final TagInfo parseTag(JSONObject jsonObject) {
        try {
            TagInfo tagInfo = new TagInfo();
            tagInfo.tagId = jsonObject.getString("tag_id");
            tagInfo.displayName = jsonObject.getString("display_name");
            jsonObject.getString("thumbnail_url");
            if (jsonObject.has("cover_image_url")) {
                tagInfo.coverImageUrl = jsonObject.getString("cover_image_url");
            }
            return tagInfo;
        } catch (JSONException e) {
            LOG.error("JSONException", e);
            return null;
        }
    }

    @WorkerThread
    public void refreshTags(final TagsCallback tagsCallback) {
        long refreshedTime = this.cache.getLong(this.context, "RefreshedTimeStamp", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Data refreshed less than one day ago is still used
        if (currentTimeMillis <= refreshedTime || currentTimeMillis - refreshedTime >= 86400000) {
            LOG.info("Refresh tags data from server");
            // The request runs on its own thread, so this method returns at once, before any
            // result is known.
            new Thread(new Runnable() {
                public void run() {
                    Uri.Builder builder = Uri.parse(ApiClient.getApiUrl(TrackingManager.getInstance(TagsController.this.context).api.appContext) + "/v2/pictures/tags").buildUpon().appendQueryParameter("product_code", StringEscaper.encode("Paintist")).appendQueryParameter("region", StringEscaper.encode(AppUtils.getUserIdentifier(TagsController.this.context)));
                    TagsController tagsController = TagsController.this;
                    // The stored VersionTag is sent as last_version_tag. It is null before the
                    // first successful save.
                    Uri.Builder builderWithIds = builder.appendQueryParameter("last_version_tag", StringEscaper.encode(tagsController.cache.getString(tagsController.context, "VersionTag", null))).appendQueryParameter("track_uid", StringEscaper.encode(AppUtils.getAdvertisingId(TagsController.this.context))).appendQueryParameter("pseudo_user_id", StringEscaper.encode(AppUtils.getAdvertisingId(TagsController.this.context))).appendQueryParameter("device_uuid", StringEscaper.encode(AppForegroundChecker.getDeviceUuid(TagsController.this.context)));
                    StringBuilder sb = new StringBuilder();
                    // Builds a language_country value such as "en_US" from the app locale.
                    sb.append(AppContextHolder.getLocale().getLanguage());
                    sb.append("_");
                    sb.append(AppContextHolder.getLocale().getCountry());
                    Uri.Builder builderWithDevice = builderWithIds.appendQueryParameter("language", StringEscaper.encode(sb.toString())).appendQueryParameter("device_model", StringEscaper.encode(Build.MODEL)).appendQueryParameter("os_version", StringEscaper.encode(Build.VERSION.RELEASE));
                    Logger2 appUtilsLogger = AppUtils.LOGGER;
                    Uri uri = builderWithDevice.appendQueryParameter("app_version", StringEscaper.encode("3.1.232")).appendQueryParameter("app_version_code", String.valueOf(31232)).appendQueryParameter("platform", "android").appendQueryParameter("app_id", TagsController.this.context.getPackageName()).appendQueryParameter("install_days", AppUtils.getDaysSinceInstall(TagsController.this.context)).build();
                    TagsController.LOG.debug("get tags data of url: " + uri.toString());
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(uri.toString());
                    Request request = requestBuilder.build();
                    OkHttpClient client = new OkHttpClient();
                    // The try-with-resources closes the response on every branch, including the
                    // early returns when the body is null.
                    try (Response response = client.newCall(request).execute()) {
                        // A 304 is tested first because OkHttp's isSuccessful() only covers 200 to
                        // 299. Only the timestamp is renewed, and the cached tags are kept.
                        if (response.code() == 304) {
                            TagsController.LOG.verbose("Tags data not modified");
                            TagsController controller = TagsController.this;
                            long now = System.currentTimeMillis();
                            controller.cache.putLong(controller.context, "RefreshedTimeStamp", now);
                            TagsController.notifyLoaded(TagsController.this, tagsCallback);
                        } else if (!response.isSuccessful()) {
                            TagsController.notifyError(TagsController.this, tagsCallback, "response not successful");
                        } else if (response.code() != 200) {
                            TagsController.LOG.error("Get tags data from server failed, response.code()= " + response.code(), null);
                            try {
                                ResponseBody body = response.body();
                                if (body == null) {
                                    TagsController.LOG.error("ResponseBody is null", null);
                                    // Returning here posts neither onLoaded nor onError.
                                    return;
                                }
                                // A body that is not JSON, or that has no integer error_code,
                                // throws JSONException and is reported through the handler below.
                                int errorCode = new JSONObject(body.string()).getInt("error_code");
                                TagsController.LOG.error("Get tags data failed, errorCode: " + errorCode, null);
                                TagsController.notifyError(TagsController.this, tagsCallback, "Error Code: " + errorCode);
                            } catch (JSONException e) {
                                TagsController.LOG.error("JSONException when get tags data", e);
                                TagsController.notifyError(TagsController.this, tagsCallback, e.getMessage());
                            } catch (IllegalStateException e) {
                                TagsController.LOG.error("IllegalStateException when get tags data", e);
                                TagsController.notifyError(TagsController.this, tagsCallback, e.getMessage());
                            }
                        } else {
                            TagsController.LOG.verbose("Get tags data succeeded");
                            try {
                                ResponseBody body = response.body();
                                if (body == null) {
                                    TagsController.LOG.error("ResponseBody is null", null);
                                    return;
                                }
                                JSONObject result = new JSONObject(body.string());
                                TagsController.LOG.debug(result.toString());
                                String versionTag = result.getString("version_tag");
                                String region = result.getString("region");
                                JSONArray tagsArray = result.getJSONArray("tags");
                                // An empty tag list leaves the cache and timestamp unchanged, so
                                // the next check still counts as stale. The callback is still told
                                // the load succeeded.
                                if (tagsArray != null && tagsArray.length() > 0) {
                                    // Saving before posting the event means subscribers that
                                    // reload from the cache already see the new tags.
                                    TagsController.saveTagsData(TagsController.this, tagsArray, versionTag, region);
                                    EventBus.getDefault().post(new TagsUpdatedEvent());
                                }
                                TagsController.notifyLoaded(TagsController.this, tagsCallback);
                            } catch (JSONException e) {
                                TagsController.LOG.error("JSONException when get tags data", e);
                                TagsController.notifyError(TagsController.this, tagsCallback, e.getMessage());
                            } catch (IllegalStateException e) {
                                TagsController.LOG.error("IllegalStateException when get tags data", e);
                                TagsController.notifyError(TagsController.this, tagsCallback, e.getMessage());
                            }
                        }
                    } catch (IOException e) {
                        TagsController.LOG.error("==> onFailure, get tags data from server failed", e);
                        TagsController.notifyError(TagsController.this, tagsCallback, e.getMessage());
                    }
                }
            }).start();
            return;
        }
        LOG.verbose("Last refresh time is within cache period, no need to do refresh.");
        // Even without a network call, the callback is answered on the main thread, so callers see
        // the same threading in both paths.
        if (tagsCallback != null) {
            TagsLoadedRunnable tagsLoadedRunnable = new TagsLoadedRunnable(this, tagsCallback);
            AppContextHolder.mainHandler.post(tagsLoadedRunnable);
        }
    }

    /**
     * Posts to the main handler so the callback can touch views; a null callback is silently
     * ignored.
     */
    public static void notifyLoaded(TagsController tagsController, TagsCallback tagsCallback) {
        Objects.requireNonNull(tagsController);
        if (tagsCallback != null) {
            TagsLoadedRunnable tagsLoadedRunnable = new TagsLoadedRunnable(tagsController, tagsCallback);
            AppContextHolder.mainHandler.post(tagsLoadedRunnable);
        }
    }

    public static void notifyError(TagsController tagsController, TagsCallback tagsCallback, String message) {
        Objects.requireNonNull(tagsController);
        if (tagsCallback != null) {
            TagsErrorRunnable tagsErrorRunnable = new TagsErrorRunnable(tagsController, tagsCallback, message);
            AppContextHolder.mainHandler.post(tagsErrorRunnable);
        }
    }

    /**
     * Highlight is read with a default of true and written back, so an existing value is kept and
     * a missing one is stored as true. The timestamp written here is what refreshTags compares
     * against.
     */
    public static void saveTagsData(TagsController tagsController, JSONArray tagsArray, String versionTag, String region) {
        boolean highlight = tagsController.cache.getBoolean(tagsController.context, "Highlight", true);
        tagsController.cache.putString(tagsController.context, "TagsData", tagsArray.toString());
        tagsController.cache.putLong(tagsController.context, "RefreshedTimeStamp", System.currentTimeMillis());
        tagsController.cache.putString(tagsController.context, "VersionTag", versionTag);
        tagsController.cache.putString(tagsController.context, "Region", region);
        tagsController.cache.putBoolean(tagsController.context, "Highlight", highlight);
    }

    /**
     * Double-checked creation keeps the application context rather than the caller's, so an
     * Activity passed in is not held by the singleton.
     */
    public static TagsController getInstance(Context context) {
        if (instance == null) {
            synchronized (TagsController.class) {
                if (instance == null) {
                    instance = new TagsController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
