package app.framework.base.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON array read from remote config. Items are read by index; a missing or mistyped item reads
 * as null.
 */
public class ConfigNodeList {
    public final JSONArray jsonArray;

    public ConfigNodeList(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public int length() {
        return jsonArray.length();
    }

    public String getString(int index) {
        return jsonArray.isNull(index) ? null : String.valueOf(jsonArray.opt(index));
    }

    public ConfigNode getJsonObject(int index) {
        JSONObject jsonObject = jsonArray.optJSONObject(index);
        return jsonObject == null ? null : new ConfigNode(jsonObject);
    }

    @Override
    public String toString() {
        return jsonArray.toString();
    }
}
