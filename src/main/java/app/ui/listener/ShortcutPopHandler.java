/*
 * Plugs a home-screen shortcut offer into the pop-page flow. canShow needs the stored preference
 * to allow shortcuts, the paint gate to pass and the creator to report that the shortcut should be
 * added. show pins the shortcut and records it as added. One ShortcutCreator is built per handler
 * and shared by both calls.
 */
package app.ui.listener;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.asset.loader.ShortcutCreator;
import app.prefs.AppPrefs;
import app.prefs.UserProfile;
import framework.config.ConfigKey;
import app.common.config.RemoteConfig;

/** 桌面快捷方式弹窗：满足条件时添加桌面快捷方式 */
public class ShortcutPopHandler implements PopPageHelper.PopPageCallback {
  public final MainActivity activity;
  public final ShortcutCreator shortcutHelper;

  public ShortcutPopHandler(MainActivity activity) {
    this.activity = activity;
    this.shortcutHelper = new ShortcutCreator(activity);
  }

  @Override
  public boolean canShow(@NonNull FragmentActivity activity) {
    return AppPrefs.isShortcutAllowed(activity)
        && shouldShowShortcutDialog(activity)
        && shortcutHelper.shouldAddShortcut();
  }

  /**
   * Passes when the remote switch is off, or when it is on (the default) and at least one picture
   * has been opened. Example: a user with 0 opens and the switch on is refused.
   */
  private boolean shouldShowShortcutDialog(FragmentActivity activity) {
    RemoteConfig remoteConfig = RemoteConfig.getInstance();
    ConfigKey key = remoteConfig.getConfigKey("app_ShouldAddShortcutAfterPaint");
    return !remoteConfig.getBoolean(key, true)
        || UserProfile.getOpenPicCount(activity) > 0L;
  }

  @Override
  public void show(@NonNull FragmentActivity activity) {
    // Pinned shortcuts need API 26. Below that, show does nothing and the added flag is not
    // written.
    if (Build.VERSION.SDK_INT >= 26) {
      shortcutHelper.addPinnedShortcut(activity);
      AppPrefs.setShortcutAdded(activity, true);
    }
  }
}
