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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppPrefs;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/** Test steps shared by the store, pro, check-in and honor tests: the home screen and its tabs. */
public final class HomeScreen {
    private HomeScreen() {
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The home screen of a user who accepted the policy, with the screens it started on its own dropped. */
    public static MainActivity open() {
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
