package com.velvotra.director;

import android.app.Activity;
import android.os.Bundle;

import app.common.Logger2;

/**
 * A window-less stop started when the app comes back to front with no activity of its own in
 * front: it brings the app's task forward and finishes at once, without animation.
 */
public class EmptyHeldActivity extends Activity {
    public static final Logger2 logger = Logger2.forClass(EmptyHeldActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate, finish at once");
        finish();
        overridePendingTransition(0, 0);
    }
}
