/*
 * Holds a FinishArtShowDialogFragment as a RecommendAdapter.RecommendListener, and declares no
 * methods of its own.
 */
package app.ui.dialog;

import app.ui.adapter.RecommendAdapter;

public final class ItemClickCallback implements RecommendAdapter.RecommendListener {
    public final FinishArtShowDialogFragment dialog;

    public ItemClickCallback(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.dialog = finishArtShowDialogFragment;
    }
}
