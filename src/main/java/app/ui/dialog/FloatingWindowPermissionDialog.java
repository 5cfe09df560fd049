/*
 * Non-cancelable prompt asking the user to allow the floating-window permission. Each time its
 * view is created, it saves today's day start as the last show time, increments the stored ask
 * counter in the config store, and then tracks a show event. The window is transparent and 84% of
 * the screen width. The close and open buttons delegate to FloatingCancelClickListener and
 * FloatingAgreeClickListener, which hold this fragment.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.common.ConfigStore;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.progress.BaseDialogFragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class FloatingWindowPermissionDialog extends
		BaseDialogFragment<FragmentActivity> {

	public interface FloatingPermissionListener {
		void onConfirm();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		setCancelable(false);

		Context context = getContext();
		if (context != null) {
			// Stores the day start rather than the raw time, so every show on the same day stores
			// the same value.
			final long todayTimeMillis =
					AppUtils
							.getDayStart(System.currentTimeMillis());

			final ConfigStore configStore = AppPrefs.configStore;
			SharedPreferences.Editor editor = configStore.getEditor(context);
			if (editor != null) {
				editor.putLong("last_show_grant_float_window_permission_time", todayTimeMillis);
				editor.apply();
			}

			// Read-increment-write: a stored count of 2 becomes 3. Because this runs in
			// onCreateView, a view recreated for the same dialog counts as another ask.
			long askTimes = AppPrefs.getAskFloatWindowPermissionTimes(context);
			askTimes++;

			// A fresh editor is fetched for the second write, and both writes are applied
			// asynchronously with apply().
			editor = configStore.getEditor(context);
			if (editor != null) {
				editor.putLong("ask_float_window_permission_times",
						askTimes);
				editor.apply();
			}
		}

		final Dialog dialog = getDialog();
		if (dialog != null) {
			final Window window = dialog.getWindow();
			if (window != null) {
				// ColorDrawable(0) is fully transparent, so only the layout's own background
				// shows.
				window.setBackgroundDrawable(new ColorDrawable(0));
			}
		}

		AnalyticsManager.getInstance().trackEvent("floating_window_show_permission_dialog", null);
		return inflater.inflate(R.layout.dialog_fragment_floating_window_permission, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		final Dialog dialog = getDialog();
		if (dialog != null) {
			final Window window = dialog.getWindow();
			if (window != null) {
				final WindowManager.LayoutParams attr = window.getAttributes();
				final DisplayMetrics metrics = getResources()
						.getDisplayMetrics();
				// Same 84%-of-width sizing as the check-in dialog; for example, 720 px wide gives
				// (int) 604.8 = 604 px, with the height unchanged.
				window.setLayout((int) (metrics.widthPixels * 0.84),
						attr.height);
			}
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ImageView closeView = view
				.findViewById(R.id.iv_floating_window_permission_close);
		final TextView openView = view
				.findViewById(R.id.tv_floating_window_permission_open);

		closeView.setOnClickListener(new FloatingCancelClickListener(this));

		openView.setOnClickListener(new FloatingAgreeClickListener(this));
	}

}
