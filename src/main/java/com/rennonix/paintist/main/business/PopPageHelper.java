/*
 * Keeps a per-activity list of prompt pages in order from highest to lowest priority and ties that
 * list to the activity's lifecycle. The constructor registers the helper as a lifecycle observer,
 * addPage inserts and re-sorts under the instance lock, and the destroy event empties the list and
 * unregisters the observer. Each PopPageInfo pairs a callback, which decides whether it can show
 * and then shows, with a priority and the lifecycle state required for showing. The activity is
 * held only through a weak reference, so the helper does not keep it from being collected.
 */
package com.rennonix.paintist.main.business;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.common.ErrorHandler;
import app.common.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * 页面提示管理者
 */
public final class PopPageHelper implements LifecycleObserver {

    public static final Logger2 logger = Logger2.createLogger(PopPageHelper.class);
    public final WeakReference<FragmentActivity> activityRef;
    public final PopPageHost host;
    // The same host, under the name the activity reads
    public final PopPageHost popListener;

    /**
     * Holds pages in descending priority after each addPage and is emptied on destroy.
     */
    public final ArrayList<PopPageInfo> pages = new ArrayList<>();

    /**
     * 绑定到activity生命周期，
     * activity destroy时清空提示页并解除绑定
     */
    public PopPageHelper(@NonNull FragmentActivity activity, @NonNull PopPageHost host) {
        this.activityRef = new WeakReference<>(activity);
        this.host = host;
        this.popListener = host;

        // Without this registration onDestroy would never be called, and the pages would not be
        // cleared.
        activity.getLifecycle().addObserver(this);
    }

    public static interface PopPageHost {
    }

    /**
     * 添加一个提示页，按优先级从高到低排序，同步操作
     */
    public synchronized @NonNull
    PopPageHelper addPage(@NonNull PopPageInfo page) {
        pages.add(page);
        try {
            // compareTo orders by ascending priority, so sorting and then reversing yields highest
            // first. Equal priorities swap their insertion order: A(5) then B(5) stay A, B after
            // the stable sort and become B, A after the reverse.
            Collections.sort(pages);
            Collections.reverse(pages);
        } catch (Exception e) {
            // When sorting fails, the exception is logged and recorded, and the page stays in the
            // list at whatever position the failed sort left it.
            logger.error(null, e);
            ErrorHandler.getInstance().recordException(e);
        }
        // Returns the helper itself so that calls can be chained.
        return this;
    }

    /**
     * 提示页生命周期暴露
     */
    public static interface PopPageCallback {
        boolean canShow(@NonNull FragmentActivity activity);

        void show(@NonNull FragmentActivity activity);
    }

    /**
     * 提示页信息
     */
    public static class PopPageInfo implements Comparable {

        /**
         * Each instance gets a fresh random id, so two infos with the same tag and priority can
         * still be told apart.
         */
        public final String id = UUID.randomUUID().toString();
        public final String tag;
        public final PopPageCallback page;
        public final int priority;
        public final Lifecycle.State showLifecycleState;
        // The same page and state, under the names the activity reads
        public final PopPageCallback handler;
        public final Lifecycle.State minState;
        /**
         * Neither constructor sets this, so it starts false.
         */
        public boolean needRemoveAfterShow;

        public PopPageInfo(@IntRange(from = 0, to = 10000) int priority, @NonNull PopPageCallback page) {
            // Short form with no tag, which requires the activity to be at least STARTED.
            this(null, priority, Lifecycle.State.STARTED, page);
        }

        public PopPageInfo(@Nullable String tag,
                           @IntRange(from = 0, to = 10000) int priority,
                           @NonNull Lifecycle.State showLifecycleState,
                           @NonNull PopPageCallback page) {
            this.tag = tag;
            this.priority = priority;
            this.showLifecycleState = showLifecycleState;
            this.page = page;
            this.handler = page;
            this.minState = showLifecycleState;
        }


        @Override
        public int compareTo(@NonNull Object o) {
            PopPageInfo that = (PopPageInfo) o;
            // Compares priority only; tag and id are ignored, so equal priorities compare as 0.
            return Integer.compare(priority, that.priority);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PopPageInfo{");
            sb.append("id='");
            sb.append(id);
            sb.append('\'');
            sb.append(", tag='");
            sb.append(tag);
            sb.append('\'');
            sb.append(", page=");
            sb.append(page);
            sb.append(", priority=");
            sb.append(priority);
            sb.append(", showLifecycleState=");
            sb.append(showLifecycleState);
            sb.append(", needRemoveAfterShow=");
            sb.append(needRemoveAfterShow);
            sb.append('}');
            return sb.toString();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        pages.clear();
        // The activity may already have been collected; in that case only the list is cleared.
        if (activityRef.get() == null) {
            return;
        }
        activityRef.get().getLifecycle().removeObserver(this);
    }

}
