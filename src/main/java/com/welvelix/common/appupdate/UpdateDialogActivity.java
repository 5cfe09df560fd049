/*
 * Shows the update dialog for callers that are not a FragmentActivity. showUpdateDialog starts
 * this activity with a VersionInfo under "version_info", and onCreate passes it under
 * "versionInfo" to a nested dialog fragment shown over an empty layout that finishes the activity
 * when tapped.
 */
package com.welvelix.common.appupdate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welvelix.common.activity.ThinkActivity;

public class UpdateDialogActivity extends ThinkActivity {
    public static final int defaultFlags = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the window extend beyond the screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The empty layout fills the window, so a tap outside the dialog finishes the activity.
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(contentLayout);

        // Null if the extra is missing; it is passed on unchanged.
        UpdateController.VersionInfo versionInfo = getIntent().getParcelableExtra("version_info");
        // Uses the nested subclass rather than the library class, so dismissal also runs
        // handleDismiss.
        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("versionInfo", versionInfo);
        updateDialogFragment.setArguments(args);
        updateDialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    public static class UpdateDialogFragment extends lib.common.core.dialog.UpdateDialogFragment {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // handleDismiss runs before the base class's onDismiss.
            handleDismiss();
            super.onDismiss(dialog);
        }
    }
}
