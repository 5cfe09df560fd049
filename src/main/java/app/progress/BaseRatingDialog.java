/*
 * Builds the dialog in code rather than from a layout: a padded frame holding a five-star bar
 * becomes the custom view under the title, with a cancel button that only closes the dialog.
 * Subclasses give the title and act on the chosen count; the dialog closes itself after the first
 * real tap.
 */
package app.progress;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Rating dialog: a title over a row of five stars. Picking stars reports the count to
 * onStarsSelected and closes the dialog.
 */
public abstract class BaseRatingDialog extends BaseDialogFragment<FragmentActivity> {

    public static final int STAR_COUNT = 5;

    public abstract String getTitle();

    public abstract void onStarsSelected(int stars);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(requireContext());
        // Sixteen density-independent pixels converted to pixels, e.g. 16 × 2.0 = 32 px on a
        // density-2 screen; the bottom gets none because the button row follows.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, 0);
        RatingBar ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(STAR_COUNT);
        // Whole stars only, so a rating is always 1 to 5 once a star is tapped and Math.round
        // below only turns e.g. 3.0 into 3.
        ratingBar.setStepSize(1f);
        // Starts empty; this call comes from code, so fromUser is false and the listener ignores
        // it.
        ratingBar.setRating(0f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Only a tap counts; zero stars is no choice.
                if (fromUser && rating >= 1f) {
                    onStarsSelected(Math.round(rating));
                    // getActivity() can be null by now; dismissSafely then skips the paused-host
                    // path and dismisses only if the fragment is still added.
                    dismissSafely(getActivity());
                }
            }
        });
        container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        Builder builder = new Builder(requireContext());
        // With no message or item list set, create() puts the title above and this frame as the
        // body under the empty message.
        builder.title = getTitle();
        builder.customView = container;
        // A null listener still closes the dialog on tap, and onStarsSelected is not called.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
