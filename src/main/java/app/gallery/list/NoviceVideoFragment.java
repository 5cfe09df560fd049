/*
 * Plays a novice-guide video with a play button, a mask and two step texts. On first creation it
 * covers itself with a NoviceGuideMaskFragment in a child container, whose dismiss callback is a
 * DelayedVideoLoadTask. After recreation that mask is removed and the video URI is rebuilt from
 * the saved raw resource id. Tapping play restarts the video, fades out the play button and mask,
 * reveals the step container and fades in the step texts. Skip or start runs onSkip and removes
 * this fragment. Pause, resume and stop follow the lifecycle, and videoReady gates resume and
 * stop.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import app.common.Logger2;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class NoviceVideoFragment extends Fragment implements View.OnClickListener {

    public final static Logger2 log = Logger2.getLogger(NoviceVideoFragment.class);

    public AppCompatTextView startButton;
    public View stepContainer;
    public VideoView videoView;
    public AppCompatImageView thumbnail;
    public AppCompatImageView playButton;
    public View maskView;
    public AppCompatTextView firstStepContent;
    public AppCompatTextView secondStepContent;

    /**
     * onDestroyView removes its pending work and sets it to null.
     */
    public VideoMaskHandler handler;

    /**
     * The raw video resource id is 0 when unset, and it is the only value written to the
     * saved-state bundle.
     */
    public @RawRes
    int videoResId;
    /**
     * This runs when skip or start is tapped, before this fragment is removed.
     */
    public Runnable onSkip;

    /**
     * onResume and onStop act on playback only while this is true; onDestroyView resets it.
     */
    public boolean videoReady;

    @Override
    public void onClick(View view) {
        if (view == null) return;

        // Skip and start share one path: run the callback, then remove this fragment with a
        // slide-out; any other id falls through doing nothing.
        switch (view.getId()) {
            case R.id.tv_novice_video_skip:
            case R.id.tv_novice_video_start:
                if (onSkip != null) {
                    onSkip.run();
                }
                // Without an activity the callback still runs but the fragment stays.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(0, R.anim.slide_bottom_out)
                            .remove(NoviceVideoFragment.this)
                            .commitAllowingStateLoss();
                }
                break;
            case R.id.iv_novice_video_play:
                // Start the video
                if (videoView != null) {
                    // Seeking to 0 makes every tap replay from the beginning.
                    videoView.seekTo(0);
                    videoView.start();
                }

                // Hide play button
                if (playButton != null) {
                    // The button fades while it grows to 150%; after 500 ms VideoFadeOutListener
                    // sets it GONE so it no longer takes taps.
                    playButton.animate()
                            .alpha(0f)
                            .scaleX(1.5f)
                            .scaleY(1.5f)
                            .setDuration(500)
                            .setListener(new VideoFadeOutListener(this));
                }

                // Show step container
                if (stepContainer != null) {
                    stepContainer.setVisibility(View.VISIBLE);
                }

                // Hide mask
                if (maskView != null) {
                    // Once the mask is transparent, VideoMaskHideListener sets it GONE.
                    maskView.animate()
                            .alpha(0f)
                            .setDuration(500)
                            .setListener(new VideoMaskHideListener(this));
                }

                // Prepare texts with alpha 0
                if (firstStepContent != null) {
                    // The texts start at alpha 0 so showStepTexts can fade them to 1.
                    firstStepContent.setAlpha(0f);
                }

                if (secondStepContent != null) {
                    secondStepContent.setAlpha(0f);
                }

                // Trigger layout transition if the root view is a ViewGroup
                View root = getView();
                if (root instanceof ViewGroup) {
                    TransitionManager.beginDelayedTransition((ViewGroup) root);
                }

                // Fade in the step texts
                showStepTexts();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novice_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The skip button is used only for its click listener, so it is kept local.
        final AppCompatTextView tvSkip = view.findViewById(R.id.tv_novice_video_skip);
        videoView = view.findViewById(R.id.vv_novice_video);
        thumbnail = view.findViewById(R.id.iv_novice_guide_video_thumbnail);
        stepContainer = view.findViewById(R.id.cl_novice_video_step_container);
        playButton = view.findViewById(R.id.iv_novice_video_play);
        startButton = view.findViewById(R.id.tv_novice_video_start);
        maskView = view.findViewById(R.id.v_novice_video_mask);
        firstStepContent = view.findViewById(R.id.tv_novice_video_first_step_content);
        secondStepContent = view.findViewById(R.id.tv_novice_video_second_step_content);

        // Set video listeners
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnInfoListener(new VideoInfoListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this, view));
        // One shared static error listener serves every instance.
        videoView.setOnErrorListener(VideoErrorListener.INSTANCE);

        tvSkip.setOnClickListener(this);
        playButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        // On first creation a mask is added over the video, and DelayedVideoLoadTask runs as the
        // mask is dismissed.
        if (savedInstanceState == null) {

            final Runnable onDismiss = new DelayedVideoLoadTask(this);
            final String hintText = getString(R.string.video_guide_mask_hint);
            Context ctx = getContext();
            // With no context attached, this falls back to opaque black.
            int hintColor = ctx == null ? 0xFF000000 : ContextCompat.getColor(ctx, R.color.title_main_black);
            // Arguments: white background, hidden title, transparent title, 18 sp hint, video
            // progress drawable.
            final NoviceGuideMaskFragment fragment = NoviceGuideMaskFragment.newInstance(
                    Color.WHITE,
                    true,
                    Color.TRANSPARENT,
                    hintText,
                    hintColor,
                    18,
                    R.drawable.layer_novice_guide_video_progress_bar,
                    onDismiss
            );
            // The tag lets a recreated fragment find this mask in the else branch below.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_novice_guide_video_container, fragment, "NoviceGuideMaskFragment")
                    .commitAllowingStateLoss();
        } else {
            // After recreation the restored mask is removed instead of replayed.
            final NoviceGuideMaskFragment fragment = (NoviceGuideMaskFragment) getChildFragmentManager().findFragmentByTag("NoviceGuideMaskFragment");
            if (fragment != null) {
                getChildFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
            // The video source is restored from the saved id rather than waiting on the mask's
            // dismiss task.
            videoResId = savedInstanceState.getInt("key_novice_guide_video_res_id");
            Context context = getContext();
            // Without a context or with an id of 0, the video view gets no URI.
            if (context != null && videoResId != 0) {
                videoView.setVideoURI(getVideoUri(context));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_novice_guide_video_res_id", videoResId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && videoReady) {
            // Only a video flagged ready is resumed, so an unprepared view is left alone.
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            // Only a playing video is paused; a stopped or finished one needs nothing.
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null && videoReady) {
            // stopPlayback stops and releases the player, so it is skipped when the video is not
            // flagged ready.
            videoView.stopPlayback();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // This is reset so onResume and onStop ignore playback until it is set true again.
        videoReady = false;
    }

    public final Uri getVideoUri(@NonNull Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + videoResId);
    }

    /**
     * Show step texts immediately with fade in animation
     */
    public final void showStepTexts() {
        // Both texts fade to opaque over 300 ms at the same time, and each is skipped if its view
        // is null; the listeners add nothing beyond the default.
        if (firstStepContent != null) {
            firstStepContent.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    })
                    .start();
        }

        if (secondStepContent != null) {
            secondStepContent.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    })
                    .start();
        }
    }

    public static class VideoMaskHandler extends Handler {

        /**
         * A null looper means the main looper, so posted work always touches views on the UI
         * thread.
         */
        public VideoMaskHandler(Looper looper) {
            super(looper == null ? Looper.getMainLooper() : looper);
        }
    }
}
