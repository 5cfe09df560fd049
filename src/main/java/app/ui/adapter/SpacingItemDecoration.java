/*
 * Puts a gap of spacing pixels before every item except adapter position 0 and paints each gap
 * with the given colour. getItemOffsets reserves the space and onDraw fills it, using the same
 * orientation and position rules, so the painted rect always matches the reserved gap.
 */
package app.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Gap size in pixels, used both as the reserved offset and as the painted rect's thickness.
     */
    public int spacing;
    // 0: spacing above each item, 1: spacing left of each item
    public int orientation = 0;
    
    public SpacingItemDecoration(@ColorInt int color, int spacing, int orientation) {
        paint.setColor(color);
        this.spacing = spacing;
        this.orientation = orientation;
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // No gap before the first item, so gaps fall only between items. A view whose adapter
        // position is -1 is not 0 and still gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            // Orientation values other than 0 or 1 reserve nothing and, in onDraw, paint nothing.
            if (orientation == 0) {
                outRect.top = spacing;
            } else if (orientation == 1) {
                outRect.left = spacing;
            }
        }
    }
    
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Uses the same position test as getItemOffsets, so only reserved gaps are painted.
            if (parent.getChildAdapterPosition(view) != 0) {
                if (orientation == 0) {
                    // Fills the gap above the child. With top 100 and spacing 8, it paints y from
                    // 92 to 100 across the child's width.
                    c.drawRect(view.getLeft(), view.getTop() - spacing, view.getRight(), view.getTop(), paint);
                } else if (orientation == 1) {
                    // Fills the gap left of the child. With left 50 and spacing 8, it paints x
                    // from 42 to 50 across the child's height.
                    c.drawRect(view.getLeft() - spacing, view.getTop(), view.getLeft(), view.getBottom(), paint);
                }
            }
        }
    }
}
