/*
 * Exercises the coin store: exchanging coins for props through the confirm and received dialogs,
 * refusals when coins run short, a single claim on back press, and a pack purchase that fails
 * without Play billing. Counts are read from UserAssetsManager per props id; the tests start from
 * 150 gold coins and 2 tips, and one tip exchange turns that into 120 coins and 5 tips.
 * clickExchange finds the adapter entry by target id and clicks its row, and the dialogs that
 * follow are looked up by fragment tag.
 */
package com.rennonix.paintist.main.ui.activity;

import static com.rennonix.paintist.main.ui.activity.HomeScreen.idle;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.lastToast;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.row;
import static com.rennonix.paintist.main.ui.activity.HomeScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.list.MineFragment;
import app.model.Icon;
import app.ui.adapter.StoreAdapter;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /**
     * Reads the stored count for propsId from the shared UserAssetsManager, not from any label on
     * screen.
     */
    static int count(Context context, String propsId) {
        return UserAssetsManager.getInstance().getPropsCount(context, propsId);
    }

    /** Clicks the exchange row that trades coins for propsId. */
    static void clickExchange(StoreActivity store, String propsId) {
        RecyclerView list = store.findViewById(R.id.rv_store_item);
        StoreAdapter adapter = (StoreAdapter) list.getAdapter();
        // Matches on the adapter's model list; only ExchangeItem entries carry a target props id,
        // so other row types are skipped.
        for (int i = 0; i < adapter.items.size(); i++) {
            StoreAdapter.StoreItem item = adapter.items.get(i);
            if (item instanceof StoreAdapter.ExchangeItem
                    && propsId.equals(((StoreAdapter.ExchangeItem) item).exchangeInfo.getTarget_props_id())) {
                row(list, i).findViewById(R.id.ll_store_exchange_item_container).performClick();
                // Idles so whichever dialog or toast the click produces is in place on return.
                idle();
                return;
            }
        }
        // No exchange for the id fails the test at once instead of silently clicking nothing.
        throw new AssertionError("no exchange for " + propsId);
    }

    @Test
    public void storeFromMineTabExchangesCoinsForHints() {
        MainActivity home = HomeScreen.open();
        HomeScreen.tab(home, MineFragment.class, 3).shopEntryImage.performClick();
        StoreActivity store = HomeScreen.follow(home, StoreActivity.class);
        // The top counter starts at 150 coins.
        assertEquals("150", ((TextView) store.findViewById(R.id.tv_store_gold_count)).getText().toString());

        clickExchange(store, "tip");
        shown(store, "ExchangeConfirmDialogFragment").getView().findViewById(R.id.tv_exchange_confirm_confirm).performClick();
        idle();
        // One tip exchange: 150 - 30 = 120 coins and 2 + 3 = 5 tips.
        assertEquals(120, count(store, "gold_coin"));
        assertEquals(5, count(store, "tip"));

        // The received dialog closes on a tap and the top counts follow the store
        shown(store, "SingleReceivedDialogFragment").getView().performClick();
        idle();
        assertEquals("120", ((TextView) store.findViewById(R.id.tv_store_gold_count)).getText().toString());
        assertEquals("5", ((TextView) store.findViewById(R.id.tv_store_tip_count)).getText().toString());
    }

    /** Counts the Icon events the received dialog's claim posts. */
    public static class IconCounter {
        /**
         * Incremented by each Icon event posted while the counter is registered.
         */
        int count;

        @Subscribe
        public void onEvent(Icon icon) {
            count++;
        }
    }

    @Test
    public void oneBackPressOnTheReceivedDialogClaimsOnce() {
        HomeScreen.startFresh();
        // The store is built directly, without going through the home screen.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        idle();
        clickExchange(store, "tip");
        shown(store, "ExchangeConfirmDialogFragment").getView().findViewById(R.id.tv_exchange_confirm_confirm).performClick();
        idle();
        DialogFragment received = (DialogFragment) shown(store, "SingleReceivedDialogFragment");
        IconCounter claims = new IconCounter();
        // Registered only after the received dialog is up, so only claims caused by the back press
        // are counted.
        EventBus.getDefault().register(claims);

        // Both key events share one timestamp; the down and up pair makes a single back press.
        long now = SystemClock.uptimeMillis();
        received.getDialog().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        received.getDialog().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        idle();
        // Unregistering before the asserts keeps the counter from staying on the default bus after
        // the test.
        EventBus.getDefault().unregister(claims);
        // Exactly one Icon post, so the down and up events don't each claim.
        assertEquals(1, claims.count);
        assertNull(shown(store, "SingleReceivedDialogFragment"));
    }

    @Test
    public void exchangeIsRefusedWhenCoinsAreShort() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // 150 - 130 leaves 20 coins, fewer than the 30 a tip exchange costs.
        UserAssetsManager.getInstance().reducePropsCountWithCommit(store, "gold_coin", 130);

        clickExchange(store, "tip");
        // The short balance is caught before any confirm dialog opens.
        assertNull(shown(store, "ExchangeConfirmDialogFragment"));
        assertEquals(store.getString(R.string.cannot_exchange), lastToast());
        // Nothing was spent or granted: 20 coins and 2 tips remain.
        assertEquals(20, count(store, "gold_coin"));
        assertEquals(2, count(store, "tip"));

        // Coins spent while the confirm dialog is open: the exchange itself refuses
        UserAssetsManager.getInstance().increasePropsCountWithCommit(store, "gold_coin", 80);
        // Adding 80 gives 100 coins, enough for the diamond exchange's confirm dialog to open.
        clickExchange(store, "diamond");
        // Taking 50 away leaves 50 coins while the dialog is open; the refusal after confirm shows
        // the balance is checked again at that point.
        UserAssetsManager.getInstance().reducePropsCountWithCommit(store, "gold_coin", 50);
        shown(store, "ExchangeConfirmDialogFragment").getView().findViewById(R.id.tv_exchange_confirm_confirm).performClick();
        idle();
        assertEquals(store.getString(R.string.exchange_failed), lastToast());
        // The balance stays at 50 and no diamond is granted.
        assertEquals(50, count(store, "gold_coin"));
        assertEquals(0, count(store, "diamond"));
    }

    @Test
    public void buyingAPackWithoutPlayShowsTheErrorAndGrantsNothing() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        idle();
        RecyclerView list = store.findViewById(R.id.rv_store_item);
        StoreAdapter adapter = (StoreAdapter) list.getAdapter();
        // Stays -1 until a match is found; the loop stops at the first pack that has a discount.
        int position = -1;
        for (int i = 0; i < adapter.items.size() && position < 0; i++) {
            if (adapter.items.get(i) instanceof StoreAdapter.PropsPurchaseItem
                    && ((StoreAdapter.PropsPurchaseItem) adapter.items.get(i)).hasDiscount) {
                position = i;
            }
        }
        // Clicks the purchase area of the first discounted pack.
        row(list, position).findViewById(R.id.ll_store_props_purchase_item_purchase_container).performClick();
        idle();
        // Without Play billing the purchase ends in the error_data toast.
        assertEquals(store.getString(R.string.error_data), lastToast());
        // Counts are still the starting 2 tips and 150 coins.
        assertEquals(2, count(store, "tip"));
        assertEquals(150, count(store, "gold_coin"));
    }
}
