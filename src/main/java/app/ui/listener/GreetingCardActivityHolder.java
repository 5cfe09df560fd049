/*
 * Bridge listener for the greeting card maker that only keeps a reference to that activity and
 * overrides no callbacks itself.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;

public class GreetingCardActivityHolder implements GreetingCardMakeActivity.JsBridge.BridgeListener {
    public final GreetingCardMakeActivity activity;

    public GreetingCardActivityHolder(GreetingCardMakeActivity activity) {
        this.activity = activity;
    }
}
