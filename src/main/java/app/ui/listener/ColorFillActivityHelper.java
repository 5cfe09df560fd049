/*
 * Takes a ColorFillActivity but keeps no state and defines no behaviour.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillActivityHelper {
    public ColorFillActivityHelper(ColorFillActivity activity) {
    }
}
