/*
 * The same generated app_name string resource ID, exposed under this package.
 */
package com.welvelix.featurereport;

public final class R$string {
    public static final int app_name = 2131886186;
}
