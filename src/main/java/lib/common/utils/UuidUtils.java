package lib.common.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The uuid the picture server knows a picture by. An id that already is a UUID is used in its
 * canonical lower-case form; any other id is turned into the name-based (version 3) UUID of its
 * UTF-8 bytes, so the same id always gives the same uuid.
 */
public final class UuidUtils {

    private UuidUtils() {
    }

    public static String getUuid(String pictureId) {
        if (TextUtils.isEmpty(pictureId)) {
            return "";
        }
        try {
            UUID uuid = UUID.fromString(pictureId);
            if (uuid.toString().equalsIgnoreCase(pictureId)) {
                return uuid.toString();
            }
        } catch (IllegalArgumentException ignored) {
            // not a UUID: derived below
        }
        return UUID.nameUUIDFromBytes(pictureId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
