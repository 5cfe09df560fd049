// Stand-in for InMobi's hm (its R8 name), an error event wrapping a throwable; the matching InMobi
// SDK is not served here. Only what app.util.MessageHelper calls.
package com.inmobi.media;

public class hm {
    public final Throwable throwable;

    public hm(Throwable throwable) {
        this.throwable = throwable;
    }
}
