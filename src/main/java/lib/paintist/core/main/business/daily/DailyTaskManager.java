package lib.paintist.core.main.business.daily;

/**
 * Named in the logger's class key map only; no code of the app uses it otherwise.
 */
public final class DailyTaskManager {
    private DailyTaskManager() {
    }
}
