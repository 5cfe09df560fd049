/*
 * Lazily created, process-wide set of ThinkActivity instances. getInstance uses double-checked
 * locking, and the set starts with capacity 4.
 */
package app.lifecycle;

import com.welvelix.common.activity.ThinkActivity;

import java.util.HashSet;
import java.util.Set;

public class ActivityRegistry {
    public static ActivityRegistry instance;

    public Set<ThinkActivity> activities = new HashSet<ThinkActivity>(4);

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {
                if (instance == null) {
                    instance = new ActivityRegistry();
                }
            }
        }
        return instance;
    }
}
