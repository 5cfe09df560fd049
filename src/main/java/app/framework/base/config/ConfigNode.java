package app.framework.base.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A JSON object read from remote config (a value such as "ads_UnitIds" holds one). Named values
 * are read through its reader; a missing value, or one that does not convert, gives the default.
 */
public class ConfigNode {
    public static final Reader READER = new Reader(new Converter());

    public final JSONObject jsonObject;
    // json and data are the same object: callers name it all three ways
    public final JSONObject json;
    public final JSONObject data;
    public final Reader reader;

    public ConfigNode(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.json = jsonObject;
        this.data = jsonObject;
        this.reader = READER;
    }

    public String getString(String name, String defaultValue) {
        return reader.getString(jsonObject, name, defaultValue);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return reader.converter.parseBoolean(reader.getString(jsonObject, name, null), defaultValue);
    }

    public long getLong(String name, long defaultValue) {
        return reader.converter.parseLong(reader.getString(jsonObject, name, null), defaultValue);
    }

    public double getDouble(String name, double defaultValue) {
        return reader.converter.parseDouble(reader.getString(jsonObject, name, null), defaultValue);
    }

    /** A nested object, also when it is given as JSON text; null if there is none. */
    public ConfigNode getJsonObject(String name) {
        Object value = reader.getValue(jsonObject, name);
        if (value instanceof JSONObject) {
            return new ConfigNode((JSONObject) value);
        }
        if (value instanceof String) {
            try {
                return new ConfigNode(new JSONObject((String) value));
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /** A nested array, also when it is given as JSON text; null if there is none. */
    public ConfigNodeList getJsonArray(String name) {
        Object value = reader.getValue(jsonObject, name);
        if (value instanceof JSONArray) {
            return new ConfigNodeList((JSONArray) value);
        }
        if (value instanceof String) {
            try {
                return new ConfigNodeList(new JSONArray((String) value));
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public ConfigNodeList getArray(String name) {
        return getJsonArray(name);
    }

    public String[] getStringArray(String name, String[] defaultValue) {
        ConfigNodeList list = getJsonArray(name);
        if (list == null) {
            return defaultValue;
        }
        String[] result = new String[list.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.getString(i);
        }
        return result;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }

    /** Reads raw values out of a JSON object. */
    public static class Reader {
        public final Converter converter;

        public Reader(Converter converter) {
            this.converter = converter;
        }

        /** The value as stored (String, Integer, Long, Double, Boolean, JSONObject, JSONArray), or null. */
        public Object getValue(JSONObject jsonObject, String name) {
            if (jsonObject == null || name == null || jsonObject.isNull(name)) {
                return null;
            }
            return jsonObject.opt(name);
        }

        public String getString(JSONObject jsonObject, String name, String defaultValue) {
            Object value = getValue(jsonObject, name);
            return value == null ? defaultValue : String.valueOf(value);
        }
    }

    /** Turns config text into typed values; blank or unreadable text gives the default. */
    public static class Converter {
        private static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$");
        private static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off)$");

        public boolean parseBoolean(String value, boolean defaultValue) {
            if (value == null) {
                return defaultValue;
            }
            String text = value.trim().toLowerCase(Locale.ENGLISH);
            if (TRUE_PATTERN.matcher(text).matches()) {
                return true;
            }
            if (FALSE_PATTERN.matcher(text).matches()) {
                return false;
            }
            return defaultValue;
        }

        public long parseLong(String value, long defaultValue) {
            if (value == null || value.trim().isEmpty()) {
                return defaultValue;
            }
            String text = value.trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    // "12.0" and "1e3" are whole numbers written another way
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }

        public double parseDouble(String value, double defaultValue) {
            if (value == null || value.trim().isEmpty()) {
                return defaultValue;
            }
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
