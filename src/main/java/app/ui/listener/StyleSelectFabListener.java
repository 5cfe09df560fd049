/*
 * Opens StyleSelectActivity for a result when the style floating button is clicked.
 */
package app.ui.listener;

import android.content.Intent;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.StyleSelectActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

public class StyleSelectFabListener implements FloatingActionButton.OnFabClickListener {
    // ColorFillActivity对象
    public final ColorFillActivity activity;

    // 构造函数，传入ColorFillActivity对象
    public StyleSelectFabListener(ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    /**
     * Android returns that activity's result to ColorFillActivity.onActivityResult with request
     * code 113, which lets the result be told apart from other requests. The intent is built from
     * activity.context.
     */
    @Override // com.welvelix.common.ui.fab.FloatingActionButton.OnFabClickListener
    public void onFabClick(FloatingActionButton floatingActionButton) {
        // 创建Intent对象，启动StyleSelectActivity
        Intent intent = new Intent(activity.context, StyleSelectActivity.class);
        // 启动StyleSelectActivity，并传入requestCode
        activity.startActivityForResult(intent, 113);
    }
}
