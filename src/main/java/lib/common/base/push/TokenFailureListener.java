package lib.common.base.push;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Tells the push manager that the messaging token request failed.
 */
public class TokenFailureListener implements OnFailureListener {
    public final PushMessageManager manager;

    public TokenFailureListener(PushMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        manager.onTokenFailed(e);
    }
}
