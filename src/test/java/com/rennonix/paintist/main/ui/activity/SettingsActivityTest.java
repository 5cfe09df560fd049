/*
 * Checks that the settings screen writes its choices to AppPrefs and that a newly built screen
 * reads them back. Rows of the general list are reached by child index, so the indices depend on
 * the order of rows and dividers noted in the first test. The terms and privacy links are followed
 * by building PrivacyPolicyActivity from each started intent and reading the URL its WebView last
 * loaded. The hint-style test goes through StyleSelectActivity, started for a result, and checks
 * both the stored style and the ticked circle on reopening.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void vibrationToggleIsStoredAndShownOnReopen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup general = settings.findViewById(R.id.tl_general);
        // rows and dividers alternate: show coloured, vibration, sound, hint style, notification bar
        assertTrue(AppPrefs.isVibrationEnabled(settings));
        // With rows at even indices and dividers between them, show coloured sits at 0 and
        // vibration at 2.
        general.getChildAt(2).performClick();
        assertFalse(AppPrefs.isVibrationEnabled(settings));

        // A second activity reads the value on creation, so its switch state comes from AppPrefs
        // and not from the first screen's views.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ThinkListItemViewToggle vibration = (ThinkListItemViewToggle) ((ViewGroup) again.findViewById(R.id.tl_general)).getChildAt(2);
        // The reopened switch shows the stored off state.
        assertFalse(((Switch) vibration.toggleButton).isChecked());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_terms_of_use).performClick();
        // Each click starts one intent and getNextStartedActivity consumes it, so the second call
        // sees only the privacy intent.
        assertTrue(loadedUrl(shadowOf(settings).getNextStartedActivity()).contains("/tos?"));
        settings.findViewById(R.id.tv_privacy_policy).performClick();
        assertTrue(loadedUrl(shadowOf(settings).getNextStartedActivity()).contains("/privacy_policy?"));
    }

    /**
     * Both links open PrivacyPolicyActivity; this builds it from the intent and returns the last
     * URL that Robolectric's shadow WebView recorded for wv_main.
     */
    private static String loadedUrl(Intent intent) {
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wv_main)).getLastLoadedUrl();
    }

    @Test
    public void hintStyleChosenInStyleSelectIsStored() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ViewGroup) settings.findViewById(R.id.tl_general)).getChildAt(6).performClick();
        // Hint style is the row at index 6 (rows at 0, 2, 4, 6), and it starts the picker for a
        // result, so the intent is taken from the for-result record.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(StyleSelectActivity.class.getName(), pick.getComponent().getClassName());

        StyleSelectActivity styles = Robolectric.buildActivity(StyleSelectActivity.class, pick).setup().get();
        styles.findViewById(R.id.iv_style_3).performClick();
        // The third circle, iv_style_3, is stored as 2, so styles count from 0.
        assertEquals(2, AppPrefs.getFillStyle(settings));

        // Built without the pick intent, the reopened picker still ticks the third circle, so the
        // tick comes from the stored preference.
        StyleSelectActivity reopened = Robolectric.buildActivity(StyleSelectActivity.class).setup().get();
        assertTrue(reopened.style3Circle.getShowSelectIcon());
        assertFalse(reopened.style1Circle.getShowSelectIcon());
    }
}
