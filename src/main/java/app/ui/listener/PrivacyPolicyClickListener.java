/*
 * Opens PrivacyPolicyActivity from the settings screen with url_type 1 on each click; the clicked
 * view is not read.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;
import com.rennonix.paintist.main.ui.activity.SettingsActivity;

/** 隐私政策点击：跳转 PrivacyPolicyActivity 并传入 url_type=1 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
  public final SettingsActivity settingsActivity;

  public PrivacyPolicyClickListener(SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onClick(View view) {
    // The settings activity is both the intent's context and the one starting it, so the policy
    // page opens on top of settings.
    Activity activity = this.settingsActivity;
    Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
    // url_type 1 selects the privacy policy (as on the consent screen). TermsClickListener sends 0.
    intent.putExtra("url_type", 1);
    activity.startActivity(intent);
  }
}
