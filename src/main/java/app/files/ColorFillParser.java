/*
 * Turns cached JSON feeds into model objects: picture lists, daily recommendations and explore
 * groups, along with plain text readers for files, assets and raw resources. Each feed is read
 * whole by readFileText and parsed with org.json. Every item goes through parseColorFillInfo,
 * which builds the item's resource URLs from the feed's resource_base_url and the item's
 * resource_identifier. A feed without its item array is logged and reported to Crashlytics with
 * the raw text. Every reader joins lines without separators, so line breaks are dropped.
 */
package app.files;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import app.common.Logger2;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.DailyRecommend;
import com.rennonix.paintist.main.model.ExploreGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorFillParser {
    public static final Logger2 logger = Logger2.getLogger(ColorFillParser.class);

    /**
     * Never returns null: an unreadable file gives "" from readFileText, the JSONObject
     * constructor then throws, and the list comes back empty; a missing "items" array also gives
     * an empty list.
     */
    public static List<ColorFillInfo> parseColorFillInfoList(File file) {
        ArrayList arrayList = new ArrayList();
        String readFileText = readFileText(file);
        try {
            JSONObject jSONObject = new JSONObject(readFileText);
            // optString gives "" when the key is absent, so the built URLs would then start with
            // "/".
            String optString = jSONObject.optString("resource_base_url");
            JSONArray optJSONArray = jSONObject.optJSONArray("items");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(parseColorFillInfo(optString, (JSONObject) optJSONArray.opt(i)));
                }
            } else {
                logger.log("getColorFillInfoList ===> parse items null", null);
                // The whole feed text becomes the exception message of the Crashlytics report.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(readFileText));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Unlike the list parser, this returns null both when the text isn't JSON and when "items" is
     * missing, so callers must handle null.
     */
    public static DailyRecommend parseDailyRecommend(File file) {
        ArrayList arrayList = new ArrayList();
        String readFileText = readFileText(file);
        DailyRecommend dailyRecommend = null;
        try {
            JSONObject jSONObject = new JSONObject(readFileText);
            String optString = jSONObject.optString("resource_base_url");
            // optLong gives 0 when the wait time is absent or not a number.
            long optLong = jSONObject.optLong("next_update_wait_time");
            JSONArray optJSONArray = jSONObject.optJSONArray("items");
            if (optJSONArray == null) {
                logger.log("getDailyRecommend ===> parse items null", null);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(readFileText));
                return null;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                arrayList.add(parseColorFillInfo(optString, (JSONObject) optJSONArray.opt(i)));
            }
            dailyRecommend = new DailyRecommend(optString, optLong, arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dailyRecommend;
    }

    @Nullable
    public static ExploreGroup parseExploreGroup(@NonNull Context context, @NonNull String str) {
        File exploreDetailFile = CacheFiles.getExploreDetailFile(context, str);
        String readFileText = readFileText(exploreDetailFile);
        try {
            JSONObject jSONObject = new JSONObject(readFileText);
            String optString = jSONObject.optString("resource_base_url");
            int optInt = jSONObject.optInt("group_id");
            String optString2 = jSONObject.optString("group_title");
            String optString3 = jSONObject.optString("group_subtitle");
            String optString4 = jSONObject.optString("group_cover_image_url");
            JSONArray optJSONArray = jSONObject.optJSONArray("group_items");
            ArrayList arrayList = new ArrayList();
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(parseColorFillInfo(optString, (JSONObject) optJSONArray.opt(i)));
                }
            } else {
                logger.log("getExploreDetailInfo ===> parse group_items null", null);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(readFileText));
            }
            return new ExploreGroup(optInt, optString2, optString3, optString4, arrayList);
        } catch (JSONException e) {
            logger.log("getExploreDetailInfo ===> parse group_items null", null);
            return null;
        }
    }

    @Nullable
    public static String readAssetText(@NonNull Context context, @NonNull String str) {
        AssetManager assets = context.getAssets();
        try (InputStreamReader inputStreamReader = new InputStreamReader(assets.open(str));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return sb.toString();
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static String readRawText(@NonNull Context context, @RawRes int resId) {
        try (InputStreamReader inputStreamReader = new InputStreamReader(context.getResources().openRawResource(resId));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return sb.toString();
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    public static ColorFillInfo parseColorFillInfo(String str, JSONObject jSONObject) {
        String optString = jSONObject.optString("id");
        int optInt = jSONObject.optInt("type");
        boolean optBoolean = jSONObject.optBoolean("is_hot");
        boolean optBoolean2 = jSONObject.optBoolean("is_new");
        boolean optBoolean3 = jSONObject.optBoolean("need_unlock");
        boolean optBoolean4 = jSONObject.optBoolean("has_colorful_thumb");
        boolean optBoolean5 = jSONObject.optBoolean("has_gif");
        String optString2 = jSONObject.optString("publish_time");
        String optString3 = jSONObject.optString("resource_identifier");
        String draftUrl = str + "/" + optString3 + "_draft.png";
        String svgUrl = str + "/" + optString3 + ".svg";
        String bottomUrl = str + "/" + optString3 + "_bottom.png";
        String colorThumbUrl = str + "/" + optString3 + "_color_thumb.png";
        String gifThumbUrl = optBoolean5 ? str + "/" + optString3 + "_thumb.gif" : null;
        ArrayList arrayList = new ArrayList();
        try {
            // getJSONArray throws when "tags" is absent or not an array. The exception is printed,
            // the tag list stays empty and the entry is still built.
            JSONArray jSONArray = jSONObject.getJSONArray("tags");
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                arrayList.add((String) jSONArray.opt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ColorFillInfo(optString, optInt, optBoolean, optBoolean2, optBoolean3, optBoolean4, optBoolean5, optString2, optString3, draftUrl, svgUrl, bottomUrl, colorThumbUrl, gifThumbUrl, arrayList);
    }

    /**
     * Reads the file as UTF-8 and joins its lines. On an I/O error it returns whatever was read so
     * far, or "" if the file couldn't be opened, so the result is never null.
     */
    public static String readFileText(File file) {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the stream, and a second close on an already
                // closed FileInputStream has no effect.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return sb.toString();
    }
}
