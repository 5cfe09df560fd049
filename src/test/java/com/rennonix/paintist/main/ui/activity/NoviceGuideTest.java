/*
 * Checks that the remote-config guide mode decides whether the home screen launches the novice
 * guide, and that the guide then plays its first step. MainActivity is first built with the
 * default mode and must start no guide. The app_FreshGuideMode default is then set to
 * initshowguide, and a second home screen must start one NoviceGuideActivity and clear the
 * show-guide flag. That intent then builds the guide screen, whose mask fragment appears only
 * after real time passes, so the test polls for it before tapping the palette target.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class NoviceGuideTest {
    /**
     * Drains the activity's queue of started intents and returns the first one whose component
     * class name equals the name of screen, or null once the queue is empty. Intents ahead of the
     * match are consumed, so a later call can't see them.
     */
    static Intent started(Activity activity, Class<?> screen) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void initGuideModeOpensTheGuideOnceAndItWalksThroughItsBundledPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Accepting the policy first keeps MainActivity from starting the consent screen, which
        // StartTest shows is the first launch otherwise.
        AppPrefs.setPolicyAccepted(app, true);
        MainActivity shipped = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull("the shipped mode guides on the painting screen", started(shipped, NoviceGuideActivity.class));

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("app_FreshGuideMode", (Object) "initshowguide"));
        // Idling lets the asynchronous defaults update finish before the next MainActivity is
        // built and reads the mode.
        ShadowLooper.idleMainLooper();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = started(home, NoviceGuideActivity.class);
        assertNotNull(guide);
        assertFalse("shown once", AppPrefs.isNeedShowGuide(app));

        NoviceGuideActivity screen = Robolectric.buildActivity(NoviceGuideActivity.class, guide).setup().get();
        // At most 50 rounds, each sleeping 100 ms of real time and advancing the looper 100 ms,
        // about 5 s in all; idling alone doesn't finish the loading.
        for (int i = 0; i < 50 && screen.maskFragment == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("the guide picture loads from the assets", screen.maskFragment);
        // One more second on the looper lets the fragment set up its first step after the picture
        // has arrived.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(screen.maskFragment.currentStep);
        assertEquals("the guide starts on the palette", 0, screen.maskFragment.currentStep.type);

        // A tap on the highlighted colour selects it and moves on to the area step
        Point finger = screen.maskFragment.currentStep.targetPoint;
        // Builds a bare ACTION_UP with down and event time 0 and meta state 0 at the step's target
        // point; no ACTION_DOWN precedes it, so the up event alone must count as the tap.
        screen.maskFragment.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, finger.x, finger.y, 0));
        assertEquals(1, screen.maskFragment.currentStep.type);
        // The tap selected the palette adapter's first entry.
        assertEquals(0, screen.paletteAdapter.selectedPosition);
    }
}
