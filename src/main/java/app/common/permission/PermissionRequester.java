package app.common.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.common.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions on behalf of an activity or a fragment's activity. init() hooks it
 * to the activity's result registry and release() unhooks it; between the two,
 * requestPermissions shows the system dialog (through ActivityCompat.requestPermissions) and
 * hands the answer from onRequestPermissionsResult to the callback.
 */
public class PermissionRequester {
    public static final Logger2 logger = Logger2.getLogger(PermissionRequester.class);

    public static final AtomicInteger requesterCount = new AtomicInteger();

    /**
     * The lists are the granted and the denied permissions of one request; allGranted is true
     * when nothing was denied. Implement either name: onResult hands over to onPermissionResult
     * unless it is overridden.
     */
    public interface Callback {
        default void onResult(List<String> grantedList, List<String> deniedList, boolean allGranted) {
            onPermissionResult(grantedList, deniedList, allGranted);
        }

        default void onPermissionResult(List<String> grantedList, List<String> deniedList, boolean allGranted) {
        }
    }

    public interface ResultListener extends Callback {
    }

    public interface PermissionCallback extends Callback {
    }

    public final ComponentActivity activity;
    // The caller's app name string, for a guide to the settings screen; asking does not use it.
    @StringRes
    public final int appNameResId;
    // Each requester registers under its own key, so two on one activity do not mix results.
    public final String registryKey;

    public ActivityResultLauncher<String[]> launcher;
    public String[] pendingPermissions;
    public Callback pendingCallback;

    public PermissionRequester(ComponentActivity activity, @StringRes int appNameResId) {
        this.activity = activity;
        this.appNameResId = appNameResId;
        this.registryKey = "PermissionRequester#" + requesterCount.incrementAndGet();
    }

    public void init() {
        if (launcher != null || activity == null) {
            return;
        }
        launcher = activity.getActivityResultRegistry().register(registryKey,
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        onRequestPermissionsResult();
                    }
                });
    }

    public void register() {
        init();
    }

    public void start() {
        init();
    }

    public void request() {
        init();
    }

    /**
     * Unhooks from the activity. A request still waiting for the user's answer is dropped.
     */
    public void release() {
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
        pendingPermissions = null;
        pendingCallback = null;
    }

    public void unregister() {
        release();
    }

    public boolean hasPermissions(String[] permissions) {
        if (activity == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isGranted(String[] permissions) {
        return hasPermissions(permissions);
    }

    /**
     * When all are granted already the callback runs at once; otherwise the system dialog is
     * shown and the callback runs with the user's answer. A newer request replaces one still
     * waiting.
     */
    public void requestPermissions(String[] permissions, Callback callback) {
        if (hasPermissions(permissions)) {
            List<String> granted = new ArrayList<>();
            for (String permission : permissions) {
                granted.add(permission);
            }
            if (callback != null) {
                callback.onResult(granted, new ArrayList<String>(), true);
            }
            return;
        }
        init();
        if (launcher == null) {
            logger.error("No activity to request permissions from", null);
            return;
        }
        pendingPermissions = permissions;
        pendingCallback = callback;
        launcher.launch(permissions);
    }

    public void request(String[] permissions, Callback callback) {
        requestPermissions(permissions, callback);
    }

    /**
     * Sorts the pending permissions by their state now, after the user answered, and hands the
     * lists to the waiting callback.
     */
    public void onRequestPermissionsResult() {
        String[] permissions = pendingPermissions;
        Callback callback = pendingCallback;
        pendingPermissions = null;
        pendingCallback = null;
        if (permissions == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        logger.debug("Permission result, granted: " + granted + ", denied: " + denied);
        if (callback != null) {
            callback.onResult(granted, denied, denied.isEmpty());
        }
    }
}
