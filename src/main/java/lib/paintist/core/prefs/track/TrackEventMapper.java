package lib.paintist.core.prefs.track;

/**
 * Named in the logger's class key map only; no code of the app uses it otherwise.
 */
public final class TrackEventMapper {
    private TrackEventMapper() {
    }
}
