/*
 * A RecyclerView whose stopScroll is overridden to do nothing. Neither outside callers nor the
 * call made on detach from the window halt a running scroll.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class AutoScrollRecyclerView extends RecyclerView {
    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    public void stopScroll() {
    }
}
