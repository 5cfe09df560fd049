/*
 * Reserves a gap above the adapter's first item in a RecyclerView and fills that gap with a solid
 * color. getItemOffsets pushes position 0 down by offset pixels, and onDraw paints a strip from
 * the canvas top down to offset, spanning that child's width, so both methods rely on the same
 * offset field.
 */
package app.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FirstItemDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;
    public int offset;

    public FirstItemDecoration(@ColorInt int color, int offset) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns -1 for views being removed, so only the real first item
        // gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = offset;
        }

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            final View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child);
            // Stops at the first match because only one child can hold adapter position 0.
            if (index == 0) {
                c.drawRect(child.getLeft(), 0f, child.getRight(), offset, paint);
                break;
            }
        }
    }
}
