package app.billing;

import androidx.annotation.NonNull;

/**
 * Tells a purchase query listener that the query could not run, for lack of a set-up client.
 */
public class QueryFailureTask implements Runnable {
    @NonNull
    public final BillingManager.QueryListener listener;

    @NonNull
    public final BillingManager.SetupError error;

    public QueryFailureTask(@NonNull BillingManager.QueryListener listener) {
        this(listener, BillingManager.SetupError.Misc);
    }

    public QueryFailureTask(@NonNull BillingManager.QueryListener listener, @NonNull BillingManager.SetupError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onQueryFailed(error);
    }
}
