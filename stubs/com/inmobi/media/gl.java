// Stand-in for InMobi's gl (its R8 name), the SDK's error reporter; the matching InMobi SDK is not
// served here. Only the member app.util.MessageHelper calls: a(hm) logs the event's throwable.
package com.inmobi.media;

import android.util.Log;

public class gl {
    public void a(hm event) {
        Log.w("InMobi", "Error event", event.throwable);
    }
}
