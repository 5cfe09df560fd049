/*
 * Runnable that shows the message of a stored IOException as a toast, then passes its stored flag
 * to updateLoadingState on the presenter held by an EventPresenter.EventCallback.
 */
package app.presenter.task;

import android.content.Context;

import app.common.Logger2;
import app.prefs.AppUtils;

import com.rennonix.paintist.main.ui.presenter.EventPresenter;

import java.io.IOException;
import java.util.Objects;

public final class EventOwnerIoErrorTask implements Runnable {
    public final EventPresenter.EventCallback owner;
    public final Context context;
    public final IOException exception;
    public final boolean success;

    public EventOwnerIoErrorTask(EventPresenter.EventCallback owner, Context context, IOException exception, boolean success) {
        this.owner = owner;
        this.context = context;
        this.exception = exception;
        this.success = success;
    }

    @Override
    public final void run() {
        EventPresenter.EventCallback owner = this.owner;
        Context context = this.context;
        IOException exception = this.exception;
        boolean success = this.success;

        Objects.requireNonNull(owner);

        // The toast text comes from the exception itself, not a string resource, so a null
        // exception throws here after the callback check has passed.
        AppUtils.showToast(context, exception.getMessage());
        EventPresenter presenter = owner.presenter;
        Logger2 logger = EventPresenter.logger;
        presenter.updateLoadingState(success);
    }
}
