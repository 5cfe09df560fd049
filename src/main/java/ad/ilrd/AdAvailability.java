package ad.ilrd;

import androidx.annotation.NonNull;

/**
 * The app's say on whether ads of a type may show at all (subscription, ads switch).
 */
public interface AdAvailability {
    boolean isAdAvailable(@NonNull AdType adType);
}
