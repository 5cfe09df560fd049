// Stand-in for Mintegral's foundation.controller.a (its R8 name), the SDK's singleton controller;
// the Mintegral SDK is not served here. Only what app.util.MessageHelper calls: e() the instance,
// h() its app id (null, since the SDK is never initialized here).
package com.mbridge.msdk.foundation.controller;

public class a {
    private static final a INSTANCE = new a();

    public String appId;

    public static a e() {
        return INSTANCE;
    }

    public String h() {
        return appId;
    }
}
