/*
 * Bundles a finish-art dialog fragment, its activity and an integer code into one immutable object
 * that can be handed to RecommendLoadTask as its RecommendHost.
 */
package app.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import app.background.tasks.RecommendLoadTask;

public final class ActivityResultHandler implements RecommendLoadTask.RecommendHost {
  public final FinishArtShowDialogFragment host;
  public final FragmentActivity activity;
  public final int code;

  public ActivityResultHandler(FinishArtShowDialogFragment host, FragmentActivity activity, int code) {
    this.host = host;
    this.activity = activity;
    this.code = code;
  }
}
