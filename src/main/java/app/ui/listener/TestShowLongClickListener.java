/*
 * Long-press handler on the color fill screen that opens TestShowActivity with the current picture
 * info under the info extra.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.TestShowActivity;

public class TestShowLongClickListener implements View.OnLongClickListener {
    public final ColorFillActivity context;

    public TestShowLongClickListener(ColorFillActivity context) {
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(context, TestShowActivity.class);
        intent.putExtra("info", context.pictureInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returning false leaves the long click unconsumed, so other handling of the press, such
        // as a click on release, can still run.
        return false;
    }
}
