/*
 * Plugs the personal-preference page into the pop-page flow. canShow requires a remote-config
 * switch, two local flags in the main preferences file and a non-empty cached tag list. show opens
 * PersonalPreferenceActivity and records that the page was shown, which makes later canShow calls
 * return false. The flags are read from the main file directly but written through the AppPrefs
 * settings editor, so the shown flag only stops repeats if that editor writes to the same file.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;

import java.util.List;

import app.tags.v1.TagsController;
import app.prefs.AppPrefs;
import framework.config.ConfigKey;
import app.common.config.RemoteConfig;

/** 个性化偏好引导弹窗：MainActivity 启动时检查是否需要展示 */
public class PersonalPreferencePopHandler implements PopPageHelper.PopPageCallback {

  /**
   * The activity argument is not kept. Each callback receives its own FragmentActivity.
   */
  public PersonalPreferencePopHandler(MainActivity activity) {
  }

  @Override
  public boolean canShow(@NonNull FragmentActivity activity) {
    RemoteConfig remoteConfig = RemoteConfig.getInstance();
    ConfigKey configKey = remoteConfig.getConfigKey("app_ShouldShowPersonalPreferencePage");
    boolean shouldShow =
        remoteConfig.getBoolean(configKey, true) && shouldShowPersonalPreferencePage(activity);

    // 标签列表无论条件是否满足都会加载
    TagsController tagsController = TagsController.getInstance(activity);
    List<?> tags = tagsController.loadCachedTags();
    // An empty tag cache blocks the page even when both flags allow it.
    return shouldShow && !tags.isEmpty();
  }

  @Override
  public void show(@NonNull FragmentActivity activity) {
    activity.startActivity(new Intent(activity, PersonalPreferenceActivity.class));
    // The page is marked as shown once the launch is requested, not when the user finishes it.
    markPersonalPreferencePageShown(activity);
  }

  /**
   * True only when the should-show key is true and the shown key is not yet true. Missing keys
   * read as false; MainApplication writes the should-show key on a fresh install.
   */
  private static boolean shouldShowPersonalPreferencePage(@NonNull Context context) {
    // Mode 0 is MODE_PRIVATE.
    SharedPreferences prefs = context.getSharedPreferences("main", 0);
    if (prefs == null) return false;

    boolean shouldShowConfig =
        prefs.getBoolean(KEY_SHOULD_SHOW_PERSONAL_PREFERENCE_PAGE, false);

    if (shouldShowConfig) {
      SharedPreferences prefs1 = context.getSharedPreferences("main", 0);
      // Example: should-show true with shown missing returns true. After show() writes shown =
      // true, the same call returns false.
      boolean alreadyShown = prefs1 != null && prefs1.getBoolean(KEY_SHOWN_PERSONAL_PREFERENCE_PAGE, false);
      if (!alreadyShown) {
        return true;
      }
    }

    return false;
  }

  private static void markPersonalPreferencePageShown(Context context) {
    SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(context);
    // With a null editor nothing is written, so the page stays eligible on the next check.
    if (editor != null) {
      editor.putBoolean(KEY_SHOWN_PERSONAL_PREFERENCE_PAGE, true);
      editor.apply();
    }
  }

  // 偏好设置键
  private static final String KEY_SHOULD_SHOW_PERSONAL_PREFERENCE_PAGE = "should_show_personal_preference_page";
  private static final String KEY_SHOWN_PERSONAL_PREFERENCE_PAGE = "shown_personal_preference_page";
}
