package com.welvelix.common.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A screen that only hosts one dialog fragment: it has no content of its own and shows the
 * dialog when first created. The dialog finishes the screen when it closes.
 */
public abstract class DialogFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets its dialog back from the fragment manager.
        if (savedInstanceState == null) {
            showDialogFragment();
        }
    }

    public abstract void showDialogFragment();
}
