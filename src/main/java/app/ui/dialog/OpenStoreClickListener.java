/*
 * Click listener that opens the store screen from the finish-art dialog, sliding it in from the
 * bottom.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class OpenStoreClickListener implements View.OnClickListener {
    public final FinishArtShowDialogFragment fragment;

    public OpenStoreClickListener(FinishArtShowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.fragment.getActivity();
        // Does nothing once the fragment is detached. The transition is overridden right after
        // startActivity, which is when the platform applies it to that launch.
        if (activity != null) {
            Intent intent = new Intent(activity, StoreActivity.class);
            intent.putExtra("start_store_source", 0);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
        }
    }
}
