package app.billing;

import androidx.annotation.NonNull;

/**
 * Tells a price listener that prices could not be queried, for lack of a set-up client, and
 * why when setup failed.
 */
public class PriceFailureTask implements Runnable {
    @NonNull
    public final BillingManager.PriceListener listener;

    @NonNull
    public final BillingManager.SetupError error;

    public PriceFailureTask(@NonNull BillingManager.PriceListener listener) {
        this(listener, BillingManager.SetupError.Misc);
    }

    public PriceFailureTask(@NonNull BillingManager.PriceListener listener, @NonNull BillingManager.SetupError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onPriceFailed(error);
    }
}
