/*
 * Supplies a new, empty ArrayList each time create is called.
 */
package app.list.factory;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ListFactory implements ObjectFactory {
    @Override
    @NonNull
    public Object create() {
        return new ArrayList();
    }
}
