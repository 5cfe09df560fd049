package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import app.tags.v1.TagsController;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalPreferenceActivityTest {
    private final PostRecorder server = new PostRecorder();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void chosenTagsArePostedToUserPreference() throws Exception {
        JSONArray tags = new JSONArray();
        for (String id : new String[]{"animal", "flower", "food", "featured"}) {
            tags.put(new JSONObject().put("tag_id", id).put("display_name", id).put("thumbnail_url", "t.png"));
        }
        TagsController.saveTagsData(TagsController.getInstance(RuntimeEnvironment.getApplication()), tags, "v1", "US");

        PersonalPreferenceActivity page = Robolectric.buildActivity(PersonalPreferenceActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_personal_preference_tag);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
        }
        page.findViewById(R.id.tv_personal_preference_submit).performClick();

        String form = server.await("/api/v2/user_preference");
        String tagList = Uri.parse("?" + form).getQueryParameter("tag_list");
        assertEquals(new HashSet<>(Arrays.asList("animal", "flower", "food")), new HashSet<>(Arrays.asList(tagList.split("&"))));
        assertTrue(page.isFinishing());
    }
}
