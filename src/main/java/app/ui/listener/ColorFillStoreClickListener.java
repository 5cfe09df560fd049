/*
 * Opens the store screen from the color fill screen, sliding it up from the bottom.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ColorFillStoreClickListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public ColorFillStoreClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity fillActivity = this.activity;
        Intent intent = new Intent(fillActivity, StoreActivity.class);
        // The source extra 0 tells StoreActivity where the user came from.
        intent.putExtra("start_store_source", 0);
        fillActivity.startActivity(intent);
        // The store slides in from the bottom while the color fill screen stays in place under it.
        fillActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
    }
}
