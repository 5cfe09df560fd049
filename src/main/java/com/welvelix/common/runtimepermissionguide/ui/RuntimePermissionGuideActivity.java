/*
 * Shows an alert dialog over an empty screen. The positive button opens the system details page
 * for this package, and any dismissal, including the one that follows the positive button,
 * finishes the screen.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.activity.BaseActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Tells the user a permission was turned off for good and offers the app's settings page, where
 * it can be turned back on.
 */
public class RuntimePermissionGuideActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.runtime_permission_guide_message)
                .setPositiveButton(R.string.runtime_permission_guide_settings, (dialog, which) -> {
                    // The details action expects a "package:" URI that names this app's package.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    // Puts the settings page in its own task, apart from this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
