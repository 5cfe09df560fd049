/*
 * Shows a non-cancelable dialog that explains how to keep the app from being killed in the
 * background, and closes the host activity once that dialog goes away. The activity only creates
 * and shows the fragment. The fragment builds the dialog from the guide config: a custom title
 * layout tinted with the theme color and showing the app image and icon, plus an HTML message. Its
 * dismiss callback finishes the activity, so the activity lives exactly as long as the dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.core.permission.PermissionCheckerFactory;
import app.common.core.permission.PermissionGuideConfig;
import app.progress.BaseDialogFragment;
import app.prefs.PermissionHelper.PermissionSlideInfo;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.welvelix.common.ui.activity.DialogFragmentActivity;

public class VivoAntiKilledGuideDialogActivity extends DialogFragmentActivity {


    @Override
    public void showDialogFragment() {
        // Because the fragment is made non-cancelable, back presses and outside touches do not
        // dismiss it.
        AntiKilledHowToDialogFragment dialogFragment = new AntiKilledHowToDialogFragment();
        dialogFragment.setCancelable(false);
        dialogFragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class AntiKilledHowToDialogFragment extends BaseDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The config is cast to PermissionSlideInfo inside the title callback, so the factory
            // must return that subtype or a ClassCastException is thrown when the title view is
            // created.
            final PermissionGuideConfig permissionInfo = PermissionCheckerFactory.getInstance().getGuideConfig();
            // The two messages are joined with an HTML line break, because Html.fromHtml treats a
            // plain newline as ordinary whitespace.
            String messageStr = getString(R.string.dialog_msg_vivo_how_to_anti_killed_1) + "<br>" +
                    getString(R.string.dialog_msg_vivo_how_to_anti_killed_2);

            Builder builder = new Builder(getContext());
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_vivo;
            // Runs once the custom title layout has been inflated and fills its image views from
            // the config.
            builder.titleViewCallback = new Builder.ViewCallback() {
                @Override
                public void onViewCreated(View customView) {
                    ImageView backgroundPanel = customView.findViewById(R.id.iv_background_panel);
                    // An int color filter tints the panel image with the theme color.
                    backgroundPanel.setColorFilter(((PermissionSlideInfo) permissionInfo).getThemeColor());
                    ((ImageView) customView.findViewById(R.id.iv_app)).
                            setImageDrawable(((PermissionSlideInfo) permissionInfo).getAppImage());
                    ((ImageView) customView.findViewById(R.id.iv_app_icon)).
                            setImageDrawable(((PermissionSlideInfo) permissionInfo).getAppIcon());
                }
            };
            builder.titleViewType = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageStr);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        /**
         * The fragment is the activity's only content, so finishing the activity here keeps an
         * empty screen from remaining after the dialog closes; getActivity() is null if the
         * fragment is already detached.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
