package app.mvp.view;

import android.content.Context;

/**
 * A screen driven by a presenter. The presenter reaches resources, preferences and tasks through
 * the context the screen hands out.
 */
public interface BaseView {
    Context getContext();
}
