package app.list.factory;

import androidx.annotation.NonNull;

/**
 * Makes a new object each time it is asked.
 */
public interface ObjectFactory {
    @NonNull
    Object create();
}
