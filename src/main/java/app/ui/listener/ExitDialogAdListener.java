/*
 * Reacts to the exit-reminder dialog's native ad finishing its load. It reveals the captured
 * container, hides its placeholder image and renders the dialog's ad into it with the exit-dialog
 * binder under the placement name N_AppExitDialog. The host activity is read through the fragment,
 * so the fragment must still be attached when the callback arrives.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.rennonix.paintist.main.ui.activity.MainActivity;

import ad.ilrd.AdManager.NativeAdListener;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import app.ad.layout.NativeAdLayouts;

/** NativeAdListener：退出对话框原生广告加载完成后显示广告 */
public final class ExitDialogAdListener implements NativeAdListener {
  public final MainActivity.ExitReminderDialogFragment dialogHolder;
  public final LinearLayout container;

  public ExitDialogAdListener(
      MainActivity.ExitReminderDialogFragment dialogHolder,
      LinearLayout container) {
    this.dialogHolder = dialogHolder;
    this.container = container;
  }

  @Override
  public final void onNativeAdLoaded() {
    MainActivity.ExitReminderDialogFragment dialogHolder = this.dialogHolder;
    LinearLayout container = this.container;

    // getActivity() is cast to MainActivity, so the dialog must be hosted by one. A finishing host
    // skips rendering entirely.
    if (((MainActivity) dialogHolder.getActivity()).isFinishing()) {
      return;
    }

    container.setVisibility(View.VISIBLE);
    // The placeholder is hidden before the ad view is added to the same container.
    container.findViewById(R.id.iv_ad_placeholder).setVisibility(View.GONE);
    dialogHolder.nativeAd.showAd(
        container, NativeAdLayouts.exitDialogBinder(), "N_AppExitDialog", null);
  }
}
