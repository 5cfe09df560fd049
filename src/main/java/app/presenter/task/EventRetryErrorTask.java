/*
 * Runnable with the same steps as EventErrorTask: a service-response error toast, then
 * updateLoadingState on the stored presenter with the stored flag.
 */
package app.presenter.task;

import android.content.Context;

import app.prefs.AppUtils;

import com.rennonix.paintist.main.ui.presenter.EventPresenter;

import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class EventRetryErrorTask implements Runnable {
    public final EventPresenter presenter;
    public final Context context;
    public final boolean success;

    public EventRetryErrorTask(EventPresenter presenter, Context context, boolean success) {
        this.presenter = presenter;
        this.context = context;
        this.success = success;
    }

    @Override
    public final void run() {
        EventPresenter presenter = this.presenter;
        Context context = this.context;
        boolean success = this.success;

        // A null presenter throws NullPointerException here, so neither the toast nor the state
        // update happens.
        Objects.requireNonNull(presenter);

        AppUtils.showToast(context, context.getString(R.string.error_service_response));
        presenter.updateLoadingState(success);
    }
}
