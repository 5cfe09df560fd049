/*
 * Shows the daily check-in dialog when the stored check-in date stamp differs from today's.
 * canShow reads the stamp from the user_profile preferences, using 0 when it is absent, and
 * compares it with today's stamp from AppUtils. For a non-pro user with no dialog already tagged,
 * show logs show_checkin_auto, opens a DailyCheckInDialog with a CoinRewardTask as its pending
 * task, and records today's stamp.
 */
package app.ui.listener;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.ui.dialog.DailyCheckInDialog;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public class DailySignInPopListener implements PopPageHelper.PopPageCallback {
    // 活动对象
    public final MainActivity activity;

    // 构造函数
    public DailySignInPopListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // 判断是否可以显示日签
    @Override // PopPageHelper.PopPageCallback
    public boolean canShow(@NonNull FragmentActivity fragmentActivity) {
        // 获取用户信息
        SharedPreferences sharedPreferences = fragmentActivity.getSharedPreferences("user_profile", 0);
        // 获取显示日签的日期
        long lastShowDate = sharedPreferences != null ? sharedPreferences.getLong("show_daily_check_in_date", 0L) : 0L;
        // 获取当前时间的毫秒数
        long currentTimeMillis = System.currentTimeMillis();
        // 判断当前日期是否与显示日签的日期不同
        return lastShowDate != AppUtils.getDateStamp(currentTimeMillis);
    }

    // 显示日签
    @Override // PopPageHelper.PopPageCallback
    public void show(@NonNull FragmentActivity fragmentActivity) {
        // 如果用户没有购买且日签对话框未显示，则显示日签
        if (!BillingHelper.getInstance(fragmentActivity).isPro() && this.activity.getSupportFragmentManager().findFragmentByTag("DailySignInDialogFragment") == null) {
            AnalyticsManager.getInstance().trackEvent("show_checkin_auto", null);

            // The task is built from this listener and the calling activity. It is given to the
            // dialog before showDialog is called.
            CoinRewardTask coinRewardTask = new CoinRewardTask(this, fragmentActivity);

            // 创建日签对话框
            DailyCheckInDialog dailyCheckInDialog = new DailyCheckInDialog();
            // 设置任务
            dailyCheckInDialog.pendingTask = coinRewardTask;
            // 显示日签
            dailyCheckInDialog.showDialog(fragmentActivity, "DailySignInDialogFragment");

            // Today's stamp is written only on this branch, after the dialog is shown. Pro users,
            // and calls made while the dialog is already present, leave the stored stamp
            // unchanged.
            UserProfile.setShowDailyCheckInDate(fragmentActivity, AppUtils.getDateStamp(System.currentTimeMillis()));
        }
    }
}
