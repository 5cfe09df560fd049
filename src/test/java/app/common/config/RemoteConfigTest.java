/*
 * Checks RemoteConfig's answers over Firebase remote config: the caller's default until a key has
 * a value, and the shipped XML defaults once they are loaded.
 */
package app.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import framework.config.ConfigKey;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void answersCallersDefaultUntilAValueIsSet() {
        RemoteConfig config = RemoteConfig.getInstance();
        ConfigKey key = config.getKey("app", "KeyWithoutShippedDefault");
        assertFalse(config.getBoolean(key, false));

        // The name app_KeyWithoutShippedDefault matches getKey("app", "KeyWithoutShippedDefault"),
        // so the key joins group and name with an underscore.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("app_KeyWithoutShippedDefault", (Object) "true"));
        // setDefaultsAsync finishes on the main looper; without idling it, the next read would
        // still see no value.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(config.getBoolean(key, false));
        assertEquals("fallback", config.getString(config.getKey("app", "NoSuchKey"), "fallback"));
    }

    @Test
    public void shippedDefaultsAnswerWhereNoValueWasFetched() {
        RemoteConfig config = RemoteConfig.getInstance();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.firebase_remote_config_default);
        shadowOf(Looper.getMainLooper()).idle();

        // True comes from the shipped default file, overriding the caller's false.
        assertEquals("true", config.getString(config.getKey("app", "FreshDeskFeedbackEnabled"), "false"));
    }
}
