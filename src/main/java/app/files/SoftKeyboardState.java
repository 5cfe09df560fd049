package app.files;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Follows the soft keyboard of a screen through the height of its visible window frame
 * (SoftKeyboardListener). With adjustLayout the content view is resized to stay above the
 * keyboard, counting the status bar when includeStatusBar is set; the listener hears each show
 * and hide.
 */
public class SoftKeyboardState {
    public final WeakReference<Activity> contextRef;
    // The screen's content view and its layout params
    public View view;
    public FrameLayout.LayoutParams layoutParams;
    public int lastVisibleHeight;
    public boolean adjustLayout = true;
    public boolean includeStatusBar = true;
    public Listener listener;

    public SoftKeyboardState(Activity activity) {
        this.contextRef = new WeakReference<>(activity);
    }

    /**
     * The screen told about the keyboard (GreetingCardMakeActivity.KeyboardListener).
     */
    public interface Listener {
    }
}
