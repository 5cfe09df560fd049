/*
 * Tests the tag-preference page both as a pop-up the home screen offers and as a form that posts
 * the chosen tags. Both tests first store four tags through TagsController, of which the page
 * lists three. Each test runs its own PostRecorder between startServer and stopServer, so the
 * page's submission lands in the recorder's posts map for the second test to read back.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.prefs.AppPrefs;
import app.tags.v1.TagsController;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalPreferenceActivityTest {
    /**
     * JUnit makes a new test object for each test method, so each test starts and stops its own
     * recorder.
     */
    private final PostRecorder server = new PostRecorder();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one JSON object per id, using the id as the display name as well and one shared
     * thumbnail, then saves the array with the arguments v1 and US.
     */
    static void saveTags() throws Exception {
        JSONArray tags = new JSONArray();
        for (String id : new String[]{"animal", "flower", "food", "featured"}) {
            tags.put(new JSONObject().put("tag_id", id).put("display_name", id).put("thumbnail_url", "t.png"));
        }
        TagsController.saveTagsData(TagsController.getInstance(RuntimeEnvironment.getApplication()), tags, "v1", "US");
    }

    @Test
    public void aFreshInstallIsOfferedThePageOnce() throws Exception {
        saveTags();
        AppPrefs.setPolicyAccepted(RuntimeEnvironment.getApplication(), true);
        // Turning the novice guide off keeps its launch out of the intents counted below.
        AppPrefs.setNeedShowGuide(RuntimeEnvironment.getApplication(), false);
        int offered = 0;
        // Pop pages wait for the second launch and show one a resume
        for (int launch = 0; launch < 3; launch++) {
            // Three launches of three resumes each give nine chances to offer the page.
            HomeScreen.startFresh();
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            for (int resume = 0; resume < 3; resume++) {
                // A pause and resume pair runs MainActivity's resume path again without rebuilding
                // it.
                home.pause().resume();
                HomeScreen.idle();
                // Drains every intent started so far, counting only those for
                // PersonalPreferenceActivity; any other screen started on the way is ignored.
                for (Intent next; (next = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
                    offered += PersonalPreferenceActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
                }
            }
        }
        // Exactly one offer across all nine resumes.
        assertEquals(1, offered);
    }

    @Test
    public void chosenTagsArePostedToUserPreference() throws Exception {
        saveTags();

        PersonalPreferenceActivity page = Robolectric.buildActivity(PersonalPreferenceActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_personal_preference_tag);
        // Four tags were saved but only three rows are laid out.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Clicking every row chooses all three tags.
            list.getChildAt(i).performClick();
        }
        page.findViewById(R.id.tv_personal_preference_submit).performClick();

        // Runs the looper for up to about 6 s until the form posted to the user_preference path
        // arrives, and returns its raw body, or null if it never came.
        String form = server.await("/api/v2/user_preference");
        // The ? prefix lets Uri read the url-encoded body as a query string, and getQueryParameter
        // decodes it; the ids must therefore arrive percent-encoded, e.g.
        // tag_list=animal%26flower%26food decodes to animal&flower&food.
        String tagList = Uri.parse("?" + form).getQueryParameter("tag_list");
        // Compared as sets, so the order of the ids doesn't matter.
        assertEquals(new HashSet<>(Arrays.asList("animal", "flower", "food")), new HashSet<>(Arrays.asList(tagList.split("&"))));
        // Submitting also finishes the page.
        assertTrue(page.isFinishing());
    }
}
