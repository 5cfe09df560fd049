/*
 * Builds AdsDebugActivity once the application has started, collects the key-value rows of its
 * tlv_infos list by title, and checks that Initialized reads true and that the Interstitial key
 * keeps over a quarter of the row width.
 */
package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItemViewTextKeyValue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsDebugActivityTest {

    @Test
    public void listsTheMediationAndEachFormatWithItsKeyReadable() {
        // Creating the application first and running two seconds of main-looper time lets its
        // start-up work finish before the activity fills the list.
        RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AdsDebugActivity debug = Robolectric.buildActivity(AdsDebugActivity.class).setup().get();
        ThinkList list = debug.findViewById(R.id.tlv_infos);
        Map<String, ThinkListItemViewTextKeyValue> rows = new HashMap<>();
        // Only direct children are scanned; a duplicated title keeps the last row, and a missing
        // one gives null, which fails below as a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ThinkListItemViewTextKeyValue) {
                rows.put(((ThinkListItemViewTextKeyValue) child).title, (ThinkListItemViewTextKeyValue) child);
            }
        }
        assertEquals("true", rows.get("Initialized").valueView.getText().toString());
        ThinkListItemViewTextKeyValue interstitial = rows.get("Interstitial");
        // A long value leaves its key readable
        assertTrue(interstitial.titleView.getWidth() > interstitial.getWidth() / 4);
    }
}
