/*
 * Click handler for the Facebook reward dialog's claim button. If the dialog's colorFill data has
 * not arrived, it only shows a loading toast and leaves the dialog open. Otherwise it records the
 * claim event, saves the bonus, opens the coloring screen through the owning activity and
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Bonus - 点击领取奖励
 */
public class BonusClickListener implements View.OnClickListener {

    public final FacebookRewardDialog owner;

    public BonusClickListener(FacebookRewardDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        final FragmentActivity activity = owner.getActivity();
        // Returning here keeps the dialog open, so the user can tap again once colorFill is set.
        if (null == owner.colorFill) {
            if (activity != null) {
                Toast.makeText(activity, R.string.msg_source_loading, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        AnalyticsManager.getInstance().trackEvent("bonus_dialog_got",
                AnalyticsManager.EventParams.commonParams(owner.picId));
        if (activity != null) {
            // 使用奖励
            FacebookRewardDialog.saveBonusItem(owner, activity);

            ColorFillActivity.launch(activity, owner.colorFill, false, "fb_bonus");
        }
        owner.dismiss();
    }
}
