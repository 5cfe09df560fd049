package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.HonorTaskAdapter;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

/**
 * Links the honor activity with its recycler view for use as the honor task adapter's listener.
 */
public final class HonorRecyclerBinder implements HonorTaskAdapter.HonorTaskListener {

    public final HonorActivity activity;

    public final RecyclerView recyclerView;

    public HonorRecyclerBinder(HonorActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }
}
