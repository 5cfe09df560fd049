/*
 * Orders ColorFillIndex entries by the total area that the activity computes for each one's area
 * list, smallest first, so after a sort the largest area sits at the end.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.Comparator;

public final class AreaComparator
implements Comparator {
    public final ColorFillActivity activity;

    public AreaComparator(ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override
    public final int compare(Object object2, Object object3) {
        ColorFillIndex colorFillIndex = (ColorFillIndex)object2;
        ColorFillIndex colorFillIndex2 = (ColorFillIndex)object3;
        ColorFillActivity colorFillActivity = this.activity;
        // Null entries sort to the front, before every non-null index.
        if (colorFillIndex == null) {
            return -1;
        }
        if (colorFillIndex2 == null) {
            return 1;
        }
        float f = colorFillActivity.getTotalArea(colorFillIndex.getAreaList());
        float f2 = colorFillActivity.getTotalArea(colorFillIndex2.getAreaList());
        // Example: totals 12.5 and 40.0 give a negative result, so the 12.5 entry comes first.
        return Float.compare(f, f2);
    }
}
