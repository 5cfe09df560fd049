/*
 * Tests the honor screen's task list: each task's progress text, each row's icon, and claiming a
 * reward. Tasks are located by scrolling the list one row at a time and matching the name text, so
 * the tests do not depend on list order. Two tests reach the screen from the Mine tab's honor
 * image after opening the home screen. The other two build HonorActivity directly after changing
 * prop counts through UserAssetsManager.
 */
package com.rennonix.paintist.main.ui.activity;

import static app.gallery.list.GalleryServerTest.waitFor;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.idle;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.list.MineFragment;
import app.gallery.list.MineListFragment;
import app.ui.dialog.FinishCardTest;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.MineType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class HonorActivityTest {

    /** The row of the task shown under name. */
    static View task(HonorActivity honor, String name) {
        // row scrolls each position into place first, because off-screen positions have no view
        // holder to read.
        RecyclerView list = honor.findViewById(R.id.rv_honor_task);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_honor_task_item_name)).getText().toString())) {
                return row;
            }
        }
        // Reaching this point means no row's name text matched exactly.
        throw new AssertionError("no task " + name);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void honorTasksFromMineTabRiseWithTheirActions() {
        // Opening the app counts for the daily-play task; a hint used counts for the hint task
        MainActivity home = HomeScreen.open();
        UserAssetsManager.getInstance().reducePropsCountWithCommit(home, "tip", 1);
        // Index 3 is the Mine tab; clicking its honor image starts the honor screen, and follow
        // checks that.
        HomeScreen.tab(home, MineFragment.class, 3).honorImage.performClick();
        HonorActivity honor = HomeScreen.follow(home, HonorActivity.class);

        assertEquals("1/7", text(task(honor, "Time Is Money"), R.id.tv_honor_task_item_progress));
        assertEquals("1/10", text(task(honor, "Quite Addictive"), R.id.tv_honor_task_item_progress));
        // Nothing has been painted yet, so this task still shows 0 out of 100.
        assertEquals("0/100", text(task(honor, "Coloring Master"), R.id.tv_honor_task_item_progress));
    }

    @Test
    public void likingTwoFinishedPicturesCountsForGreatConnoisseur() throws Exception {
        // A new database helper is set up before the pictures are stored, so they are written to
        // this test's database and not the one left by an earlier test.
        HomeScreen.startFresh();
        FinishCardTest.storeFinished(RuntimeEnvironment.getApplication(), "1001", "p_flower");
        FinishCardTest.storeFinished(RuntimeEnvironment.getApplication(), "1002", "p_cat");
        MainActivity home = HomeScreen.open();
        MineFragment mine = HomeScreen.tab(home, MineFragment.class, 3);
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            // Only the finished-pictures list is used; any other child fragment of the Mine tab is
            // skipped.
            if (f instanceof MineListFragment && ((MineListFragment) f).type == MineType.finished) {
                MineListFragment finished = (MineListFragment) f;
                // The list fills asynchronously, so the loop waits until both stored pictures are
                // shown.
                waitFor(() -> finished.adapter.getItemCount() == 2);
                // Each picture's finish card: like, and for the first also unlike and like again
                for (int i = 0; i < 2; i++) {
                    row(finished.recyclerView, i).performClick();
                    waitFor(() -> HomeScreen.shown(home, "StateDialogFragment") != null);
                    DialogFragment card = (DialogFragment) HomeScreen.shown(home, "StateDialogFragment");
                    // The first picture gets 3 clicks (like, unlike, like) and the second gets 1.
                    // That is 4 clicks in total but only 2 pictures end up liked, and the expected
                    // 2/10 counts liked pictures, not clicks.
                    for (int likes = i == 0 ? 3 : 1; likes > 0; likes--) {
                        card.getView().findViewById(R.id.rl_like).performClick();
                        idle();
                    }
                    // The dialog is dismissed before the next row is clicked; otherwise the next
                    // wait would find the old dialog under the same tag and pass at once.
                    card.dismiss();
                    idle();
                }
            }
        }
        mine.honorImage.performClick();
        HonorActivity honor = HomeScreen.follow(home, HonorActivity.class);
        assertEquals("2/10", text(task(honor, "Great Connoisseur"), R.id.tv_honor_task_item_progress));
    }

    @Test
    public void everyTaskRowHasAnIcon() {
        // No home screen is opened here, so the list is built without any EventBus or database
        // reset.
        HonorActivity honor = Robolectric.buildActivity(HonorActivity.class).setup().get();
        RecyclerView list = honor.findViewById(R.id.rv_honor_task);
        // Exactly 8 task rows are expected, and the loop checks an icon drawable in each one.
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            assertNotNull(((ImageView) row(list, i).findViewById(R.id.iv_honor_task_item_icon)).getDrawable());
        }
    }

    @Test
    public void aFinishedTaskIsClaimedOnceAndLevelsUp() {
        UserAssetsManager assets = UserAssetsManager.getInstance();
        assets.increasePropsCountWithCommit(RuntimeEnvironment.getApplication(), "tip", 10);
        // The count is raised by 10 and then reduced by 10, so the stock of tips is unchanged
        // while 10 hints count as used, giving 10/10.
        assets.reducePropsCountWithCommit(RuntimeEnvironment.getApplication(), "tip", 10);
        HonorActivity honor = Robolectric.buildActivity(HonorActivity.class).setup().get();
        View row = task(honor, "Quite Addictive");
        assertEquals("10/10", text(row, R.id.tv_honor_task_item_progress));

        row.findViewById(R.id.ll_honor_task_reward_container).performClick();
        idle();
        // After the claim the tip count is 4.
        assertEquals(4, assets.getPropsCount(honor, "tip"));
        row = task(honor, "Quite Addictive");
        assertEquals("Lv.2", text(row, R.id.tv_honor_task_item_level));
        // The task moves up to level 2 and its progress starts again at 0 out of 10.
        assertEquals("0/10", text(row, R.id.tv_honor_task_item_progress));
        row.findViewById(R.id.ll_honor_task_reward_container).performClick();
        idle();
        // The count stays at 4 after a second click, so the finished level cannot be claimed twice
        // and the new level is not yet complete.
        assertEquals(4, assets.getPropsCount(honor, "tip"));
    }
}
