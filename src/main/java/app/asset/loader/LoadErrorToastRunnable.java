/*
 * Runnable that reports a music library error. It builds a padded, styled text view holding the
 * error_get_music_library message, wraps it in a Toast passed to MessageHelper.configureToast,
 * then hides the library's loading bar. The toast step is skipped when the holder's context is
 * null or the message is empty, but the bar is hidden either way.
 */
package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.dialog.ContextHolderListener;
import app.util.MessageHelper;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class LoadErrorToastRunnable implements Runnable {
    public final MusicListManager.LibraryLoadCallback owner;

    @Override
    public final void run() {
        final LoadErrorToastRunnable loadErrorToastRunnable = this;
        // The callback given to the constructor must be a ContextHolderListener, or this cast
        // throws ClassCastException.
        final ContextHolderListener layout = (ContextHolderListener) loadErrorToastRunnable.owner;
        final Context context = layout.context;
        final String data_set_empty = layout.owner.getString(R.string.error_get_music_library);
        if (context != null && !TextUtils.isEmpty(data_set_empty)) {
            final AppCompatTextView appCompatTextView = new AppCompatTextView(context);
            appCompatTextView.setBackgroundResource(R.drawable.shape_toast_bg);
            final int padH = (int) MessageHelper.convertDimension(context, 1, 42.0f);
            final int padV = (int) MessageHelper.convertDimension(context, 1, 17.0f);
            appCompatTextView.setPadding(padH, padV, padH, padV);
            // An int of -1 is opaque white in ARGB. Unit 2 in setTextSize is scaled pixels, so the
            // text is 14sp.
            appCompatTextView.setTextColor(-1);
            appCompatTextView.setTextSize(2, 14);
            appCompatTextView.setText(data_set_empty);
            final Toast toast = new Toast(context);
            toast.setView(appCompatTextView);
            MessageHelper.configureToast(toast, 17, 0, 0, 0);
        }
        final ProgressBar progressBar = layout.owner.loadingBar;
        if (progressBar != null) {
            // 8 is View.GONE, so the bar is hidden and also stops taking layout space. A null bar
            // is simply skipped.
            progressBar.setVisibility(8);
        }
    }

    public LoadErrorToastRunnable(final MusicListManager.LibraryLoadCallback libraryLoadCallback) {
        this.owner = libraryLoadCallback;
    }
}
