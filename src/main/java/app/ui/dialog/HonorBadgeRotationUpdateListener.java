/*
 * Animator update listener that turns the icon to each animated value, in degrees, and ignores
 * updates when no icon was given.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatImageView;

public final class HonorBadgeRotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AppCompatImageView icon;

  public HonorBadgeRotationUpdateListener(AppCompatImageView icon) {
    this.icon = icon;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (icon != null) {
      // The animator must produce Float values; any other type throws ClassCastException.
      icon.setRotation((Float) animation.getAnimatedValue());
    }
  }
}
