/*
 * Checks interstitial pacing in AdManager: once a shown interstitial is reported to its listeners,
 * each interstitial placement tested is refused until the remote interval has passed, while
 * rewarded video stays allowed. Time moves on Robolectric's main looper clock.
 */
package ad.director;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.ilrd.AdManager;
import ad.ilrd.AdType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialPacingTest {

    @Test
    public void secondInterstitialInsideTheIntervalIsRefused() {
        RuntimeEnvironment.getApplication();
        // Sets a 60000 ms interval as a remote config default; the idle after it lets the async
        // defaults task complete.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_InterstitialInterval", (Object) "60000"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AdManager ads = AdManager.getInstance();
        // The check the painting finish runs (SceneAdTracker, AdsInterstitialHelper) before asking for an ad
        assertTrue(ads.canShowAd(AdType.Interstitial, "I_ColorFillDone"));

        // The mediation reports the finish interstitial on screen to the app's listeners
        for (AdManager.AdEventListener listener : ads.eventHub.listeners) {
            listener.onInterstitialAdShowed("I_ColorFillDone");
        }
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // 10 s after the show is inside the 60 s interval, for the finish and store exit
        // placements alike.
        assertFalse(ads.canShowAd(AdType.Interstitial, "I_ColorFillDone"));
        assertFalse(ads.canShowAd(AdType.Interstitial, "I_Store_Exit"));
        assertTrue(ads.canShowAd(AdType.RewardedVideo, "R_ColorFill"));

        // 10 + 51 = 61 s after the show, past the interval, so the finish placement is allowed
        // again.
        ShadowLooper.idleMainLooper(51, TimeUnit.SECONDS);
        assertTrue(ads.canShowAd(AdType.Interstitial, "I_ColorFillDone"));
    }
}
