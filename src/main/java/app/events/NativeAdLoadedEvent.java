package app.events;

/**
 * Posted on EventBus when a native ad has loaded, so open screens can show their ad slots.
 */
public class NativeAdLoadedEvent {
}
