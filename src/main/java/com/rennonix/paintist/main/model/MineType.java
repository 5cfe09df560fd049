/*
 * Lists three categories, each carrying the string resource id passed to its constructor and
 * returned by getTypeRes.
 */
package com.rennonix.paintist.main.model;

import androidx.annotation.StringRes;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public enum MineType {
  /**
   * The constant names are lower camel case, and name() and valueOf() use exactly these spellings.
   */
  inProgress(R.string.in_progress), finished(R.string.finished), like(R.string.like);

  @StringRes
  private int typeRes;

  MineType(@StringRes int typeRes) {
    this.typeRes = typeRes;
  }

  @StringRes
  public int getTypeRes() {
    return typeRes;
  }
}
