/*
 * Provides one shared ValueCallback that accepts and discards a string result. It is created once
 * in the static initializer.
 */
package app.ui.listener;

import android.webkit.ValueCallback;

public final class GreetingCardValueCallback implements ValueCallback<String> {
    public static final GreetingCardValueCallback instance;

    @Override
    public final void onReceiveValue(final String value) {
        // The script result is not used.
    }

    static {
        instance = new GreetingCardValueCallback();
    }
}
