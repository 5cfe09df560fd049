// Stand-in for Mintegral's report event f (its R8 name) and its builder f.a; the Mintegral SDK is
// not served here. Only what app.util.MessageHelper calls.
package com.mbridge.msdk.foundation.same.report;

public class f {
    public final String key;

    f(String key) {
        this.key = key;
    }

    public static class a {
        public final String key;

        public a(String key) {
            this.key = key;
        }

        public f a() {
            return new f(key);
        }
    }
}
