/*
 * EventBus message for interstitial show and close; the constructor stores none of its arguments.
 */
package ad.director;

public class AdStateEvent {
    public AdStateEvent(int type, int state, String scene) {
    }
}
