package lib.paint.app.feature.event;

/**
 * EventBus event asking LandingActivity to finish itself.
 */
public class ActivityDestroyEvent {
}
