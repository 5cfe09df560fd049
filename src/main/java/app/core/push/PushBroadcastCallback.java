package app.core.push;

/**
 * The app's side of push broadcasts, handed to PushMessageManager at start-up. The app's receiver
 * (ThPushBroadcastReceiver) does the handling; this marks the handler the manager holds.
 */
public interface PushBroadcastCallback {
}
