/*
 * Checks the overlay permission and turns a JSON message into the text and image URLs of a
 * floating window, kept in an immutable FloatWindowInfo. One shared controller is reached through
 * either holder class.
 */
package app.asset.loader;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger2;

public final class FloatWindowController {
    public static final Logger2 LOG = new Logger2("ShowTopWindowController");

    /**
     * Result of parseWindowInfo. title and content may be empty strings when the JSON lacks those
     * keys.
     */
    public static class FloatWindowInfo {
        public final String title;
        public final String content;
        public final String sourceId;
        public final int type;
        public final String draftUrl;
        public final String svgUrl;
        // Nullable
        public final String bottomUrl;

        public FloatWindowInfo(
                @NonNull String title,
                @NonNull String content,
                @NonNull String sourceId,
                int type,
                @NonNull String draftUrl,
                @NonNull String svgUrl,
                @Nullable String bottomUrl) {
            this.title = title;
            this.content = content;
            this.sourceId = sourceId;
            this.type = type;
            this.draftUrl = draftUrl;
            this.svgUrl = svgUrl;
            this.bottomUrl = bottomUrl;
        }
    }

    /*
     * True indicates the float window permission has been obtained.
     */
    public boolean hasFloatPermission(@NonNull Context context) {
        // Before API 23 there is no runtime overlay check, so the permission counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasFloatPermission = Settings.canDrawOverlays(context);
            LOG.debug("hasFloatPermission: " + hasFloatPermission);
            return hasFloatPermission;
        } else {
            return true;
        }
    }

    @Nullable
    public FloatWindowInfo parseWindowInfo(@NonNull String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optString and optInt return an empty string or 0 for missing keys instead of
            // throwing, so only malformed JSON reaches the catch.
            String title = jsonObject.optString("title");
            String text = jsonObject.optString("content");
            String id = jsonObject.optString("source_id");
            int type = jsonObject.optInt("source_type");
            String urlBase = jsonObject.optString("source_url_base");

            LOG.debug("{\n[title:" + title + "],\n[content:" + text + "],\n[id:" + id + "],\n[type:" +
                    type + "],\n[baseUrl:" + urlBase + "\n");

            // Without an id or a base URL no asset address can be built, so the method returns
            // null.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(urlBase)) {
                return null;
            }

            // With base "b" and id "42" this gives b/42.svg and b/42_draft.png. Type 1 also adds
            // b/42_bottom.png, and any other type leaves bottomUrl null.
            String vectorUrl = urlBase + "/" + id + ".svg";
            String draftUrl = urlBase + "/" + id + "_draft.png";
            String bottomUrl = null;
            if (type == 1) {
                bottomUrl = urlBase + "/" + id + "_bottom.png";
            }

            return new FloatWindowInfo(title, text, id, type, draftUrl, vectorUrl, bottomUrl);
        } catch (JSONException exception) {
            LOG.error("parseFloatingWindowInfoFromJson ===> " + exception.getMessage(), null);
            return null;
        }
    }

    // The same instance, under the name callers use
    public static class Holder {
        /**
         * Reading this field initializes FloatWindowHolder, which creates the controller once
         * under the JVM's class-initialization lock.
         */
        public static final FloatWindowController INSTANCE = FloatWindowHolder.INSTANCE;
    }

    public static class FloatWindowHolder {
        public static final FloatWindowController INSTANCE = new FloatWindowController();
    }
}
