package lib.common.base.push;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.Logger2;
import app.common.core.push.PushPreferences;
import app.core.push.PushBroadcastCallback;

import common.core.pro.ProStatusProvider;

/**
 * The app's push manager. The application sets the pro checker and the broadcast handler at
 * start-up; until then the push receiver skips every push.
 */
public class PushMessageManager {
    public static final Logger2 logger = new Logger2("PushMessageManager");
    private static volatile PushMessageManager instance;

    public static ProStatusProvider proStatusChecker;
    public static PushBroadcastCallback pushHandler;

    public final Context context;

    private PushMessageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushMessageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushMessageManager.class) {
                if (instance == null) {
                    instance = new PushMessageManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * True once the application has made the manager and set its broadcast handler.
     */
    public static boolean isInitialized() {
        return instance != null && pushHandler != null;
    }

    public boolean isProUser() {
        return proStatusChecker != null && proStatusChecker.isPro();
    }

    /**
     * Keeps the messaging token the token request returned.
     */
    public void onTokenReceived(String token) {
        logger.debug("==> onTokenReceived");
        SharedPreferences.Editor editor = PushPreferences.CONFIG.getEditor(context);
        if (editor != null) {
            editor.putString(PushPreferences.KEY_FIREBASE_TOKEN, token);
            editor.apply();
        }
    }

    public void onTokenFailed(Exception e) {
        logger.error("Fail to get messaging token", e);
    }

    public String getToken() {
        return PushPreferences.CONFIG.getString(context, PushPreferences.KEY_FIREBASE_TOKEN, null);
    }
}
