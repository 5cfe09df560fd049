/*
 * Generated integer resource ID for the app_name string in this package.
 */
package com.welvelix.easytrackeradjust;

public final class R$string {
    public static final int app_name = 2131886186;
}
