/*
 * Forwards a color chosen in the tutorial's color adapter to
 * NoviceGuideActivity.onColorIndexSelected. Apart from the activity, the listener keeps no state
 * of its own.
 */
package app.ui.listener;

import app.common.Logger2;
import app.ui.adapter.ColorFillAdapter;

import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

/**
 * The adapter calls this through ColorFillAdapter.ColorSelectListener, passing the selected
 * ColorFillIndex.
 */
public final class NoviceGuideIndexListener implements ColorFillAdapter.ColorSelectListener {
    /**
     * Set once in the constructor, so every onColorSelected call goes to this same activity.
     */
    public final NoviceGuideActivity activity;

    // 构造函数，传入NoviceGuideActivity对象
    public NoviceGuideIndexListener(NoviceGuideActivity noviceGuideActivity) {
        // 将activity赋值给this.activity
        this.activity = noviceGuideActivity;
    }

    // 重写onColorSelected方法，传入ColorFillIndex对象
    @Override // app.ui.adapter.ColorFillAdapter.ColorSelectListener
    public final void onColorSelected(ColorFillIndex colorFillIndex) {
        // 获取当前NoviceGuideActivity对象
        NoviceGuideActivity noviceGuideActivity = this.activity;
        // 获取Logger2对象
        Logger2 logger2 = NoviceGuideActivity.logger;
        // 调用onColorIndexSelected方法，传入colorFillIndex
        noviceGuideActivity.onColorIndexSelected(colorFillIndex);
    }
}
