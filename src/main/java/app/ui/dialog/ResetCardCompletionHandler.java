/*
 * Item update callback for GreetingCardHelper that marks a greeting card item as not completed. A
 * missing item needs no action.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;

import app.asset.loader.GreetingCardHelper;

public class ResetCardCompletionHandler implements GreetingCardHelper.ItemUpdateCallback {
    @NonNull
    @Override
    public LocalGreetingCardItemInfo modify(@NonNull LocalGreetingCardItemInfo itemInfo) {
        // Returns the same instance after the change, so the helper receives the modified item.
        itemInfo.setHasCompleted(false);
        return itemInfo;
    }

    @Override
    public void onNotFound() {
    }

    public ResetCardCompletionHandler() {
    }
}
