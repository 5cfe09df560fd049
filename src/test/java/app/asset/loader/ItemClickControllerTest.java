/*
 * Tests picture opening through ItemClickController, and the pro licence behind it, with one home
 * screen per test. buyPro builds a Play Purchase from JSON and hands it to ProLicenseController,
 * so that a stored order and a pro licence result as from a real purchase. backToFree resets the
 * licence type and the stored in-app order after every test, since the BillingHelper and
 * OrderStorage instances persist between tests. The third test uses stored picture records to give
 * one picture a finished state and another a begun one.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.gallery.list.GalleryServerTest.waitFor;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.billing.BillingHelper;
import app.billing.OrderStorage;
import app.billing.model.LicenseInfo;
import app.billing.model.PayChannel;
import app.billing.model.ProLicenseChecker;
import app.cache.PicDrawInfoDao;
import app.ui.dialog.FinishCardTest;

import com.android.billingclient.api.Purchase;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.HomeScreen;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemClickControllerTest {

    /** Play's answer for a bought pro product, applied the way the upgrade screen applies one. */
    public static void buyPro(Context context) throws Exception {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"productId\":\"pro_lifetime\","
                + "\"purchaseToken\":\"token-1\",\"purchaseState\":1}", "signature");
        ProLicenseController.applyInAppPurchase(ProLicenseController.getInstance(context), purchase, null);
    }

    @After
    public void backToFree() {
        // The licence helpers outlive one test; leave the next one unpaid, with no order
        Context context = RuntimeEnvironment.getApplication();
        // Both are reset because the second test shows isPro depends on the stored order as well
        // as on the licence record.
        BillingHelper.getInstance(context).setLicenseType(ProLicenseChecker.LICENSE_FREE);
        OrderStorage orders = OrderStorage.getInstance(context);
        orders.prefs.setString(orders.context, "pro_inapp_order_info", "");
    }

    @Test
    public void aProPictureOpensForAPaidUserOnly() throws Exception {
        MainActivity home = HomeScreen.open();
        ColorFillInfo proPicture = new ColorFillInfo("pro_picture", 0, true);

        // Unpaid, with no diamond to spend: the picture stays locked
        ItemClickController.getInstance().onItemClick(home, proPicture, "gallery");
        HomeScreen.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Passes when nothing started, or when what started is not the painting screen, so any
        // locked-picture response is accepted.
        assertTrue(next == null || !ColorFillActivity.class.getName().equals(next.getComponent().getClassName()));

        buyPro(home);
        // Confirms the purchase took effect before the second click, so a failure below points at
        // ItemClickController.
        assertTrue(BillingHelper.getInstance(home).isPro());
        ItemClickController.getInstance().onItemClick(home, proPicture, "gallery");
        assertEquals(ColorFillActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proNeedsAPlayOrderAndALicenceThatHasNotRunOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BillingHelper helper = BillingHelper.getInstance(context);
        // A licence record alone, as the developer screen writes one, is not pro
        helper.recordEvent(BillingHelper.createEvent(PayChannel.PLAY_PRO_IAB, ProLicenseChecker.LICENSE_PRO));
        // A licence record with no stored Play order leaves isPro false; buyPro supplies the
        // order.
        assertFalse(helper.isPro());
        buyPro(context);
        assertTrue(helper.isPro());

        LicenseInfo ended = BillingHelper.createEvent(PayChannel.PLAY_PRO_SUBS, ProLicenseChecker.LICENSE_PRO_SUBS);
        // Expired a second ago; recorded after the lifetime purchase, it turns isPro false, so the
        // test expects the last recorded licence to decide.
        ended.expireTime = System.currentTimeMillis() - 1000;
        helper.recordEvent(ended);
        assertFalse(helper.isPro());
        // Unparseable JSON yields null rather than an exception.
        assertNull(LicenseInfo.fromJson("not json"));
    }

    @Test
    public void aPictureInProgressOpenedOverAnEarlierCardShowsItsOwnCard() throws Exception {
        MainActivity home = HomeScreen.open();
        // Both pictures start finished, giving 1002 a full point list to cut down below.
        FinishCardTest.storeFinished(home, "1001", "p_flower");
        FinishCardTest.storeFinished(home, "1002", "p_cat");
        // 1002 is only begun: one area of it is painted
        PicDrawInfoDao records = new PicDrawInfoDao(home);
        PicDrawInfo cat = records.findBySourceId("1002");
        // Same total seed count but only the first painted point, so 1002 reads as begun, not
        // finished.
        records.insertOrUpdate(new PicDrawInfo("1002", cat.getTotalSeedCount(), new ArrayList<>(cat.getPointList().subList(0, 1)),
                0, false, System.currentTimeMillis(), 0, false));

        // The card of the finished 1001 is showing
        ColorFillInfo flower = new ColorFillInfo("1001", 0, false);
        flower.setTotalCount(7);
        ItemClickController.getInstance().onItemClick(home, flower, "mine");
        // The card appears after the click returns, so waitFor polls for it.
        waitFor(() -> HomeScreen.shown(home, "StateDialogFragment") != null);
        Fragment earlier = HomeScreen.shown(home, "StateDialogFragment");

        // 1002 is opened over it, as a recommended picture tapped on the card is
        ColorFillInfo begun = new ColorFillInfo("1002", 0, false);
        begun.setTotalCount(cat.getTotalSeedCount());
        ItemClickController.getInstance().onItemClick(home, begun, "finish_art_recommend");
        // Waits for a different fragment under the same tag, so the earlier card has to be
        // replaced, not left in place.
        waitFor(() -> HomeScreen.shown(home, "StateDialogFragment") != earlier);
        Fragment card = HomeScreen.shown(home, "StateDialogFragment");
        assertNotNull("no card shown for 1002", card);
        assertNotSame(earlier, card);
        // The card's color_fill_info argument must be the begun 1002, not the earlier 1001.
        assertEquals("1002", ((ColorFillInfo) card.requireArguments().getParcelable("color_fill_info")).getId());
    }
}
