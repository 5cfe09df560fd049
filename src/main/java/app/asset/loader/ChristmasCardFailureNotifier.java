/*
 * A Runnable that, when run, reports a failure to the greeting-card callback with the localized
 * data-exception message, looked up from the stored context.
 */
package app.asset.loader;

import android.content.Context;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ChristmasCardFailureNotifier implements Runnable {
    public final GreetingCardHelper.GreetingCardCallback cb;
    public final Context ctx;

    @Override
    public final void run() {
        cb.onFailure(ctx.getString(R.string.data_exception));
    }

    public ChristmasCardFailureNotifier(final GreetingCardHelper.GreetingCardCallback cb, final Context ctx) {
        this.cb = cb;
        this.ctx = ctx;
    }
}
