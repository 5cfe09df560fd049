/*
 * Draws vertical dividers for a two-column list. getItemOffsets reserves spacing pixels on the
 * inner side of each cell, and onDraw fills exactly those gaps with a paint of the given color, so
 * both methods must use the same odd/even column rule.
 */
package app.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    
    @Dimension
    public final int spacing;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public DividerDecoration(@ColorInt int color, @Dimension int dividerSpacing) {
        this.spacing = dividerSpacing;
        paint.setColor(color);
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Odd adapter positions are the right column and get a left inset; even ones get a right
        // inset. A detached view reports -1, and -1 % 2 is -1 in Java, so it falls to the
        // right-inset branch.
        if (parent.getChildAdapterPosition(view) % 2 == 1) {
            outRect.left = spacing;
        } else {
            outRect.right = spacing;
        }
    }
    
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Only attached children are visited, so strips are drawn only for cells currently laid
        // out, each spanning the child's full height.
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            int position = parent.getChildAdapterPosition(child);
            if (position % 2 == 1) {
                // For the right column this paints a strip spacing wide just left of the child. For
                // the left column it paints a strip spacing wide just right of the child.
                canvas.drawRect(child.getLeft() - spacing, child.getTop(), child.getLeft(), child.getBottom(), paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom(), paint);
            }
        }
    }
}
