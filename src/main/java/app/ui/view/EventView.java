/*
 * View contract for an event list with empty and error states. Its Context is declared nullable,
 * so callers must check it before use.
 */
package app.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.EventInfo;

import java.util.List;

import app.mvp.view.BaseView;

public interface EventView extends BaseView {

    @Nullable
    Context getContext();

    void showEmpty();

    void showEvents(@NonNull List<EventInfo> eventInfoList);

    void showError();
}
