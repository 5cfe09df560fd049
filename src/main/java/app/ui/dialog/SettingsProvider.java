/*
 * Lottie value callback that returns the host fragment's current secondMoreColor for every frame,
 * so the animated property follows that field.
 */
package app.ui.dialog;

public final class SettingsProvider implements com.airbnb.lottie.value.SimpleLottieValueCallback<Integer> {
  public final FinishArtShowDialogFragment host;

  public SettingsProvider(FinishArtShowDialogFragment host) {
    this.host = host;
  }

  @Override
  public final Integer getValue(com.airbnb.lottie.value.LottieFrameInfo<Integer> request) {
    return host.secondMoreColor;
  }
}
