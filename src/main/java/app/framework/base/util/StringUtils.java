package app.framework.base.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * value itself, or defaultValue when value is null or empty.
     */
    public static String orDefault(@Nullable String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
