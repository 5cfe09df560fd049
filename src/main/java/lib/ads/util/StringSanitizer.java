package lib.ads.util;

/**
 * Makes a possibly missing text safe to pass on as a parameter value: null becomes "", and
 * surrounding blanks are dropped.
 */
public class StringSanitizer {
    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }
}
