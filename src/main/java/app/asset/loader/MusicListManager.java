/*
 * Manages the music track list. It reads the list from the "main" preferences or a bundled raw
 * resource, refreshes it from the server over OkHttp, and decides which tracks can play now. A
 * track is available if its file already exists in the app's Music directory, named by id plus the
 * URL's extension, or if its name is one of two presets bundled as raw resources. A server reply
 * that parses to at least one item is saved under the "music_list" preference key. Results and
 * errors reach callbacks through a main-looper handler.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.rennonix.paintist.main.model.MusicItemInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing.BillingHelper;
import app.files.ColorFillParser;
import app.common.Logger2;
import app.network.api.ApiClient;
import app.prefs.AppPrefs;
import app.util.MessageHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class MusicListManager {
    public static final Logger2 LOG = Logger2.createLogger(MusicListManager.class);
    public static final Logger2 log = LOG;
    public static final String[] presetNames;
    public MusicMainHandler mainHandler;
    public List<Call> pendingCalls;
    public OkHttpClient httpClient;

    static {
        // Order matters: getRawResId maps position 0 to R.raw.dreamland and position 1 to
        // R.raw.christmas. Entries are lowercase because they are compared with
        // name.toLowerCase().
        presetNames = new String[]{"dreamland", "christmas"};
    }

    public MusicListManager() {
        super();
        this.httpClient = new OkHttpClient();
        this.mainHandler = new MusicMainHandler(Looper.getMainLooper());
    }

    /**
     * Each entry needs id, name, url and is_vip. Parsing stops at the first JSONException and
     * returns the items read so far, so a bad third entry yields the first two. Malformed
     * top-level text gives an empty list; the result is never null.
     */
    @NonNull
    public List<MusicItemInfo> parseMusicList(@NonNull String jsonText) {
        MusicItemInfo musicItemInfo;
        ArrayList<MusicItemInfo> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonText);
            JSONArray jsonArray = json.getJSONArray("music_items");
            int size = jsonArray.length();
            for(int i = 0; i < size; i++) {
                json = jsonArray.getJSONObject(i);
                musicItemInfo = new MusicItemInfo();
                musicItemInfo.setId(json.getString("id"));
                musicItemInfo.setName(json.getString("name"));
                musicItemInfo.setUrl(json.getString("url"));
                musicItemInfo.setVip(json.getBoolean("is_vip"));
                list.add(musicItemInfo);
            }
        }
        catch(JSONException jsonException) {
            MusicListManager.LOG.error("parseMusicList error ===> " + jsonException.getMessage(), ((Throwable)null));
        }

        return list;
    }

    /**
     * The name is lowercased before comparison, so "Dreamland" matches. Null or empty names return
     * false.
     */
    public boolean isPresetName(@Nullable String name) {
        boolean presetExists;
        if(TextUtils.isEmpty(name)) {
            presetExists = false;
        }
        else {
            String[] presets = MusicListManager.presetNames;
            int length = presets.length;
            int i = 0;
            while(true) {
                if(i >= length) {
                    presetExists = false;
                    break;
                }
                String presetName = presets[i];
                if(presetName.equals(name.toLowerCase())) {
                    presetExists = true;
                    break;
                }

                ++i;
            }
        }

        return presetExists;
    }

    /**
     * True only when getLocalFile can build a path and a file exists at it.
     */
    public boolean isDownloaded(@NonNull Context context, @Nullable String id, @Nullable String url) {
        boolean downloaded;
        File localFile = this.getLocalFile(context, id, url);
        if (localFile != null && localFile.exists()) {
            downloaded = true;
        }
        else {
            downloaded = false;
        }

        return downloaded;
    }

    public boolean isAvailable(@NonNull Context context, @Nullable String id, @Nullable String url, @Nullable String name) {
        boolean isDownloaded;
        if(this.isDownloaded(context, id, url) || this.isPresetName(name)) {
            isDownloaded = true;
        }
        else {
            isDownloaded = false;
        }

        return isDownloaded;
    }

    /**
     * A null list counts 0, and null entries are skipped. A track counts when it is available and
     * not locked: a VIP track counts only while BillingHelper reports pro. Availability is checked
     * through Holder.INSTANCE rather than this.
     */
    public int countAvailable(@NonNull Context context, @Nullable List<MusicItemInfo> list) {
        if(list == null) {
            return 0;
        }

        int count = 0;
        for(MusicItemInfo info : list) {
            MusicListManager manager = Holder.INSTANCE;
            // VIP items only count when the user has the pro license
            if(info != null && manager.isAvailable(context, info.getId(), info.getUrl(), info.getName())
                    && !(info.isVip() && !BillingHelper.getInstance(context).isPro())) {
                count++;
            }
        }

        return count;
    }

    // The name the dialog and the player use for countAvailable.
    public int countUnavailable(@NonNull Context context, @Nullable List<MusicItemInfo> list) {
        return countAvailable(context, list);
    }

    /**
     * Never null; the list is empty when neither stored nor bundled JSON is found.
     */
    @NonNull
    public List<MusicItemInfo> loadMusicList(@NonNull Context context) {
        List<MusicItemInfo> musicList;
        String jsonText = this.readMusicListJson(context);
        if(TextUtils.isEmpty(jsonText)) {
            musicList = new ArrayList<>();
        }
        else {
            musicList = this.parseMusicList(jsonText);
        }

        return musicList;
    }

    /**
     * Prefers the stored server copy under "music_list" in the "main" preferences and falls back
     * to the bundled R.raw.music_list. Returns null rather than an empty string when both are
     * empty.
     */
    @Nullable
    public String readMusicListJson(@NonNull Context context) {
        boolean isEmpty = true;
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        String jsonText = "";
        if(prefs != null) {
            jsonText = prefs.getString("music_list", "");
        }

        if(TextUtils.isEmpty(jsonText)) {
            jsonText = ColorFillParser.readRawText(context, R.raw.music_list);
        }

        if(jsonText != null && !TextUtils.isEmpty(jsonText)) {
            isEmpty = false;
        }

        if(isEmpty) {
            jsonText = null;
        }

        return jsonText;
    }

    /**
     * Finds the name's index in presetNames by lowercase match and maps index 0 to dreamland and 1
     * to christmas. Unknown, null or empty names give 0.
     */
    @RawRes
    public int getRawResId(@Nullable String name) {
        int rawResId;
        if(TextUtils.isEmpty(name)) {
            rawResId = 0;
        }
        else {
            int pos = -1;
            String[] names = MusicListManager.presetNames;
            int length = names.length;
            int i = 0;
            while(i < length) {
                String item = names[i];
                if(item.equals(name.toLowerCase())) {
                    pos = i;
                }

                ++i;
            }

            if(pos == 0) {
                rawResId = R.raw.dreamland;
            }
            else if(pos == 1) {
                rawResId = R.raw.christmas;
            }
            else {
                rawResId = 0;
            }
        }

        return rawResId;
    }

    /**
     * Builds <filesDir>/Music/<id>.<ext>, where ext is whatever follows the last dot in the URL's
     * last path segment: id "42" with a url ending in "/tracks/song.mp3" gives Music/42.mp3.
     * Returns null for an empty id or url, a url with no slash, a last segment with no dot, or a
     * directory that can't be made. Does not check that the file exists.
     */
    @Nullable
    public File getLocalFile(@NonNull Context context, @Nullable String id, @Nullable String url) {
        if(!TextUtils.isEmpty(id)) {
            if(TextUtils.isEmpty(url)) {
                return null;
            }

            File musicDir = this.getMusicDir(context);
            if(musicDir == null) {
                return null;
            }

            int slashIndex = url.lastIndexOf("/");
            if(slashIndex == -1) {
                return null;
            }

            slashIndex += 1;
            String remaining = url.substring(slashIndex);
            int dotIndex = remaining.lastIndexOf(".");
            if(dotIndex == -1) {
                return null;
            }

            return new File(musicDir.getAbsolutePath() + File.separator + id + "." + remaining.substring(dotIndex + 1));
        }

        return null;
    }

    /**
     * Creates the directory on first use, even when reached from read-only checks such as
     * isDownloaded. Returns null if the directory is missing and mkdirs fails.
     */
    @Nullable
    public final File getMusicDir(@NonNull Context context) {
        File musicDir = new File(MessageHelper.buildTwoStrings(new StringBuilder().append(context.getFilesDir().getAbsolutePath()),
                File.separator, "Music"));
        if(!musicDir.exists() && !musicDir.mkdirs()) {
            return null;
        }

        return musicDir;
    }

    /**
     * Starts an asynchronous GET of v2/music/music_list on the ApiClient base URL for its server
     * type, using ApiClient's OkHttp client, and returns the Call so the caller can cancel it. The
     * callbacks run on an OkHttp thread, so every result meant for the caller is posted to
     * mainHandler.
     */
    @NonNull
    public Call requestMusicList(@NonNull Context context, @Nullable LibraryLoadCallback callback) {
        // Recreates the handler if it was cleared, since every delivery below goes through it.
        if(this.mainHandler == null) {
            this.mainHandler = new MusicMainHandler(Looper.getMainLooper());
        }

        ApiClient apiClient = ApiClient.getInstance(context);
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException exception) {
                Logger2 logger = MusicListManager.LOG;
                MessageHelper.logIoException(exception, MessageHelper.newStringBuilder("requestMusicList error ===> "), logger, null);
                if(callback != null) {
                    Handler handler = MusicListManager.this.mainHandler;
                    if(handler != null) {
                        handler.post(new LoadErrorToastRunnable(callback));
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                List<MusicItemInfo> musicList;
                ResponseBody body = response.body();
                // Only HTTP 200 with a body is handled. Any other response is logged and its body
                // closed, and the callback is not told.
                if(body != null && response.code() == 200) {
                    // string() reads the whole body and closes it.
                    String jsonText = body.string();
                    if(TextUtils.isEmpty(jsonText)) {
                        if(callback != null) {
                            Handler handler = MusicListManager.this.mainHandler;
                            if (handler != null) {
                                handler.post(new LoadErrorToastRunnable(callback));
                            }
                        }
                    }
                    else {
                        musicList = MusicListManager.this.parseMusicList(jsonText);
                        // Only a list that parsed to at least one item is persisted, so a
                        // malformed reply doesn't overwrite the stored list. The callback still
                        // receives the list, even when it is empty.
                        if(musicList.size() > 0) {
                            SharedPreferences.Editor editor = AppPrefs.proxy.getEditor(context);
                            if(editor != null) {
                                editor.putString("music_list", jsonText);
                                editor.apply();
                            }
                        }


                        if(callback != null) {
                            Handler handler = MusicListManager.this.mainHandler;
                            if (handler != null) {
                                handler.post(new MusicListDeliveryTask(callback, musicList));
                            }
                        }
                    }
                }
                else {
                    MusicListManager.LOG.error("requestMusicList error ===> response body is null", ((Throwable)null));
                    if(body != null) {
                        body.close();
                    }
                }
            }
        };
        Uri.Builder builder = Uri.parse(ApiClient.getBaseUrl(apiClient.serverType)).buildUpon().appendEncodedPath("v2/music/music_list");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(builder.build().toString());
        Request request = requestBuilder.build();
        Call call = apiClient.client.newCall(request);
        call.enqueue(responseCallback);
        return call;
    }

    public static class MusicMainHandler extends Handler {
        public MusicMainHandler(@NonNull Looper looper) {
            super(looper);
        }
    }

    /**
     * Told when a track download fails; progress and success reach the row through the
     * dialog's ItemUpdateListener.
     */
    public interface ItemUpdateCallback {
        void onDownloadFailed();
    }

    /**
     * The music list request's receiver (the dialog's ContextHolderListener).
     */
    public interface LibraryLoadCallback {
    }

    /**
     * Shared instance, created when Holder is first used; countAvailable reads it.
     */
    public static class Holder {
        public static final MusicListManager INSTANCE = new MusicListManager();
    }


}
