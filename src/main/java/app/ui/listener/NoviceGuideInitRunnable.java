/*
 * Selects the first palette colour once the guide's fill data is ready, as if the user had tapped
 * it. The palette adapter's highlight and the activity's selected colour index are updated
 * together.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

import java.util.List;

import app.ui.adapter.ColorFillAdapter;

/**
 * 准备初始化数据
 */
public final class NoviceGuideInitRunnable implements Runnable {
    public final NoviceGuideActivity activity;

    public NoviceGuideInitRunnable(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NoviceGuideActivity activity = this.activity;
        ColorFillData fillData = activity.fillData;

        // With no fill data or an empty index list nothing happens, leaving the previous selection
        // as it was.
        if (fillData != null) {
            List<ColorFillIndex> colorFillIndices = fillData.getColorIndexItemList();

            if (colorFillIndices != null && !colorFillIndices.isEmpty()) {
                // 执行一次点击事件
                ColorFillAdapter adapter = activity.paletteAdapter;

                // 将之前选的重置
                adapter.notifyItemChanged(adapter.selectedPosition);

                adapter.selectedPosition = 0;

                adapter.notifyItemChanged(0);

                // The activity is told about the same item the adapter now highlights, index 0, so
                // list and canvas agree.
                activity.onColorIndexSelected(colorFillIndices.get(0));
            }
        }
    }
}
