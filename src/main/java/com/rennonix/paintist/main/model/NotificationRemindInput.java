/*
 * Gathers the inputs for one notification: title and comment are fixed and non-null at
 * construction, and the remaining public fields are optional and assigned afterward.
 */
package com.rennonix.paintist.main.model;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class NotificationRemindInput {
  @NonNull public final CharSequence title;
  /**
   * Defaults to true, while the icon ids stay 0 and the other references stay null until assigned.
   */
  public boolean titleSingleLine = true;
  @NonNull public final CharSequence comment;
  @DrawableRes public int smallIconResId;
  @DrawableRes public int bigIconResId;
  public Bitmap bitmap;
  public String jumpFeaturePageAction;
  public CharSequence action;

  public NotificationRemindInput(@NonNull CharSequence title, @NonNull CharSequence comment) {
    this.title = title;
    this.comment = comment;
  }
}
