/*
 * Decides whether the main screen may pop a daily reward dialog, and shows it. canShow needs four
 * things: the main activity was not opened from an intent, the remote flag app_ShowDailyReward is
 * on (it is off by default), a featured picture can be picked, and the user is not pro. show picks
 * a picture, reports it, and opens a DailyRewardDialog that the user cannot cancel and that
 * carries the picture.
 */
package app.ui.listener;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.asset.loader.RandomFeaturedPicker;
import app.billing.BillingHelper;
import app.common.config.RemoteConfig;
import app.ui.dialog.DailyRewardDialog;
import app.util.MessageHelper;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public class DailyRewardPopListener implements PopPageHelper.PopPageCallback {
    // 活动界面
    public final MainActivity activity;

    // 构造函数
    public DailyRewardPopListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // PopPageHelper.PopPageCallback
    public boolean canShow(@NonNull FragmentActivity fragmentActivity) {
        // 随机选择一个填充信息
        ColorFillInfo randomFillInfo = RandomFeaturedPicker.getInstance(fragmentActivity).pickRandomFillInfo();
        // 判断是否可以显示
        return !activity.jumpedFromIntent && RemoteConfig.getInstance().getBoolean(RemoteConfig.getInstance().getKey("app_ShowDailyReward"), false) && randomFillInfo != null && !BillingHelper.getInstance(fragmentActivity).isPro();
    }

    @Override // PopPageHelper.PopPageCallback
    public void show(@NonNull FragmentActivity fragmentActivity) {
        // 随机选择一个填充信息
        ColorFillInfo randomFillInfo = RandomFeaturedPicker.getInstance(fragmentActivity).pickRandomFillInfo();
        // The picture is picked again here instead of reusing the one from canShow. It may differ
        // from the one that was checked, and it may be null.
        if (randomFillInfo == null) {
            return;
        }
        // 上报填充信息ID
        MessageHelper.reportFillInfoId(randomFillInfo, AnalyticsManager.getInstance(), "show_daily_reward_dialog");
        // By this point the report has already been sent, even when a dialog with this tag is
        // still present and no new dialog is shown.
        if (activity.getSupportFragmentManager().findFragmentByTag("DailyRewardDialogFragment") != null) {
            return;
        }
        DailyRewardDialog dailyRewardDialog = new DailyRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("color_fill_info", randomFillInfo);
        dailyRewardDialog.setArguments(bundle);
        dailyRewardDialog.setCancelable(false);
        if (dailyRewardDialog.isAdded()) {
            return;
        }
        // Pro status is checked again because it may have changed between canShow and show.
        if (!BillingHelper.getInstance(fragmentActivity).isPro()) {
            dailyRewardDialog.showDialog(fragmentActivity, "DailyRewardDialogFragment");
        }
    }
}
