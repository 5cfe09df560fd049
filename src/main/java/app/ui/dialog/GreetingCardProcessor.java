/*
 * Item update callback that clears the completed flag on a greeting card item and returns the same
 * object. The listener given to the constructor is not kept, and a missing item is ignored.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;

import app.asset.loader.GreetingCardHelper;
import app.ui.dialog.DeleteDialog.ColorFillFragmentListener;

import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;

/**
 * 取消贺卡的 finish 标记
 */
public class GreetingCardProcessor implements GreetingCardHelper.ItemUpdateCallback {
    public GreetingCardProcessor(ColorFillFragmentListener listener) {
    }

    @NonNull
    @Override
    public LocalGreetingCardItemInfo modify(@NonNull LocalGreetingCardItemInfo info) {
        info.setHasCompleted(false);
        return info;
    }

    @Override
    public void onNotFound() {
    }
}
