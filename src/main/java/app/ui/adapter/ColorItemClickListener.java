/*
 * Handles a tap on a palette row. It moves the adapter's selection to the tapped row, redraws the
 * old and new rows and reports the chosen color. The first tap on each row position also records a
 * "color" honor task action. The time spent is logged in seconds.
 */
package app.ui.adapter;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.util.MessageHelper;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.HonorTaskAction;
import com.rennonix.paintist.main.model.ColorFillIndex;

public class ColorItemClickListener implements View.OnClickListener {
    public final ColorFillAdapter.ColorViewHolder holder;
    // The adapter that owns the holder
    private final ColorFillAdapter adapter;

    @Override
    public void onClick(View v) {
        ColorFillAdapter adapter = this.adapter;
        // The previous row is refreshed first so it loses its highlight once selectedPosition
        // moves.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);
        long elapsedRealTime = SystemClock.elapsedRealtime();
        // getAdapterPosition gives -1 while the row has no position, and then no color is reported
        // and no task action recorded.
        if (adapter.listener != null && adapter.selectedPosition != -1) {
            adapter.listener.onColorSelected((ColorFillIndex) adapter.data.getColorIndexItemList().get(adapter.selectedPosition));
            if (!adapter.clickedPositions.contains(Integer.valueOf(adapter.selectedPosition))) {
                adapter.clickedPositions.add(Integer.valueOf(adapter.selectedPosition));
                HonorManager.getTaskHelper().consumeTaskAction(holder.itemView.getContext(), new HonorTaskAction("color"));
            }
        }
        long now = SystemClock.elapsedRealtime();
        // Milliseconds turned into seconds, e.g. 12 ms logs as 0.012s.
        float seconds = ((float) (now - elapsedRealTime)) / 1000.0F;
        Log.w("DURATION", MessageHelper.newStringBuilder("====> timeUsed: ").append(seconds).append("s").toString());

    }

    public ColorItemClickListener(ColorFillAdapter.ColorViewHolder holder, ColorFillAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
