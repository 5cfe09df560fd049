package lib.paintist.core.main.utils;

/**
 * Named in the logger's class key map only; no code of the app uses it otherwise.
 */
public final class PicUtils {
    private PicUtils() {
    }
}
