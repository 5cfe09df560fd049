package app.ui.dialog;

public final class SettingsProvider implements c.b.a.d0.e_2 {
  public final FinishArtShowDialogFragment host;

  public SettingsProvider(FinishArtShowDialogFragment host) {
    this.host = host;
  }

  @Override
  public final Object a(c.b.a.d0.b_2 request) {
    return host.secondMoreColor;
  }
}
