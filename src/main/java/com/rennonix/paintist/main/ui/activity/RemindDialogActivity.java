/*
 * Shows a floating reminder card built from a JSON string taken from the "recall_info_json" extra
 * and kept across recreation. FloatWindowController parses that string; the screen finishes at
 * once if the string is empty or parsing returns null. Otherwise it fills the title and content
 * with resource fallbacks, loads the image, wires close and open listeners, schedules an automatic
 * dismiss after a remote-configured number of seconds, and stores today as the last
 * floating-window day.
 */
package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import core.paint.app.common.ImageLoader;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.asset.loader.FloatWindowController;
import app.ui.listener.RemindDialogOpenListener;
import app.ui.listener.RemindDialogCloseListener;
import app.ui.listener.RemindDialogDismissTask;
import app.analytics2.AnalyticsManager;
import app.common.Logger2;
import app.common.config.RemoteConfig;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class RemindDialogActivity extends FloatingDialogActivity {

    public String recallInfoJson;

    public Handler handler;

    public static final Logger2 LOG = Logger2.create(RemindDialogActivity.class);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_dialog);
        // The Handler is bound to the looper of the thread running onCreate.
        handler = new Handler();
        LOG.debug("=== onCreate");
        // On recreation the value saved by onSaveInstanceState is used instead of the intent
        // extra.
        if (savedInstanceState == null) {
            recallInfoJson = getIntent().getStringExtra("recall_info_json");
        } else {
            recallInfoJson = savedInstanceState.getString("recall_info_json");
        }
        // A null or empty string counts as missing data.
        if (TextUtils.isEmpty(recallInfoJson)) {
            LOG.debug("=== no recall pic info, just exit");
            AnalyticsManager.getInstance()
                    .trackEvent("floating_activity_invalid_data", null);

            finish();
            return;
        }
        AnalyticsManager.getInstance().trackEvent("floating_activity_show", null);

        String p = recallInfoJson;
        ImageView closeIV = findViewById(R.id.iv_floating_window_close);
        TextView titleTV = findViewById(R.id.tv_floating_window_title);
        TextView contentTV = findViewById(R.id.tv_floating_window_content);
        ImageView middleIV = findViewById(R.id.iv_floating_window_pic);
        TextView goTV = findViewById(R.id.tv_floating_window_go);

        FloatWindowController.FloatWindowInfo info = FloatWindowController.Holder.INSTANCE.parseWindowInfo(p);
        if (info == null) {
            LOG.error("showFloatingWindow ===> info == null", null);
            finish();
            return;
        }
        closeIV.setOnClickListener(new RemindDialogCloseListener(this));

        String t = info.title;
        // An empty title or content falls back to the default new-picture strings.
        String title = TextUtils.isEmpty(t) ? getString(R.string.top_window_new_pic_title) : t;
        if (TextUtils.isEmpty(info.content)) {
            t = getString(R.string.top_window_new_pic_content);
        } else {
            t = info.content;
        }

        String content = t;

        // The card and the go button share one listener, which receives the raw JSON.
        RemindDialogOpenListener openListener = new RemindDialogOpenListener(this, p);
        titleTV.setText(title);
        contentTV.setText(content);
        ImageLoader.with(this)
                .asDrawable()
                .load(info.bottomUrl)
                .placeholder(R.drawable.ic_vector_loading)
                .error(R.drawable.ic_vector_loading)
                .into(middleIV);

        findViewById(R.id.v_floating_card).setOnClickListener(openListener);
        goTV.setOnClickListener(openListener);
        RemindDialogDismissTask dismissTask = new RemindDialogDismissTask(this);
        // The value is in seconds and defaults to 300, which is converted to 300,000 ms (five
        // minutes).
        long delay = RemoteConfig.getInstance().getLongValue("app_DismissFloatingWindowDelay", 300L);
        handler.postDelayed(dismissTask, delay * 1000L);

        // Stores today, as converted by AppUtils.toDay, as the last day the window was shown.
        UserProfile.setLastFloatingWindowDay(this,
                AppUtils.toDay(System.currentTimeMillis()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("recall_info_json", recallInfoJson);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending dismiss task so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
