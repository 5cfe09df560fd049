/*
 * Adds a fixed bottom gap, in pixels, below every list item except the last, so the spacing
 * appears only between rows.
 */
package license.upgrade.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PriceItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public PriceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast needs a LinearLayoutManager. Any other manager type throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int pos = parent.getChildAdapterPosition(view);

        // With 3 items, positions 0 and 1 get the gap and position 2 gets none. A detached view
        // reports -1, which differs from the last index while any items exist, so it also gets the
        // gap.
        if (pos != layoutManager.getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
