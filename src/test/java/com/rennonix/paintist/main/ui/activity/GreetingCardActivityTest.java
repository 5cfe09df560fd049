/*
 * Tests the greeting-card screen that opens from the home screen's Christmas pop-up. Each test
 * runs against a fresh ContentServer, whose address goes into a system property before the test
 * and is removed after it. The shared helper turns the pop-up on, confirms it, follows the started
 * intent to the card list and waits for both cards to load. One test paints a card to the end and
 * checks that the reopened list marks it completed. The other checks the painting intent, the make
 * page's URL and the page's bridge calls.
 */
package com.rennonix.paintist.main.ui.activity;

import static app.gallery.list.GalleryServerTest.waitFor;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.idle;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ui.adapter.GreetingCardAdapter;
import app.ui.dialog.FinishArtShowDialogFragment;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import server.ContentServer;

/** Greeting cards from the Christmas pop-up, served by the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GreetingCardActivityTest {
    ContentServer server = new ContentServer();

    @Before
    public void startServer() throws Exception {
        // The address that start returns is stored before any screen is built, so every activity
        // in the test is created after the property exists.
        System.setProperty("paintist.api.base", server.start(0));
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so a later test cannot see a stopped
        // server's address.
        System.clearProperty("paintist.api.base");
        server.stop();
    }

    /** The Christmas cards (1005 and 1006) the home screen's pop-up opens. */
    static GreetingCardActivity christmasCards() {
        // The cast to Object makes Map.of produce the Map<String, Object> that setDefaultsAsync
        // takes; the flag value is the string "true".
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("app_ShouldShowGreetingCardDialog", (Object) "true"));
        // Robolectric's player plays any media it is told about, here the pop-up's music
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The pop-up comes on a later launch of the home screen
        HomeScreen.open();
        // Only this second home screen is kept; its pop-up is the one confirmed below.
        MainActivity home = HomeScreen.open();
        // Clicking confirm starts the card screen; follow fails unless the started intent names
        // GreetingCardActivity.
        shown(home, "GreetingCardChristmasDialogFragment").getView().findViewById(R.id.tv_christmas_confirm).performClick();
        GreetingCardActivity cards = HomeScreen.follow(home, GreetingCardActivity.class);
        // The cards load asynchronously, so this waits for an adapter that holds exactly the two
        // Christmas cards.
        waitFor(() -> cards.recyclerView.getAdapter() != null && cards.recyclerView.getAdapter().getItemCount() == 2);
        return cards;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardPaintedToTheEndShowsCompletedAndReopensItsFinishCard() {
        GreetingCardActivity cards = christmasCards();
        HomeScreen.row(cards.recyclerView, 1).performClick();
        // The intent recorded by the row click is built into a real painting screen so it can be
        // painted.
        ColorFillActivity paint = Robolectric.buildActivity(ColorFillActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        waitFor(() -> paint.pictureLoaded);
        // Each pass taps the first area of the current colour; the loop ends once currentIndex
        // becomes null, which means nothing is left to paint.
        while (paint.currentIndex != null) {
            ColorFillActivityTest.tap(paint, paint.currentIndex.getAreaList().get(0));
        }

        // A new list built from the same intent has to read the completion again rather than reuse
        // the first list's items.
        GreetingCardActivity again = Robolectric.buildActivity(GreetingCardActivity.class, cards.getIntent()).setup().get();
        waitFor(() -> again.recyclerView.getAdapter() != null && again.recyclerView.getAdapter().getItemCount() == 2);
        assertTrue(((GreetingCardAdapter) again.recyclerView.getAdapter()).items.get(1).completed);
        HomeScreen.row(again.recyclerView, 1).performClick();
        idle();
        assertNotNull(shown(again, "FinishArtShowDialogFragment"));
        // A null here shows that clicking the completed card started no painting screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void cardsListedThenTheFinishedCardOpensTheMakePageAtTheConfiguredUrl() {
        GreetingCardActivity cards = christmasCards();
        GreetingCardAdapter.GreetingCardItem card = ((GreetingCardAdapter) cards.recyclerView.getAdapter()).items.get(0);
        assertEquals("1005", card.fillInfo.getId());

        // A card opens the painting screen
        HomeScreen.row(cards.recyclerView, 0).performClick();
        Intent paint = shadowOf(cards).getNextStartedActivity();
        assertEquals(ColorFillActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals("greeting_card", paint.getStringExtra(ColorFillActivity.EXTRA_OPEN_FROM_SOURCE));

        // The finish card the painting screen shows for it makes the greeting card
        FinishArtShowDialogFragment.newInstance("source_from_color_fill", card.fillInfo, new Pair<>(0, 0), "greeting_card")
                .showSafely(cards, "FinishArtShowDialogFragment");
        // Idling lets the dialog's fragment transaction commit so that shown can find it by tag.
        idle();
        shown(cards, "FinishArtShowDialogFragment").getView().findViewById(R.id.fl_continue_container).performClick();
        // peek leaves the recorded intent in place so that follow can consume and check it.
        waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null);
        GreetingCardMakeActivity make = HomeScreen.follow(cards, GreetingCardMakeActivity.class);
        String url = shadowOf(make.webView).getLastLoadedUrl();
        // Only the prefix up to the picture id is checked; everything after the ampersand may
        // vary.
        assertTrue(url, url.startsWith("https://greeting-card.example/card/make/?picture_id=1005&"));

        // The page's script shares through the bridge, then closes the page
        GreetingCardMakeActivity.JsBridge bridge = (GreetingCardMakeActivity.JsBridge) shadowOf(make.webView).getJavascriptInterface("Native");
        bridge.shareToFacebookWithUrl("https://greeting-card.example/card/1");
        idle();
        assertNotNull(shown(make, "ShareUrlMethodDialogFragment"));
        bridge.finishPage();
        idle();
        // finishPage has to close the make page, not just hide the web view.
        assertTrue(make.isFinishing());
    }
}
