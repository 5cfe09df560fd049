/*
 * Checks the feedback screen against a PostRecorder: a filled form with contact and logs ticked is
 * posted to /api/v2/feedback and closes the screen, while whitespace-only content shows the
 * empty-content toast, posts nothing and keeps the screen open.
 */
package com.welvelix.feedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.rennonix.paintist.main.ui.activity.PostRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Started before and stopped after each test, with its own instance per test.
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

    @Test
    public void writtenFeedbackIsSentWithContactAndLogs() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("More flower pictures, please");
        ((EditText) feedback.findViewById(R.id.et_contact_method)).setText("me@example.com");
        ((CheckBox) feedback.findViewById(R.id.cb_upload_logs)).setChecked(true);
        feedback.findViewById(R.id.btn_submit).performClick();

        // The recorded upload comes back as text that is only searched for substrings, so field
        // order and encoding are not checked.
        String upload = server.await("/api/v2/feedback");
        assertTrue(upload.contains("More flower pictures, please"));
        assertTrue(upload.contains("me@example.com"));
        // The zipped log folder goes along as an attachment
        assertTrue(upload.contains("filename=\"logs_"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Runs pending main-looper work before the toast and posts are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // null means nothing was recorded under the feedback path.
        assertNull(server.posts.get("/api/v2/feedback"));
        assertFalse(feedback.isFinishing());
    }
}
