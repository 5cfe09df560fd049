package lib.ads.keys;

/**
 * Named in the logger's class key map only; no code of the app uses it otherwise.
 */
public final class LegacyKeyHolder {
    private LegacyKeyHolder() {
    }
}
