/*
 * Holds either a string value or a boolean flag, depending on the constructor used; the other
 * field keeps its default of null or false.
 */
package app.model;

import androidx.annotation.NonNull;

public class Setting {
    public String value = null;
    public boolean flag;

    public Setting(@NonNull String value) {
        this.value = value;
    }

    public Setting(boolean flag) {
        this.flag = flag;
    }
}
