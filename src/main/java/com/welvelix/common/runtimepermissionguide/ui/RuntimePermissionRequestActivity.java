/*
 * Filters the requested permissions down to those not yet granted and asks the system only for
 * those. With none left, it finishes at once with RESULT_OK. Otherwise the grant results decide
 * the screen's result and whether RuntimePermissionGuideActivity is started. newIntent builds the
 * intent that carries the array.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions in the "permissions" extra and finishes with RESULT_OK when all
 * are granted. A permission denied for good ("don't ask again") opens the guide to the app's
 * settings.
 */
public class RuntimePermissionRequestActivity extends BaseActivity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final int REQUEST_CODE = 1001;

    public static Intent newIntent(Context context, String[] permissions) {
        return new Intent(context, RuntimePermissionRequestActivity.class).putExtra(EXTRA_PERMISSIONS, permissions);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request sent by the first creation is still pending, so it is not sent
        // again. Its answer still reaches onRequestPermissionsResult.
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        ArrayList<String> missing = new ArrayList<>();
        // A missing extra leaves nothing to ask for and ends with RESULT_OK.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, so any permission result ends the screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as not granted and
        // gives RESULT_CANCELED.
        boolean allGranted = grantResults.length > 0;
        boolean deniedForGood = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // After a denial, a false rationale answer means the system will not ask again.
                // For example, if one permission is granted and another is denied with the
                // rationale still true, the result is RESULT_CANCELED without the guide.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    deniedForGood = true;
                }
            }
        }
        if (!allGranted && deniedForGood) {
            startActivity(new Intent(this, RuntimePermissionGuideActivity.class));
        }
        setResult(allGranted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
