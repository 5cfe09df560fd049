/*
 * Pop-page callback that offers the pro upgrade to non-pro users at most once per remotely
 * configured number of days, and only after they have opened the color fill page. canShow reads
 * the day the dialog was last shown from preferences. show writes today's day start after
 * displaying the dialog, which restarts the wait.
 */
package app.ui.listener;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.common.config.RemoteConfig;
import app.billing.BillingHelper;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.ui.dialog.ProUpgradeDialogFragment;
import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

/**
 * Shows pro upgrade popup dialog.
 */
public class ProUpgradePopHelper implements PopPageHelper.PopPageCallback {

    public final MainActivity activity;

    public ProUpgradePopHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow(@NonNull FragmentActivity activity) {
        if (BillingHelper.getInstance(activity).isPro()) {
            return false;
        }

        long nowDayTime = AppUtils.getDayStartTime(System.currentTimeMillis());
        long lastPopTime = 0;
        // Without preferences, the last time and the color fill flag both keep their defaults, and
        // the flag's false value blocks the popup.
        SharedPreferences preferences = activity.getSharedPreferences("main", 0);
        if (preferences != null) {
            lastPopTime = preferences.getLong("show_pro_upgrade_dialog_last_time", 0L);
        }
        // The interval is in days, default 3, converted to milliseconds: 3 * 86,400,000 =
        // 259,200,000. The comparison is strict, so day starts exactly three days apart do not
        // pass, while a dialog never shown has a last time of 0 and passes.
        boolean prefTimePassed = nowDayTime - lastPopTime > RemoteConfig.getInstance().getLong("app_ShowProUpgradeDialogInterval", 3L) * 24L * 60L * 60L * 1000L;

        boolean prefOpenedColorFill = false;
        if (preferences != null) {
            prefOpenedColorFill = preferences.getBoolean("opened_color_fill_page", false);
        }

        return prefTimePassed && prefOpenedColorFill;
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        if (this.activity.getSupportFragmentManager().findFragmentByTag("ProUpgradeDialogFragment") != null) {
            return;
        }

        ProUpgradeDialogFragment fragment = new ProUpgradeDialogFragment();
        if (fragment.isAdded()) {
            return;
        }
        fragment.showSafely(activity, "ProUpgradeDialogFragment");

        long day4CurrentMillis = AppUtils.getDayStartTime(System.currentTimeMillis());
        SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(activity);
        if (editor != null) {
            editor.putLong("show_pro_upgrade_dialog_last_time", day4CurrentMillis);
            editor.apply();
        }
    }
}
