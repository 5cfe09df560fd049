/*
 * Runnable that passes a failed I/O operation to a greeting-card callback's onFailure. It uses the
 * exception's message, or the localized data_exception string when that message is null; the
 * string is read from the stored context at run time.
 */
package app.asset.loader;

import android.content.Context;

import java.io.IOException;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class IoErrorNotifier implements Runnable {
    public final GreetingCardHelper.GreetingCardCallback callback;
    public final IOException exception;
    public final Context context;

    public IoErrorNotifier(GreetingCardHelper.GreetingCardCallback callback, IOException exception, Context context) {
        this.callback = callback;
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final void run() {
        callback.onFailure(exception.getMessage() == null
                ? this.context.getString(R.string.data_exception) : exception.getMessage());
    }
}
