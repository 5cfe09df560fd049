/*
 * Watches layout passes to tell when the soft keyboard shows or hides, then resizes a view and
 * tells a greeting card web page. Each pass compares the window's visible height with the last
 * height kept in the shared SoftKeyboardState, and does nothing if the height is unchanged or the
 * activity is gone. When the hidden part is more than a quarter of the root view, the view can
 * shrink to the visible height (plus the status bar) and the page's showSoftKeyBoard gets the
 * keyboard height. Otherwise the view returns to full height, less any navigation bar, and
 * hideSoftKeyBoard runs. The state's listener must be a GreetingCardMakeActivity.KeyboardListener,
 * since it is cast to one.
 */
package app.files;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.ui.listener.GreetingCardValueCallback;

import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;

public final class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * This holds the activity reference, the watched view with its layout params, the resize
     * options and the last visible height, which this listener updates.
     */
    public final SoftKeyboardState holder;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        SoftKeyboardState softKeyboardState = this.holder;
        if (softKeyboardState.contextRef.get() != null) {
            Rect rect = new Rect();
            softKeyboardState.view.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.bottom - rect.top;
            // Only a change in visible height leads to work, so the layout pass started by
            // requestLayout below doesn't repeat the resize.
            if (visibleHeight != softKeyboardState.lastVisibleHeight) {
                int height = softKeyboardState.view.getRootView().getHeight();
                // Example: a root height of 2000 px and a visible height of 1200 give 800, more
                // than 500, so the keyboard counts as shown; a visible height of 1900 gives 100
                // and counts as hidden.
                int keyboardHeight = height - visibleHeight;
                int barHeight = 0;
                // The keyboard counts as shown once it covers more than a quarter of the root view
                if (keyboardHeight > height / 4) {
                    if (softKeyboardState.adjustLayout) {
                        FrameLayout.LayoutParams layoutParams = softKeyboardState.layoutParams;
                        // The chained assignment sets the params to the visible height and keeps
                        // that value to add the status bar to below.
                        int newHeight = layoutParams.height = height - keyboardHeight;
                        if (softKeyboardState.includeStatusBar) {
                            Context context = softKeyboardState.contextRef.get();
                            if (context != null) {
                                // Looks up the platform status_bar_height dimension by name; an
                                // identifier of 0 means not found and leaves barHeight at 0.
                                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                                if (identifier > 0) {
                                    barHeight = context.getResources().getDimensionPixelSize(identifier);
                                }
                            }
                            layoutParams.height = newHeight + barHeight;
                        }
                    }
                    SoftKeyboardState.Listener listener = softKeyboardState.listener;
                    if (listener != null) {
                        GreetingCardMakeActivity activity = ((GreetingCardMakeActivity.KeyboardListener) listener).activity;
                        // Example: an 800 px keyboard runs javascript:showSoftKeyBoard(800) in the
                        // page.
                        String script = "javascript:showSoftKeyBoard(" + keyboardHeight + ")";
                        WebView webView = activity.webView;
                        if (webView != null) {
                            webView.evaluateJavascript(script, GreetingCardValueCallback.instance);
                        }
                    }
                } else {
                    if (softKeyboardState.adjustLayout) {
                        // Goes back to the full root height first; the navigation bar, if found,
                        // is taken off below.
                        softKeyboardState.layoutParams.height = height;
                        Activity activity = softKeyboardState.contextRef.get();
                        boolean hasNavigationBar = true;
                        boolean portrait;
                        if (softKeyboardState.contextRef.get() != null) {
                            int requestedOrientation = softKeyboardState.contextRef.get().getRequestedOrientation();
                            // 0 and 6 are SCREEN_ORIENTATION_LANDSCAPE and
                            // SCREEN_ORIENTATION_SENSOR_LANDSCAPE; any other requested
                            // orientation, unspecified included, is treated as portrait.
                            portrait = !(requestedOrientation == 0 || requestedOrientation == 6);
                        } else {
                            portrait = true;
                        }
                        View findViewById = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        if (findViewById != null) {
                            WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                            if (windowManager != null) {
                                Display defaultDisplay = windowManager.getDefaultDisplay();
                                Point point = new Point();
                                defaultDisplay.getRealSize(point);
                                // No navigation bar is assumed when the content view's bottom
                                // (portrait) or right edge (landscape) equals the y of the
                                // display's real size.
                                if (portrait ? findViewById.getBottom() == point.y : findViewById.getRight() == point.y) {
                                    hasNavigationBar = false;
                                }
                            } else {
                                hasNavigationBar = false;
                            }
                        } else {
                            hasNavigationBar = false;
                        }
                        if (hasNavigationBar) {
                            FrameLayout.LayoutParams layoutParams2 = softKeyboardState.layoutParams;
                            int currentHeight = layoutParams2.height;
                            Context context = softKeyboardState.contextRef.get();
                            if (context != null) {
                                // Same name lookup as the status bar; example: 2000 less a 126 px
                                // navigation bar leaves 1874.
                                int identifier2 = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                                if (identifier2 > 0) {
                                    barHeight = context.getResources().getDimensionPixelSize(identifier2);
                                }
                            }
                            layoutParams2.height = currentHeight - barHeight;
                        }
                    }
                    SoftKeyboardState.Listener listener2 = softKeyboardState.listener;
                    if (listener2 != null) {
                        WebView webView = ((GreetingCardMakeActivity.KeyboardListener) listener2).activity.webView;
                        if (webView != null) {
                            webView.evaluateJavascript("javascript:hideSoftKeyBoard()", GreetingCardValueCallback.instance);
                        }
                    }
                }
                // Applies the new params and records the height, so the next pass at this height
                // is skipped.
                softKeyboardState.view.requestLayout();
                softKeyboardState.lastVisibleHeight = visibleHeight;
            }
        }
    }

    public SoftKeyboardListener(SoftKeyboardState softKeyboardState) {
        this.holder = softKeyboardState;
    }
}
