package com.imaging.util;

import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.util.ArrayList;

/**
 * Helpers for the picture views.
 */
public class ImageUtils {

    /**
     * Empties a zoom view before a new picture is put in: no areas, no filled areas or labels, no
     * highlighted colour.
     */
    public static void prepare(ZoomImageView view) {
        view.areas.clear();
        view.filledAreas.clear();
        view.filledSeedInfos.clear();
        view.hintSeeds = new ArrayList<>();
        view.seedInfoMap.clear();
        view.invalidate();
    }
}
