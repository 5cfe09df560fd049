package ad.ilrd;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * A debugging screen of the mediation, opened from the ads debug page.
 */
public interface AdsDebugTool {
    void open(@NonNull Activity activity);
}
