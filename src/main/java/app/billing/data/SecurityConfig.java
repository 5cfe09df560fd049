package app.billing.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's Google Play licence key (base64 X.509 RSA public key) that purchase signatures are
 * checked against. An empty key makes every purchase fail the check.
 */
public class SecurityConfig {
    @NonNull
    public final Context context;
    @Nullable
    public final String publicKey;

    public SecurityConfig(@NonNull Context context, @Nullable String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }
}
