package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;
import com.rennonix.paintist.main.ui.activity.SettingsActivity;

/** 条款点击：跳转 PrivacyPolicyActivity 并传入 url_type=1 */
public final class TermsClickListener implements View.OnClickListener {
  public final SettingsActivity settingsActivity;

  public TermsClickListener(SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onClick(View view) {
    Activity activity = this.settingsActivity;
    Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
    // url_type 1 selects the terms page. PrivacyPolicyClickListener sends 0 to the same activity.
    intent.putExtra("url_type", 1);
    activity.startActivity(intent);
  }
}
