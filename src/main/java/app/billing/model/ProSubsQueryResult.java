package app.billing.model;

/**
 * The answer of a subscription check: whether it is in force and until when (epoch millis).
 */
public class ProSubsQueryResult {
    public final boolean valid;
    public final long expireTime;

    public ProSubsQueryResult(boolean valid, long expireTime) {
        this.valid = valid;
        this.expireTime = expireTime;
    }
}
