package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPrefs;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void wrongDeveloperPasswordIsRefused() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The password dialog is opened by a long press, not by a plain click.
        about.findViewById(R.id.tv_copy_right).performLongClick();
        ShadowLooper.idleMainLooper();
        DialogFragment door = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("developerPanelConfirmDialog");
        AlertDialog dialog = (AlertDialog) door.getDialog();
        editText(dialog.getWindow().getDecorView()).setText("not the password");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The dialog is still showing, so the positive button's handler kept it open on a wrong
        // password instead of letting it dismiss.
        assertTrue(dialog.isShowing());
        assertFalse(AppPrefs.isDeveloperUnlocked(about));
        // Drains every recorded activity start, so the check covers all of them and not only the
        // last; a start without a component counts as a different activity.
        for (Intent started; (started = shadowOf(about).getNextStartedActivity()) != null; ) {
            assertFalse(DeveloperActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }

    /**
     * Returns the first EditText met in a depth-first walk, or null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition fails at once for a view that is not a ViewGroup, so leaves end the
        // walk without a separate check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
