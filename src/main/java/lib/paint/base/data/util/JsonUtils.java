package lib.paint.base.data.util;

import app.files.GsonHelper;

/**
 * The JSON (Gson) helper under the name some callers use; it is the one GsonHelper instance.
 */
public final class JsonUtils {

    public static GsonHelper getInstance() { return GsonHelper.getInstance(); }
}
