/*
 * Runnable that loads cards of the "christmas" kind through the helper with the stored context and
 * passes the result to the callback's onSuccess. The load runs on whichever thread executes run().
 */
package app.asset.loader;

import android.content.Context;

public final class ChristmasGiftNotifier implements Runnable {
    public final GreetingCardHelper.GreetingCardCallback callback;
    public final GreetingCardHelper viewModel;
    public final Context context;

    public ChristmasGiftNotifier(GreetingCardHelper helper, GreetingCardHelper.GreetingCardCallback callback,
                                 Context context) {
        this.viewModel = helper;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.viewModel.loadCards(this.context, "christmas"));
    }
}
