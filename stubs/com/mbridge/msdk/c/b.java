// Stand-in for Mintegral's c.b (its R8 name), which hands out the settings of an app id; the
// Mintegral SDK is not served here. Only the member app.util.MessageHelper calls.
package com.mbridge.msdk.c;

public class b {
    public a b(String appId) {
        return new a(appId);
    }
}
