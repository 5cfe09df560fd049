package lib.paintist.core.main.business.notice;

/**
 * Named in the logger's class key map only; no code of the app uses it otherwise.
 */
public final class NoticeManager {
    private NoticeManager() {
    }
}
