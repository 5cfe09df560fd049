/*
 * Runnable that reports failure to a greeting-card callback with the localized data_exception
 * string, whatever the cause. The string is read from the stored context only when run() executes.
 */
package app.asset.loader;

import android.content.Context;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class DataExceptionNotifier implements Runnable {
    public final GreetingCardHelper.GreetingCardCallback callback;
    public final Context context;

    public DataExceptionNotifier(GreetingCardHelper.GreetingCardCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        this.callback.onFailure(this.context.getString(R.string.data_exception));
    }
}
