/*
 * Constructed with a ColorFillActivity, but the constructor keeps no reference and does no work.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillInitializer {

  public ColorFillInitializer(ColorFillActivity activity) {
  }
}
