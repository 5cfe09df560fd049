/*
 * Closes the privacy policy screen when its back button is clicked, by finishing the activity
 * passed to the constructor.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

/**
 * 隐私政策页返回按钮点击监听器
 */
public class PrivacyPolicyCloseListener implements View.OnClickListener {

    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyCloseListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
