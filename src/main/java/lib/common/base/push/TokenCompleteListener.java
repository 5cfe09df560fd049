package lib.common.base.push;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the messaging token to the push manager when the token request succeeds. A failed
 * request is left to TokenFailureListener.
 */
public class TokenCompleteListener implements OnCompleteListener<String> {
    public final PushMessageManager manager;

    public TokenCompleteListener(PushMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            PushMessageManager.logger.warn("Get messaging token not successful", task.getException());
            return;
        }
        manager.onTokenReceived(task.getResult());
    }
}
