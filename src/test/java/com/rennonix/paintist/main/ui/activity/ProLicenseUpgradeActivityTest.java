/*
 * Walks an unpaid user from the gallery header's pro banner into the upgrade screen while Google
 * Play billing is out of reach. HomeScreen opens the home screen and returns the gallery tab at
 * index 0, and the click on its header leads to ProLicenseUpgradeActivity. The test then checks
 * that neither subscribe nor restore grants pro status and that the subscribed panel stays hidden.
 */
package com.rennonix.paintist.main.ui.activity;

import static com.rennonix.paintist.main.ui.activity.HomeScreen.idle;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.billing.BillingHelper;
import app.gallery.list.GalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class ProLicenseUpgradeActivityTest {

    @Test
    public void unpaidUserFromGalleryHeaderSeesBillingUnavailableAndStaysUnpaid() {
        MainActivity home = HomeScreen.open();
        HomeScreen.tab(home, GalleryFragment.class, 0).getView()
                .findViewById(R.id.cl_gallery_header_pro_container).performClick();
        ProLicenseUpgradeActivity pro = HomeScreen.follow(home, ProLicenseUpgradeActivity.class);

        // Play can't be reached: the price query ends in the billing-unavailable dialog
        DialogFragment unavailable = (DialogFragment) shown(pro, "GPBillingUnavailableDialogFragment");
        assertTrue(unavailable.getDialog().isShowing());
        // The text is read from the platform's android.R.id.message view inside the dialog.
        assertEquals(pro.getString(R.string.dialog_message_gp_billing_unavailable),
                ((TextView) unavailable.getDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissing this dialog first means the one found after restore below has to be a new
        // one, not this one left open.
        unavailable.dismissAllowingStateLoss();
        // Runs pending main-thread work so the dismissal has taken effect before the buttons are
        // clicked.
        idle();

        // With no product loaded, subscribing starts nothing; restoring meets the same dialog
        pro.findViewById(R.id.tv_pro_license_upgrade_subscribe).performClick();
        pro.findViewById(R.id.tv_pro_license_upgrade_restore).performClick();
        idle();
        assertTrue(((DialogFragment) shown(pro, "GPBillingUnavailableDialogFragment")).getDialog().isShowing());
        // Null means no fragment with the success tag was ever added.
        assertNull(shown(pro, "SubscribeSuccessDialogFragment"));
        assertEquals(View.GONE, pro.findViewById(R.id.cl_pro_license_upgrade_subscribed_container).getVisibility());
        // isPro stays false after both clicks.
        assertFalse(BillingHelper.getInstance(pro).isPro());
    }
}
