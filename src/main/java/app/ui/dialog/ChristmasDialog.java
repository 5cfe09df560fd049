/*
 * Full-screen, non-cancelable holiday dialog that plays a snow Lottie animation and a music track
 * while shown. onViewCreated wires three buttons (close, music toggle, greeting card) to listener
 * objects that hold this fragment, then starts both the animation and playback. The music button's
 * selected state acts as the on/off switch: onPause pauses playback, onResume restarts it only
 * while the button is selected, and onDestroyView cancels the animation and stops and releases the
 * player.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;

import app.progress.BaseDialogFragment;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ChristmasDialog extends BaseDialogFragment<FragmentActivity> {

	public LottieAnimationView lottieView;
	public AppCompatImageView musicButton;
	/**
	 * Created in onViewCreated only when a context is available and stays null otherwise, which
	 * the pause, resume and destroy callbacks check for.
	 */
	public MediaPlayer player;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		final Dialog dialog = getDialog();
		if (dialog != null) {
			final Window window = dialog.getWindow();
			if (window != null) {
				// Hides the status bar while the dialog's window is visible.
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Back presses and outside taps cannot dismiss the dialog.
		setCancelable(false);

		return inflater.inflate(R.layout.dialog_fragment_christmas, container,
				false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		final LottieAnimationView lottieView = this.lottieView;
		if (lottieView != null) {
			lottieView.cancelAnimation();
		}

		// After release the MediaPlayer cannot be started again, so a new view creation makes a
		// fresh one in onViewCreated.
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		final MediaPlayer player = this.player;
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resume the music only if it was switched on
		if (player != null && musicButton != null && musicButton.isSelected()) {
			player.start();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		final Dialog dialog = getDialog();
		if (dialog == null) {
			return;
		}

		final Window window = dialog.getWindow();
		if (window == null) {
			return;
		}

		// Makes the dialog window cover the whole screen width and height.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ImageView closeView = view
				.findViewById(R.id.iv_christmas_close);
		lottieView = view
				.findViewById(R.id.lav_christmas_snowing);
		musicButton = view
				.findViewById(R.id.iv_christmas_music);
		final TextView confirmView = view
				.findViewById(R.id.tv_christmas_confirm);

		closeView.setOnClickListener(new CloseDialogClickListener(this));

		lottieView.playAnimation();

		musicButton.setOnClickListener(new PlayPauseClickListener(this));
		// Selected means music on, which matches the player.start() below; onResume reads this
		// state to decide whether to restart playback.
		musicButton.setSelected(true);

		confirmView.setOnClickListener(new GreetingCardClickListener(this));

		final Context context = getContext();
		if (context != null) {
			player = MediaPlayer.create(context, R.raw.christmas);
			player.start();
		}
	}
}
