/*
 * Keeps the application context, a first-in-first-out queue of shown type ids and a static
 * volatile instance slot.
 */
package app.asset.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.Logger2;

import java.util.LinkedList;
import java.util.Queue;

public class NotificationManager2 {

    public final Queue<Integer> shownTypeQueue = new LinkedList<>();
    public static final Logger2 LOG = Logger2.forClass(NotificationManager2.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile NotificationManager2 instance = null;
    public final Context context;

    public NotificationManager2(Context context) {
        // Storing the application context instead of the given one keeps the static instance from
        // holding an Activity, which the StaticFieldLeak suppression relies on.
        this.context = context.getApplicationContext();
    }
}
