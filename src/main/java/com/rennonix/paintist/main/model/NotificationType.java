/*
 * Source-retained annotation holding int notification type constants; its only constant is
 * LOCAL_COLORING_REMIND, with value 1.
 */
package com.rennonix.paintist.main.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE) public @interface NotificationType {

  int LOCAL_COLORING_REMIND = 1;
}
