/*
 * Reacts to each filled seed in the novice-guide image by possibly starting the PictureUnlockCache
 * loading task and refreshing the palette list. The progress argument is not used, and the palette
 * RecyclerView and its adapter are null-checked before the refresh.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.asset.loader.PictureUnlockCache;
import app.prefs.AppPrefs;
import app.prefs.FeatureFlags;

import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public final class NoviceGuideScaleListener implements ZoomImageView.SeedFilledListener {
    private final NoviceGuideActivity activity;

    public NoviceGuideScaleListener(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeedFilled(int fillProgress) {
        // The loading task starts only when both the preference and the fill-sound feature flag
        // allow it.
        if (AppPrefs.shouldStartLoading(activity) && FeatureFlags.shouldPlayColorAreaFillSound()) {
            PictureUnlockCache.getInstance().startLoadingTask();
        }
        RecyclerView paletteRecyclerView = activity.paletteRecyclerView;
        if (paletteRecyclerView != null) {
            final RecyclerView.Adapter adapter = paletteRecyclerView.getAdapter();
            if (adapter != null) {
                // A full notifyDataSetChanged is used because the fill may change any palette
                // entry's state.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
