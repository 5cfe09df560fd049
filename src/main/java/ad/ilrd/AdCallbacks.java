package ad.ilrd;

import androidx.annotation.NonNull;

/**
 * Shared bodies of the AdCallback methods for implementations that only add to them.
 */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    public static void onAdShowed(@NonNull AdManager.AdCallback callback) {
        AdManager.log.debug("==> onAdShowed, callback: " + callback.getClass().getSimpleName());
    }
}
