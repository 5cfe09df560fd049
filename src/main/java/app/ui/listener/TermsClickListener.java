/*
 * Opens PrivacyPolicyActivity from settings with url_type 0 on every click. It matches
 * PrivacyPolicyClickListener except for that value, and the clicked view is not used.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;
import com.rennonix.paintist.main.ui.activity.SettingsActivity;

/** 条款点击：跳转 PrivacyPolicyActivity 并传入 url_type=0 */
public final class TermsClickListener implements View.OnClickListener {
  public final SettingsActivity settingsActivity;

  public TermsClickListener(SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onClick(View view) {
    // Settings is both the intent's context and its launcher, so the terms page opens on top of
    // settings.
    Activity activity = this.settingsActivity;
    Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
    // url_type 0 selects the terms page (as on the consent screen). PrivacyPolicyClickListener sends 1.
    intent.putExtra("url_type", 0);
    activity.startActivity(intent);
  }
}
