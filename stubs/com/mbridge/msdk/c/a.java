// Stand-in for Mintegral's c.a (its R8 name), the settings of one app id; the Mintegral SDK is not
// served here. Only what app.util.MessageHelper uses.
package com.mbridge.msdk.c;

public class a {
    public final String appId;

    public a(String appId) {
        this.appId = appId;
    }
}
