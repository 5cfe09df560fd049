/*
 * Toggles the vibration preference from a floating action button on the color-fill screen. Each
 * callback reads the stored setting, writes its opposite and swaps the icon to match. The icon is
 * set on the button captured at construction, not on the fab argument.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

import app.prefs.AppPrefs;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/** FAB 点击：切换振动状态并更新图标 */
public class VibrationToggleListener implements FloatingActionButton.a {
  public final ColorFillActivity activity;
  public final FloatingActionButton fabButton;

  public VibrationToggleListener(ColorFillActivity activity, FloatingActionButton fabButton) {
    this.activity = activity;
    this.fabButton = fabButton;
  }

  @Override
  public void a(FloatingActionButton fab) {
    // Example: an enabled setting becomes false and shows the off icon, and the next tap restores
    // it to on.
    if (AppPrefs.isVibrationEnabled(activity)) {
      AppPrefs.setVibrationEnabled(activity, false);
      fabButton.setIcon(R.drawable.ic_vector_coloring_vibration_off);
    } else {
      AppPrefs.setVibrationEnabled(activity, true);
      fabButton.setIcon(R.drawable.ic_vector_coloring_vibration_on);
    }
  }
}
