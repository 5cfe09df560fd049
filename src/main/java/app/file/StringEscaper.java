package app.file;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes (UTF-8) a value for a request parameter. A null value becomes "", so the request
 * builders never see null.
 */
public class StringEscaper {

    public static String escape(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM has UTF-8
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String value) {
        return escape(value);
    }
}
