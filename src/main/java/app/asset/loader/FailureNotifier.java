/*
 * Delivers a failed challenge-list request to its callback, passing on the exception's message, or
 * the data_exception string when that message is null.
 */
package app.asset.loader;

import android.content.Context;

import java.io.IOException;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Reports an I/O failure to the challenge callback, falling back to a generic message.
 */
public final class FailureNotifier implements Runnable {
   public final ChallengeRepository.ChallengeCallback callback;
   public final IOException error;
   public final Context context;

   @Override
   public final void run() {
      ChallengeRepository.ChallengeCallback cb = callback;
      IOException e = error;
      Context ctx = context;
      // The context is used only to resolve the fallback string.
      cb.onFailure(e.getMessage() == null ? ctx.getString(R.string.data_exception) : e.getMessage());
   }

   public FailureNotifier(ChallengeRepository.ChallengeCallback callback, IOException error, Context context) {
      this.callback = callback;
      this.error = error;
      this.context = context;
   }
}
