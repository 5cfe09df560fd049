/*
 * Restores the novice video screen's idle state when playback ends. The video is rewound to the
 * start, the play button is reset to full scale and faded in together with the mask over 500 ms,
 * and the start button is shown again.
 */
package app.gallery.list;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.TransitionManager;

import java.util.Objects;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final NoviceVideoFragment host;
    public final View view;

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        NoviceVideoFragment fragment = this.host;
        View view = this.view;
        // Fails fast with a NullPointerException if the listener was built without a fragment.
        Objects.requireNonNull(fragment);
        // Rewinding to 0 means the next start plays from the beginning.
        mediaPlayer.seekTo(0);
        ImageView imageView = fragment.playButton;
        if (imageView != null) {
            imageView.setScaleX(1.0f);
            fragment.playButton.setScaleY(1.0f);
            fragment.playButton.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(fragment.playButton, "alpha", 0.0f, 1.0f).setDuration(500L).start();
        }
        TextView textView = fragment.startButton;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        View mask = fragment.maskView;
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(fragment.maskView, "alpha", 0.0f, 1.0f).setDuration(500L).start();
        }
        // A delayed transition is started on the given view only when it is a ViewGroup, because
        // TransitionManager needs a ViewGroup as its scene root.
        if (view instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
        }
    }

    public VideoCompletionListener(NoviceVideoFragment fragment, View view) {
        this.host = fragment;
        this.view = view;
    }
}
