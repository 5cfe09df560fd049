/*
 * Jigsaw adapter item listener that only keeps the completion dialog it was created for.
 */
package app.ui.dialog;

import app.ui.adapter.JigsawPictureAdapter;

public final class GridItemCallback implements JigsawPictureAdapter.JigsawItemListener {
    public final JigsawCompleteDialog fragment;

    public GridItemCallback(JigsawCompleteDialog fragment) {
        this.fragment = fragment;
    }

}
