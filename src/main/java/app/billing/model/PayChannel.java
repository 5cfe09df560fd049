package app.billing.model;

/**
 * Where a pro licence was paid: a one-time Google Play purchase or a Google Play subscription.
 */
public enum PayChannel {
    PLAY_PRO_IAB, PLAY_PRO_SUBS
}
