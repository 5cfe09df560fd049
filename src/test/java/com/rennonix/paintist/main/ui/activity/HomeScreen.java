package com.rennonix.paintist.main.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppPrefs;
import core.db.DatabaseHelper;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/** Test steps shared by the store, pro, check-in, honor and tab tests: the home screen and its tabs. */
public final class HomeScreen {
    private HomeScreen() {
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Earlier tests' screens are never destroyed and stay subscribed to the app-wide EventBus, where
     * they would answer this test's events (and take its downloads' names), and the shared database
     * helper still opens the earlier test's database: start from a new bus and helper.
     */
    public static void startFresh() {
        DatabaseHelper.instance = null;
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen of a user who accepted the policy, with the screens it started on its own dropped. */
    public static MainActivity open() {
        startFresh();
        AppPrefs.setPolicyAccepted(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setNeedShowGuide(RuntimeEnvironment.getApplication(), false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // dropped
        }
        return home;
    }

    /** Selects tab index and returns its fragment. */
    public static <T extends Fragment> T tab(MainActivity home, Class<T> type, int index) {
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(index);
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Launches the screen from's last click started, which must be a type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + next);
        }
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    public static Fragment shown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row view at position, scrolled into place. */
    public static android.view.View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the last toast, also when the app set its own text view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }
}
