/*
 * Wraps one shared Gson instance for converting between JSON text and objects. Null or empty input
 * gives null rather than an exception.
 */
package app.files;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public final class GsonHelper {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile GsonHelper instance;
    public Gson gson = new Gson();

    public static GsonHelper getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GsonHelper.class) {
                if (instance == null) {
                    instance = new GsonHelper();
                }
            }
        }
        return instance;
    }

    @Nullable
    public <T> T fromJson(@Nullable String str, @NonNull Class<T> cls) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Malformed text isn't caught here: Gson throws JsonSyntaxException to the caller.
        return (T) this.gson.fromJson(str, (Class) cls);
    }

    @Nullable
    public String toJson(@Nullable Object obj) {
        if (obj == null) {
            return null;
        }
        return this.gson.toJson(obj);
    }

    @Nullable
    public <T> Map<String, T> fromJsonMap(@Nullable String str, @NonNull Class<T> cls) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        JsonElement parseString = JsonParser.parseString(str);
        if (!(parseString instanceof JsonObject)) {
            return null;
        }
        JsonObject asJsonObject = parseString.getAsJsonObject();
        // A HashMap, so the keys don't keep their order from the JSON text.
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            if (value instanceof JsonObject) {
                hashMap.put(entry.getKey(), this.gson.fromJson(value, (Class) cls));
            }
        }
        return hashMap;
    }
}
