/*
 * Handles the positive button of the developer screen's open-day-range dialog. It starts clearing
 * the tag cache in the background, then stores the picker's number as openDays in the saved day
 * range info.
 */
package app.debug.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.asset.loader.DayRangeUtil;
import app.common.TaskExecutor;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

public final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.UserOpenDayRangeDialog fragment;
    public final NumberPicker picker;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment fragment = this.fragment;
        NumberPicker picker = this.picker;

        FragmentActivity activity = fragment.getActivity();
        // A null activity (fragment detached) or any other host fails this check, so neither the
        // cache clear nor the save happens.
        if (activity instanceof DeveloperActivity) {
            DeveloperActivity devActivity = (DeveloperActivity) activity;

            ClearCacheTask task = new ClearCacheTask(devActivity);

            TaskExecutor.runAsync(task);

            int newValue = picker.getValue();
            Context context = activity;
            DayRangeUtil.DayRangeInfo info = DayRangeUtil.getDayRangeInfo(context);
            // With nothing saved yet, a fresh DayRangeInfo is used, and openDays is the only field
            // set on it before saving.
            if (info == null) {
                info = new DayRangeUtil.DayRangeInfo();
            }
            info.openDays = newValue;
            DayRangeUtil.saveDayRangeInfo(context, info);
        }
    }

    public ClearCacheConfirmListener(DeveloperActivity.UserOpenDayRangeDialog dialog, NumberPicker picker) {
        this.fragment = dialog;
        this.picker = picker;
    }
}
