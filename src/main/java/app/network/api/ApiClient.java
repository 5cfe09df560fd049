/*
 * Builds request URLs and form bodies for the picture server and sends them with OkHttp. The base
 * URL comes from a system-property override if one is set, otherwise from the test or production
 * address chosen by AppPrefs. GET endpoints get shared query parameters from appendCommonQuery,
 * and tracking POSTs get shared form fields from buildCommonParams; both add a day-range "cursor"
 * only when isCursorUpdateEnabled allows it. The blocking requestJson and postRequest pass their
 * responses to parseResponse, which yields a JSONObject or null, while fetchComments runs
 * asynchronously and reports through ResultCallback. Track uid work runs as a TrackUidTask, and
 * its result comes back through a UrlCallback from onPostExecute.
 */
package app.network.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.asset.loader.DayRangeUtil;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import framework.config.ConfigKey;
import app.file.StringEscaper;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.comment.CommentResponseInfo;
import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;
import com.rennonix.paintist.main.model.comment.SendCommentResponseInfo;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.FormBody;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API 类用于请求图片相关 API 和数据上报。
 */
public class ApiClient {
    /**
     * The task and callback classes in this package import this shared logger statically.
     */
    public static final Logger2 LOG = Logger2.getLogger(ApiClient.class);
    /**
     * Volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    public static volatile ApiClient instance;


    /**
     * 获取单例对象
     *
     * @param context Context
     * @return {@code ApiClient}
     */
    public static ApiClient getInstance(Context context) {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each building a client.
        // Only the first caller's context is used; later callers' contexts are ignored.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * The application context, not the caller's, so the long-lived singleton never holds on to an
     * Activity.
     */
    public final Context appContext;
    /**
     * Only fetchComments uses this shared client; requestJson and postRequest build a fresh
     * OkHttpClient for every call.
     */
    public final OkHttpClient httpClient = new OkHttpClient();
    // The same client and context under the names callers use
    public final OkHttpClient okHttpClient = httpClient;
    public final OkHttpClient client = httpClient;
    public final Context context;
    /**
     * config, environment, serverType and host are all assigned the same application context in
     * the constructor.
     */
    public final Context config;
    public final Context environment;
    public final Context serverType;
    public final Context host;
    // The request in flight that a new one replaces
    public Call currentCall;
    public Call pendingCall;
    public Call pendingCallSecond;
    /**
     * Counts the attempts made by retryTrackUserInstall; it is checked against the limit of 3
     * there.
     */
    public int retryCount = 0;

    public ApiClient(Context context) {
        appContext = context.getApplicationContext();
        this.context = appContext;
        config = appContext;
        environment = appContext;
        serverType = appContext;
        host = appContext;
    }

    public static String getApiUrl(Context context) {
        String override = getBaseUrlOverride();
        if (override != null) {
            return override;
        }
        if (AppPrefs.isTestEnvironment(context)) {
            return "https://api-test.example/api";
        }
        return "https://api.example/api";
    }

    public static String getBaseUrl(Context context) {
        String override = getBaseUrlOverride();
        if (override != null) {
            return override;
        }
        if (AppPrefs.isTestEnvironment(context)) {
            return "https://api-test.example/api";
        }
        return "https://api.example/api";
    }

    /**
     * 更新 API 接口所需的 track uid 参数
     *
     * @param callback track uid 回调
     */
    public void executeTrackUidTask(@NonNull UrlCallback callback) {
        // The empty Void array fills AsyncTask's varargs parameters; the task reads no input.
        TaskExecutor.execute(new TrackUidTask(appContext, callback), new Void[0]);
    }

    /**
     * AsyncTask 任务，用于更新 track uid
     */
    public static class TrackUidTask extends AsyncTask<Void, Void, String> {

        /**
         * Held weakly so a queued task does not keep the context alive. A cleared reference makes
         * the task return the empty string.
         */
        public final WeakReference<Context> contextRef;
        public final UrlCallback callback;

        public TrackUidTask(@NonNull Context context, @NonNull UrlCallback callback) {
            contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        public String doInBackground(Void... params) {
            // Stays empty when the context is gone, which UrlCallback's contract allows.
            String trackUid = "";
            if (contextRef != null && contextRef.get() != null) {
                String aaid = AppUtils.getAdvertisingId(contextRef.get());
                String oldTrackUid = AppPrefs.getTrackUid(contextRef.get());
                // Writes the advertising id under "user_track_uid" only when an id is available
                // and no track uid is stored yet, so an existing value is never overwritten.
                if (!TextUtils.isEmpty(aaid) && TextUtils.isEmpty(oldTrackUid)) {
                    Context context = contextRef.get();
                    SharedPreferences.Editor editor = AppPrefs.PREFS.getEditor(context);
                    if (editor != null) {
                        editor.putString("user_track_uid", aaid);
                        editor.apply();
                    }
                }

                // The result is the encoded advertising id, fetched again here, not the value read
                // from or written to prefs.
                trackUid = StringEscaper.encode(AppUtils.getAdvertisingId(contextRef.get()));
            }

            return trackUid;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // AsyncTask runs onPostExecute on the main thread, so the callback gets the encoded
            // uid there.
            callback.onResult(result);
        }
    }

    /**
     * 重试追踪用户安装信息，最多重试 3 次
     */
    public static void retryTrackUserInstall(ApiClient client) {
        // The counter persists on the client across calls, so at most three retries happen in
        // total. Calls with retryCount at 0, 1 and 2 each start a task (ending at 3); any later
        // call only logs.
        if (client.retryCount < 3) {
            client.retryCount++;
            LOG.info("retryTrackUserInstall ==> start");
            // Starts another track uid task whose callback is an InstallTracker built for this
            // client.
            client.executeTrackUidTask(new InstallTracker(client));
        } else {
            LOG.info("retryTrackUserInstall ==> retry count is reached max");
        }
    }

    public String buildTopImageBannersUrl() {
        Uri.Builder builder = Uri.parse(getApiUrl(appContext) + "/v2/config").buildUpon()
                .appendPath("top_img_banners");
        appendCommonQuery(builder);
        builder.appendQueryParameter("support_version", "2");
        return builder.build().toString();
    }

    /**
     * Same pattern as the banners URL, but for the "/v2/local_push" path.
     */
    public String buildLocalPushUrl() {
        Uri.Builder builder = Uri.parse(getApiUrl(appContext) + "/v2/local_push").buildUpon();
        appendCommonQuery(builder);
        builder.appendQueryParameter("support_version", "2");
        return builder.build().toString();
    }

    /**
     * Has no query parameters; callers append further path parts to it.
     */
    public String buildPicturesUrl() {
        return getApiUrl(appContext) + "/v2/pictures";
    }

    /**
     * 用于 API 请求之前获取自定义参数
     */
    public interface ParamsCallback {
        /**
         * 获取 API 请求配置参数的回调
         *
         * @param builder 参数收集工具类
         */
        void onParams(@NonNull FormBody.Builder builder);
    }

    public interface ApiListener {
    }

    public interface RequestListener {
    }

    /**
     * 用于获取 track 参数之后的回调
     * 因为 {@link AsyncTask#execute(Object[])} 执行之后的结果是通过 {@link AsyncTask#onPostExecute(Object)}
     * 回调的，所以需要设置一个回调
     */
    public interface UrlCallback {
        /**
         * 获取到经过 encode 之后的 trackUid
         *
         * @param mainUrl 经过 encode 之后的 trackUid，可能为空字符串
         */
        void onResult(@NonNull String mainUrl);
    }

    /**
     * For example, openDays 3 gives "day-range-3", sent as the "cursor" value.
     */
    public final String getDayRangeTag(int openDays) {
        return "day-range-" + openDays;
    }

    /**
     * The remote flag "app_UseCursorUpdate" is read with true as its default, and a false value
     * disables the cursor at once. Otherwise the local install flag decides.
     */
    public final boolean isCursorUpdateEnabled() {
        RemoteConfig config = RemoteConfig.getInstance();
        ConfigKey configItem = config.getItem("app_UseCursorUpdate");
        if (!config.getBoolean(configItem, true)) {
            return false;
        }

        // Do not update user cursor for those who installed before cursor released
        SharedPreferences prefs = appContext.getSharedPreferences("main", Context.MODE_PRIVATE);
        // Missing prefs or a missing key count as not installed before the release, which leaves
        // the cursor enabled.
        boolean isInstallBeforeRelease = prefs != null && prefs.getBoolean("install_before_cursor_update", false);
        return !isInstallBeforeRelease;
    }

    /**
     * Returns an open builder so each tracking task can add its own fields before calling build.
     * Most values pass through StringEscaper.encode; app_version_code, install_days, platform and
     * cursor are added as they are. The language is language plus country with no separator, e.g.
     * "en" and "US" give "enUS".
     */
    public static FormBody.Builder buildCommonParams(ApiClient client) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("region", StringEscaper.encode(AppUtils.getUserIdentifier(client.appContext)));
        builder.add("language", StringEscaper.encode(app.asset.loader.AppContextHolder.getLocale().getLanguage() + "" + app.asset.loader.AppContextHolder.getLocale().getCountry()));
        // Both track_uid and pseudo_user_id take the advertising id here, whereas
        // appendCommonQuery reads the stored track uid.
        builder.add("track_uid", StringEscaper.encode(AppUtils.getAdvertisingId(client.appContext)));
        builder.add("pseudo_user_id", StringEscaper.encode(AppUtils.getAdvertisingId(client.appContext)));
        builder.add("os_version", StringEscaper.encode(Build.VERSION.RELEASE));
        builder.add("app_version", StringEscaper.encode(""));
        builder.add("app_version_code", String.valueOf(31232));
        builder.add("install_days", AppUtils.getDaysSinceInstall(client.appContext));
        builder.add("platform", "android");
        if (client.isCursorUpdateEnabled()) {
            builder.add("cursor", client.getDayRangeTag(DayRangeUtil.getOpenDays(client.appContext)));
        }

        return builder;
    }

    /**
     * Blocks until the response arrives, so it must not run on the main thread, where Android
     * rejects network access. Network failures throw IOException; HTTP-level outcomes become a
     * JSONObject or null through parseResponse.
     */
    public static JSONObject requestJson(ApiClient client, String url) throws IOException {
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Call call = httpClient.newCall(requestBuilder.build());
        Response response = call.execute();
        return client.parseResponse(url, response);
    }

    /**
     * Blocking like requestJson. The parsed result is discarded, so callers learn about HTTP
     * errors only through the log.
     */
    public final void postRequest(RequestBody body, String url) throws IOException {
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.method("POST", body);
        requestBuilder.url(url);
        Call call = httpClient.newCall(requestBuilder.build());
        Response response = call.execute();
        parseResponse(url, response);
    }

    /**
     * Non-2xx responses return null after their body is closed. A 200 body is parsed and returned,
     * or null if it cannot be read or parsed. Any other 2xx code, e.g. 201 with {"error_code":5},
     * logs "errorCode: 5" and still returns the parsed object.
     */
    public final JSONObject parseResponse(String url, @NonNull Response response) {
        if (response.isSuccessful()) {
            if (response.code() == 200) {
                ResponseBody body = response.body();
                if (body == null) {
                    LOG.error("ResponseBody is null:" + url, null);
                    return null;
                }

                try {
                    // ResponseBody.string reads the whole body and closes it, so the body can be
                    // consumed only once.
                    JSONObject result = new JSONObject(body.string());
                    LOG.info("post data succeeded: " + result.toString());
                    return result;
                } catch (JSONException | IOException e) {
                    // A read or parse failure ends at the final return null.
                    LOG.error(null, e);
                }
            } else {
                JSONObject result;
                ResponseBody body = response.body();
                if (body == null) {
                    LOG.error("ResponseBody is null:" + url, null);
                    return null;
                }

                try {
                    result = new JSONObject(body.string());
                } catch (JSONException | IOException e) {
                    LOG.error(null, e);
                    return null;
                }
                try {
                    // getInt throws when "error_code" is absent; that is logged and the object is
                    // still returned.
                    int errorCode = result.getInt("error_code");
                    LOG.error("post data failed, errorCode: " + errorCode, null);
                } catch (JSONException e) {
                    LOG.error(null, e);
                }

                return result;
            }
        } else {
            // Closing the unread body releases the connection back to OkHttp.
            LOG.error("response not successful:" + url, null);
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
        }

        return null;
    }

    /**
     * Appends the shared query parameters that every GET built by this class carries. Launch
     * times, random number and deep-link id come from AppPrefs, the VIP unlock flag from remote
     * config with false as its default, and track_uid and pseudo_user_id both from the stored
     * track uid.
     */
    public final void appendCommonQuery(Uri.Builder builder) {
        builder.appendQueryParameter("support_level", String.valueOf(1));
        builder.appendQueryParameter("install_days", AppUtils.getDaysSinceInstall(appContext));
        RemoteConfig config = RemoteConfig.getInstance();
        ConfigKey configItem = config.getItem("app_IsFreshUserUnlockVip");
        builder.appendQueryParameter("fresh_user_unlock_vip", String.valueOf(config.getBoolean(configItem, false)));
        builder.appendQueryParameter("launch_times", String.valueOf(AppPrefs.getLaunchTimes(appContext)));
        builder.appendQueryParameter("language", StringEscaper.encode(app.asset.loader.AppContextHolder.getLocale().getLanguage() + "" + app.asset.loader.AppContextHolder.getLocale().getCountry()));
        builder.appendQueryParameter("user_random_number", String.valueOf(AppPrefs.getUserRandomNumber(appContext)));
        builder.appendQueryParameter("deep_link_id", AppPrefs.getDeepLinkId(appContext));
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("track_uid", StringEscaper.encode(AppPrefs.getTrackUid(appContext)));
        builder.appendQueryParameter("pseudo_user_id", StringEscaper.encode(AppPrefs.getTrackUid(appContext)));
        if (isCursorUpdateEnabled()) {
            builder.appendQueryParameter("cursor", getDayRangeTag(DayRangeUtil.getOpenDays(appContext)));
        }
    }

    /**
     * In fetchComments these methods are called on an OkHttp worker thread, not the main thread.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailure(Exception e);
    }

    /**
     * Returns the enqueued Call so the caller can cancel it. The response is turned into a
     * CommentsResponseInfo, and every problem ends in onFailure.
     */
    public Call fetchComments(@NonNull String mainArtId, @NonNull String pageNum, @NonNull String pageSize, @NonNull ResultCallback<CommentsResponseInfo> callback) {
        Uri uri = Uri.parse(getApiUrl(appContext) + "/v2/picture/comments").buildUpon()
                .appendQueryParameter("item_id", mainArtId)
                .appendQueryParameter("page_num", pageNum)
                .appendQueryParameter("page_size", pageSize)
                .build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri.toString());
        Call call = httpClient.newCall(requestBuilder.build());
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("Comment", "requestSendComment Exception");
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    callback.onFailure(new Exception("get data is null"));
                    return;
                }
                CommentsResponseInfo responseData = null;
                // string() consumes and closes the body.
                String jsonStr = body.string();
                // An empty body fails early, so the non-empty check that follows is always true.
                if (jsonStr.isEmpty()) {
                    callback.onFailure(new Exception("json.isEmpty()"));
                    return;
                }
                if (!jsonStr.isEmpty()) {
                    try {
                        JSONObject commentJSONObject = new JSONObject(jsonStr);
                        JSONArray itemsJsonArray = commentJSONObject.optJSONArray("items");
                        ArrayList<CommentResponseInfo> items = new ArrayList<>();

                        int totalPages = commentJSONObject.optInt("total_pages");
                        String pageNum = commentJSONObject.optString("page_num");
                        String pageSize = commentJSONObject.optString("page_size");
                        String totalNum = commentJSONObject.optString("total_num");

                        // Built before the items are read. The setters after the loop write the
                        // same values again, and the list passed here is the same one they fill.
                        responseData = new CommentsResponseInfo(totalPages,pageNum,pageSize,totalNum,items);
                        if (itemsJsonArray != null) {
                            for (int i = 0; i < itemsJsonArray.length(); i++) {
                                JSONObject itemJsonObject = itemsJsonArray.optJSONObject(i);

                                String picId = itemJsonObject.optString("");
                                String comment = itemJsonObject.optString("comment");
                                String nickname = itemJsonObject.optString("nick_name");
                                // getString throws when "region" or "record_time" is missing. That
                                // drops the whole page into the JSONException branch and reports
                                // failure.
                                String region = itemJsonObject.getString("region");
                                // Only the first ten characters are kept, e.g. "YYYY-MM-DD
                                // hh:mm:ss" becomes "YYYY-MM-DD".
                                String recordTime = itemJsonObject.getString("record_time").substring(0, 10);


                                CommentResponseInfo commentResponseInfo = new CommentResponseInfo();
                                commentResponseInfo.setPicId(picId);
                                commentResponseInfo.setComment(comment);
                                commentResponseInfo.setNickname(nickname);
                                commentResponseInfo.setRegion(region);
                                commentResponseInfo.setRecordTime(recordTime);
                                items.add(commentResponseInfo);  //每一项装入list
                            }
                        }
                        responseData.setItems(items);
                        responseData.setTotalPages(totalPages);
                        responseData.setPageNum(pageNum);
                        responseData.setPageSize(pageSize);
                        responseData.setTotalNum(totalNum);

                    } catch (JSONException e) {
                        Log.d("Comment", "commentJSONObject error");
                        // A JSON error leaves responseData null, which then reports "Response data
                        // is null".
                        responseData = null;
                    }
                }
                if (responseData == null) {
                    callback.onFailure(new Exception("Response data is null"));
                    return;
                }
                callback.onSuccess(responseData);
            }
        });
        return call;
    }

    /**
     * Fetching the track uid comes first. The CommentUpdater is wrapped in a UserInfoReporter that
     * serves as the UrlCallback. Note the CommentUpdater constructor takes the comment before the
     * region, unlike this method's parameters.
     */
    public void sendComment(@NonNull String nickname, @NonNull String region, @NonNull String comment, ResultCallback<SendCommentResponseInfo> callback) {
        CommentUpdater commentUpdater = new CommentUpdater(this, nickname, comment, region, callback);
        executeTrackUidTask(new UserInfoReporter(this, commentUpdater));
    }

    /**
     * The system property "paintist.api.base", when set, replaces the server's base url (the
     * whole "https://api.example/api" part) so requests go to a stand-in server. Null when unset.
     */
    public static String getBaseUrlOverride() {
        // A blank property counts as unset. The value is trimmed, and every trailing slash is
        // removed so appended paths like "/v2/config" do not produce "//".
        String base = System.getProperty("paintist.api.base");
        if (base == null || base.trim().isEmpty()) {
            return null;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /**
     * buildBaseUrl, getServerUrl and getPictureServerUrl only delegate, so all of them give the
     * same URL as getApiUrl and getBaseUrl(Context).
     */
    public static String buildBaseUrl(Context context) {
        return getBaseUrl(context);
    }

    public static String getServerUrl(Context context) {
        return getApiUrl(context);
    }

    public static String getPictureServerUrl(Context context) {
        return getApiUrl(context);
    }

    // The pictures api, under which "daily", "feeds", "groups" etc. are appended
    public String getBaseUrl() {
        // Not the same as the static getBaseUrl(Context), which the tasks import statically and
        // which returns the server root without "/v2/pictures".
        return buildPicturesUrl();
    }

    /**
     * appendCommonParams, addCommonParams and needEnableCursor only delegate to appendCommonQuery
     * and isCursorUpdateEnabled.
     */
    public final void appendCommonParams(Uri.Builder builder) {
        appendCommonQuery(builder);
    }

    public final void addCommonParams(Uri.Builder builder) {
        appendCommonQuery(builder);
    }

    public final boolean needEnableCursor() {
        return isCursorUpdateEnabled();
    }

    // Runs the callback with the encoded track uid once it is known
    public void runTask(@NonNull UrlCallback callback) {
        executeTrackUidTask(callback);
    }

    /**
     * Receives a request's call (so it can be cancelled) and supplies the callback for its response.
     */
    public interface ApiObserver {
        void setCall(@NonNull Call call);

        @NonNull
        Callback createCallback();
    }

}
