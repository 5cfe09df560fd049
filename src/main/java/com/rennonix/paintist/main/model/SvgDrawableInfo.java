/*
 * Bundles a drawable with the source width and height it was built from; the constructor fixes all
 * three, and getters read them.
 */
package com.rennonix.paintist.main.model;

import android.graphics.drawable.Drawable;

public class SvgDrawableInfo {
  // SVG drawable
  private Drawable mDrawable;
  // src width
  private float mSrcWidth;
  // src height
  private float mSrcHeight;

  /**
   * The parameters come in the order width, height, drawable, which differs from the field order.
   */
  public SvgDrawableInfo(float svgWidth, float svgHeight, Drawable svgDrawable) {
    mSrcWidth = svgWidth;
    mSrcHeight = svgHeight;
    mDrawable = svgDrawable;
  }

  public Drawable getDrawable() {
    return mDrawable;
  }

  public float getSrcHeight() {
    return mSrcHeight;
  }

  public float getSrcWidth() {
    return mSrcWidth;
  }
}
