/*
 * Runnable that shows the service-response error toast and then updates the loading state of the
 * presenter held by an EventPresenter.EventCallback, passing the stored flag unchanged.
 */
package app.presenter.task;

import android.content.Context;

import app.common.Logger2;
import app.prefs.AppUtils;

import com.rennonix.paintist.main.ui.presenter.EventPresenter;

import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class EventOwnerErrorTask implements Runnable {
    public final EventPresenter.EventCallback owner;
    public final Context context;
    public final boolean success;

    public EventOwnerErrorTask(EventPresenter.EventCallback owner, Context context, boolean success) {
        this.owner = owner;
        this.context = context;
        this.success = success;
    }

    @Override
    public final void run() {
        EventPresenter.EventCallback owner = this.owner;
        Context context = this.context;
        boolean success = this.success;

        // Only the callback is checked for null; its presenter field is read without a check, so a
        // null presenter fails at updateLoadingState after the toast.
        Objects.requireNonNull(owner);

        AppUtils.showToast(context, context.getString(R.string.error_service_response));
        EventPresenter presenter = owner.presenter;
        Logger2 logger = EventPresenter.logger;
        presenter.updateLoadingState(success);
    }
}
