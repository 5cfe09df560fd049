/*
 * Robolectric test of the daily check-in dialog, opened from the check-in image on the Mine tab.
 * openCheckIn clicks that image, idles, and returns the view of the dialog shown under the tag
 * DailySignInDialogFragment. The test claims day one's reward and checks that the tip count rose
 * by one. It then dismisses the confirmation dialog and reopens the check-in to find the claim
 * buttons hidden and a further click giving nothing.
 */
package app.ui.dialog;

import static com.rennonix.paintist.main.ui.activity.HomeScreen.idle;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.row;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.list.MineFragment;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.ui.activity.HomeScreen;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckInDialogTest {

    static View openCheckIn(MainActivity home, MineFragment mine) {
        mine.checkInImage.performClick();
        idle();
        // The dialog is found by the tag it is shown with, not by its class name.
        DailyCheckInDialog dialog = (DailyCheckInDialog) shown(home, "DailySignInDialogFragment");
        assertNotNull(dialog);
        return dialog.getView();
    }

    @Test
    public void checkInFromMineTabClaimsTodaysRewardOnce() {
        MainActivity home = HomeScreen.open();
        MineFragment mine = HomeScreen.tab(home, MineFragment.class, 3);
        View dialog = openCheckIn(home, mine);
        // Row 0 of the reward list is day one.
        View firstDay = row((RecyclerView) dialog.findViewById(R.id.rv_daily_check_in_reward), 0);
        assertEquals("Day 1", ((TextView) firstDay.findViewById(R.id.tv_daily_check_in_item_title)).getText().toString());
        // The count is read before the claim, so the checks are relative to whatever the home
        // screen already held.
        int tips = UserAssetsManager.getInstance().getPropsCount(home, "tip");

        // Day 1 gives one hint
        dialog.findViewById(R.id.tv_single_receive).performClick();
        // Idling runs the click's results, so the props count and the confirmation dialog are in
        // place.
        idle();
        assertEquals(tips + 1, UserAssetsManager.getInstance().getPropsCount(home, "tip"));
        ((DialogFragment) shown(home, "SingleReceivedDialogFragment")).dismissAllowingStateLoss();
        // Lets the dismissal finish before the check-in is opened again.
        idle();

        // Opened again the same day: checked in, nothing more to claim
        dialog = openCheckIn(home, mine);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_single_receive).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_double_receive_container).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_checked_in_container).getVisibility());
        // performClick runs the listener even on a hidden view. The count must stay at tips + 1,
        // so the reward is not claimed twice.
        dialog.findViewById(R.id.tv_single_receive).performClick();
        idle();
        assertEquals(tips + 1, UserAssetsManager.getInstance().getPropsCount(home, "tip"));
    }
}
