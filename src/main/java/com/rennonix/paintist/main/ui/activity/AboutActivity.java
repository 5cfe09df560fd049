package com.rennonix.paintist.main.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import lib.app.coloring.common.AppConfigHost;
import app.prefs.AppPrefs;
import app.ui.listener.AboutBackClickListener;
import app.ui.listener.DebugLogCloseClickListener;
import app.ui.listener.DebugLogLongClickListener;
import app.ui.listener.DeveloperPanelLongClickListener;

import app.common.Logger2;
import app.common.permission.PermissionRequester;
import app.progress.BaseDialogFragment;
import app.file.HashUtils;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class AboutActivity extends CBBaseActivity {
    public static final Logger2 logger =
            Logger2.forClass(AboutActivity.class);

    /**
     * Created and started in onCreate and released in onDestroy; it is null until onCreate runs.
     */
    public PermissionRequester collector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View,
                titleBar.getContext().getString(R.string.about));
        configure.setBackClickListener(new AboutBackClickListener(this));
        configure.apply();

        TextView tvVersion = findViewById(R.id.tv_version);
        Logger2 configLogger = AppConfigHost.logger;
        // Appends the version to the text the layout already gave the view. A label of "Version"
        // becomes "Version 3.1.232", and in debug builds it becomes "Version 3.1.232-31232".
        tvVersion.setText(String.format("%s %s%s",
                tvVersion.getText(), "3.1.232",
                AppPrefs.isDebugVersion(this) ? "-31232" : ""));

        ImageView hiddenEntry = findViewById(R.id.iv_icon);
        // The icon must be clickable for its long-click listener to fire.
        hiddenEntry.setClickable(true);
        AppCompatButton btnStopCollectBtn = findViewById(R.id.btn_stop_collect);
        // The button is made visible here only when collecting is already on. The long-click and
        // click listeners below receive the same button so they can change it later.
        if (AppPrefs.isCollectingEnabled(this)) {
            btnStopCollectBtn.setVisibility(View.VISIBLE);
        }
        hiddenEntry.setOnLongClickListener(
                new DebugLogLongClickListener(this, btnStopCollectBtn));

        TextView tvCopyRight = findViewById(R.id.tv_copy_right);
        // As with the icon, the text view must be clickable before its long-click listener can
        // fire.
        tvCopyRight.setClickable(true);
        tvCopyRight.setOnLongClickListener(new DeveloperPanelLongClickListener(this));

        btnStopCollectBtn.setOnClickListener(new DebugLogCloseClickListener(this, btnStopCollectBtn));

        // The request is made as soon as the screen is created, so the requester is live before
        // any user action.
        collector = new PermissionRequester(this, R.string.app_name);
        collector.request();
    }

    @Override
    public void onDestroy() {
        collector.release();
        super.onDestroy();
    }

    /**
     * A dialog with a single masked text field. The check runs in a click listener attached to the
     * positive button once the dialog is shown.
     */
    public static class PasswordDialogFragment extends BaseDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final MaterialEditText input = new MaterialEditText(getActivity());
            input.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));

            // 设置是否一直悬浮于输入框
            input.setFloatingLabel(2);
            input.setHint("Hello?");
            input.setFloatingLabelText(null);
            input.setSingleLine(true);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            input.setLayoutParams(params);
            // Combining the text class with the password variation masks the typed characters.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());
            builder.message = "Should I open the door for you?";
            builder.customView = input;
            // The listener is null here and the real one is attached in onShow. Replacing the
            // button's click handler this way stops AlertDialog from dismissing itself, so the
            // dialog stays open after a wrong entry.
            builder.setPositiveButton(R.string.ok, null);
            final AlertDialog alertDialog = builder.create();

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // getButton only returns the button after the dialog has been shown, which is
                    // why this lookup lives in onShow.
                    Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String password = input.getText().toString();
                            boolean open = false;
                            // Empty input skips hashing entirely and leaves open false, so it
                            // falls through to the shake branch.
                            if (!TextUtils.isEmpty(password)) {
                                // SHA-1 hex followed by MD5 hex of the input
                                String hash = null;
                                String algorithm = null;
                                try {
                                    // getBytes uses the platform default charset, so the resulting
                                    // digests depend on it.
                                    byte[] bytes = password.getBytes();
                                    algorithm = "SHA-1";
                                    byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(bytes);
                                    algorithm = "MD5";
                                    byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
                                    // SHA-1 gives 20 bytes and MD5 gives 16, both taken over the
                                    // same bytes. The hex of the SHA-1 digest comes first,
                                    // followed by the hex of the MD5 digest.
                                    hash = HashUtils.bytesToHex(sha1) + HashUtils.bytesToHex(md5);
                                } catch (NoSuchAlgorithmException e) {
                                    logger.error("Failed to encode string because of missing algorithm: " + algorithm,
                                            null);
                                }
                                // equals is case-sensitive, so the letter case that bytesToHex
                                // produces must match the stored string exactly.
                                open = hash.equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595");
                            }

                            if (open) {
                                final FragmentActivity activity = getActivity();
                                // The flag is written only when an editor is returned. The
                                // developer screen still opens when there is none.
                                final SharedPreferences.Editor editor = AppPrefs.settings.getEditor(activity);
                                if (editor != null) {
                                    editor.putBoolean("developer_door_opened", true);
                                    editor.apply();
                                }

                                Intent intent = new Intent(getActivity(), DeveloperActivity.class);
                                // The developer screen is started before the dialog is dismissed
                                // and this activity is finished, so going back from it does not
                                // return to the about screen.
                                startActivity(intent);
                                alertDialog.dismiss();
                                getActivity().finish();
                            } else {
                                // wrong input
                                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                                // The dialog stays open on a wrong entry, so the user can try
                                // again.
                                input.startAnimation(shake);
                            }
                        }
                    });
                }
            });


            return alertDialog;
        }
    }
}
