/*
 * Holds DEFAULT_RESULT, which is zero, set at class initialization rather than inlined.
 */
package app.asset.loader;

import app.common.Logger2;

public class ResultCodes {
    public static final int DEFAULT_RESULT;

    static {
        DEFAULT_RESULT = 0;
        boolean enabled = Logger2.enabled;
    }
}
