/*
 * Tells the user their license has dropped back to free and offers two choices: open the upgrade
 * screen or accept the free license. The caller must pass an argument bundle holding an int
 * downgradeType. A value of 3 selects the subscription texts and a Renew button, 4 selects the
 * trial-expired texts, and any other value selects the default downgrade texts. Both positive
 * buttons build the same intent to ProLicenseUpgradeActivity and then dismiss the dialog. The
 * negative button sets the license type to 0 through BillingHelper and then dismisses the dialog.
 */
package license.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import app.progress.BaseDialogFragment;

import app.billing.BillingHelper;
import app.billing.PurchaseUtils;

import com.rennonix.paintist.application.MainApplication;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import java.util.Objects;

public class DowngradeLicenseDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // getArguments returns null when no bundle was set, so this line needs the caller to
        // supply one. A missing key reads as 0 and falls through to the default texts.
        int downgradeType = args.getInt("downgradeType");

        String title;
        String message;
        if (downgradeType == 3) {
            // play subscription downgrade
            title = getString(R.string.license_downgraded);
            message = getString(R.string.dialog_message_license_downgraded_play_subs_to_free);
        } else if (downgradeType == 4) {
            // trial
            title = getString(R.string.trial_license_expired);
            message = getString(R.string.dialog_message_license_downgraded_trial_to_free);
        } else {
            // default downgrade
            title = getString(R.string.license_downgraded);
            message = getString(R.string.dialog_message_license_downgraded_thinkstore_to_free);
        }

        Context context = getContext();
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(context);
        builder.titleIcon = AppCompatResources.getDrawable(context, R.drawable.img_vector_dialog_title_license_free);
        builder.title = title;
        builder.message = message;
        if (downgradeType == 3) {
            builder.setPositiveButton(R.string.renew, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Activity activity = getActivity();
                    Class<ProLicenseUpgradeActivity> upgradeActivityClass;
                    // The target class is set only after PurchaseUtils reports an app callback.
                    // requireNonNull then throws if initParamsCallback is still null.
                    if (!PurchaseUtils.isAppCallbackSet()) {
                        upgradeActivityClass = null;
                    } else {
                        Objects.requireNonNull(PurchaseUtils.initParamsCallback);
                        upgradeActivityClass = ProLicenseUpgradeActivity.class;
                    }
                    Intent upgradeIntent = new Intent(activity, upgradeActivityClass);
                    // getActivity is null once the fragment is detached. In that case nothing is
                    // started, but the dialog is still dismissed.
                    if (activity != null) {
                        activity.startActivity(upgradeIntent);
                    }
                    DowngradeLicenseDialog.this.dismiss();
                }
            });
        } else {
            builder.setPositiveButton(R.string.upgrade_to_pro, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Activity activity = getActivity();
                    Class<ProLicenseUpgradeActivity> upgradeActivityClass;
                    if (!PurchaseUtils.isAppCallbackSet()) {
                        upgradeActivityClass = null;
                    } else {
                        Objects.requireNonNull(PurchaseUtils.initParamsCallback);
                        upgradeActivityClass = ProLicenseUpgradeActivity.class;
                    }
                    Intent upgradeIntent = new Intent(activity, upgradeActivityClass);
                    if (activity != null) {
                        activity.startActivity(upgradeIntent);
                    }
                    DowngradeLicenseDialog.this.dismiss();
                }
            });
        }
        builder.setNegativeButton(R.string.downgrade_to_free, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The downgrade is recorded as license type 0 on the BillingHelper instance
                // obtained from this fragment's context, before the dialog closes.
                BillingHelper.getInstance(getContext()).setLicenseType(0);
                DowngradeLicenseDialog.this.dismiss();
            }
        });

        return builder.build();
    }
}
