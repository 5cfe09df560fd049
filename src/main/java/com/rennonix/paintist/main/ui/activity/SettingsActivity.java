/*
 * Builds the settings screen as two lists of item views: a general list of toggles plus a
 * fill-style selector, and a second list of actions, where the developer entry is added only when
 * one of three developer preferences is set. Three listener fields route events by numeric item
 * id. Toggles write preferences and start or stop the toolbar service, actions open dialogs or
 * other screens, and the selector launches the style picker. The picker returns under request code
 * 201, and the selector's preview is then reloaded from the stored fill style. The permission
 * requester is registered in onCreate and unregistered in onDestroy, and the feedback action
 * relies on it in between.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.asset.loader.AppContextHolder;
import app.asset.loader.SampleStyleIds;
import app.ui.dialog.RateStarsDialog;
import app.ui.listener.PrivacyPolicyClickListener;
import app.ui.listener.SettingsFinishListener;
import app.ui.listener.TermsClickListener;
import app.files.FeedbackLauncher;
import app.files.StoragePermissions;
import app.prefs.AppPrefs;
import core.paint.app.common.ImageLoader;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import lib.common.base.util.ServiceStarter;
import app.common.permission.PermissionRequester;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.service.ToolbarService;
import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;
import com.rennonix.paintist.main.ui.view.ListItemViewSelection;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class SettingsActivity extends CBBaseActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy; the feedback action uses it to check
     * and request storage permissions while the screen is alive.
     */
    public PermissionRequester permissionHelper;
    /**
     * Kept as a field because onActivityResult reloads its preview image after the style picker
     * returns; it is null until onCreate has run.
     */
    public ListItemViewSelection fillStyleItem;

    static {
        Logger2.init(SettingsActivity.class);
    }

    /**
     * 11:ItemId for show_colored_picture
     * 12:ItemId for vibration
     * 13:ItemId for sound effect
     * 14:ItemId for display toolbar
     *
     * 21:ItemId for evaluate
     * 22:ItemId for feedback
     * 23:ItemId for about us
     * 24:ItemId for developer mode
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Created and registered before any list item exists, so a click on the feedback item
        // always finds a registered requester.
        permissionHelper = new PermissionRequester(this, paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.app_name);
        permissionHelper.register();

        List<ThinkListItem> thinkListItemList = new ArrayList<>();

        ThinkListItemViewToggle itemViewToggle;

        // Each toggle starts from the value stored in preferences, so the switch shows the saved
        // state. All toggles share toggleClickListener, which tells them apart only by the item id
        // passed here.
        itemViewToggle = new ThinkListItemViewToggle(this, 11, getString(R.string.show_colored_pictures), AppPrefs.isShowColoredPictures(this));
        itemViewToggle.setToggleButtonClickListener(toggleClickListener);
        itemViewToggle.setIcon(R.drawable.ic_setting_hide);
        thinkListItemList.add(itemViewToggle);
        itemViewToggle = new ThinkListItemViewToggle(this, 12, getString(R.string.finished_color_vibration), AppPrefs.isVibrationEnabled(this));
        itemViewToggle.setToggleButtonClickListener(toggleClickListener);
        itemViewToggle.setIcon(R.drawable.ic_setting_vibration);
        thinkListItemList.add(itemViewToggle);
        itemViewToggle = new ThinkListItemViewToggle(this, 13, getString(R.string.finished_color_sound), AppPrefs.isSoundEnabled(this));
        itemViewToggle.setToggleButtonClickListener(toggleClickListener);
        itemViewToggle.setIcon(R.drawable.ic_setting_sound);
        thinkListItemList.add(itemViewToggle);

        // The fill-style row uses id 31 and its own selection listener instead of the toggle
        // listener, so it never reaches the switch in onToggled.
        fillStyleItem = new ListItemViewSelection(this, 31, getString(R.string.hint_color));
        fillStyleItem.setSelectionClickListener(selectionClickListener);
        fillStyleItem.setIcon(R.drawable.ic_setting_fill_style);
        thinkListItemList.add(fillStyleItem);

        // The notification bar toggle comes after the fill-style row, so list order differs from
        // id order; handlers decide by id, not by position.
        itemViewToggle = new ThinkListItemViewToggle(this, 14, getString(R.string.quick_play_notification_bar), AppPrefs.isNotificationBarEnabled(this));
        itemViewToggle.setToggleButtonClickListener(toggleClickListener);
        itemViewToggle.setIcon(R.drawable.ic_settting_mail_us);
        thinkListItemList.add(itemViewToggle);

        ThinkListAdapter generalThinkListItemListAdapter = new ThinkListAdapter(thinkListItemList);
        ThinkList generalThinkList = (ThinkList) findViewById(R.id.tl_general);
        generalThinkList.setAdapter(generalThinkListItemListAdapter);

        // The second group, shown in tl_other, is collected in its own new list.
        thinkListItemList = new ArrayList<>();

        ThinkListItemViewOperation itemViewOperation;

        // The upgrade action, id 25, is placed first in this group even though its id is the
        // highest.
        itemViewOperation = new ThinkListItemViewOperation(this, 25, getString(R.string.upgrade_to_pro));
        itemViewOperation.setThinkItemClickListener(itemClickListener);
        itemViewOperation.setIcon(R.drawable.ic_setting_pro);
        thinkListItemList.add(itemViewOperation);

        itemViewOperation = new ThinkListItemViewOperation(this, 21, getString(R.string.rate_5_stars));
        itemViewOperation.setThinkItemClickListener(itemClickListener);
        itemViewOperation.setIcon(R.drawable.ic_setting_rate_us);
        thinkListItemList.add(itemViewOperation);

        itemViewOperation = new ThinkListItemViewOperation(this, 22, getString(R.string.contact_us));
        itemViewOperation.setThinkItemClickListener(itemClickListener);
        itemViewOperation.setIcon(R.drawable.ic_setting_about_us);
        thinkListItemList.add(itemViewOperation);

        itemViewOperation = new ThinkListItemViewOperation(this, 23, getString(R.string.about));
        itemViewOperation.setThinkItemClickListener(itemClickListener);
        itemViewOperation.setIcon(R.drawable.ic_setting_about_us);
        thinkListItemList.add(itemViewOperation);

        // The developer entry appears when any one of the three developer preferences is true.
        // Clicking it still does nothing unless the separate developer_door_opened flag is set, as
        // checked in itemClickListener.
        if (AppPrefs.isDeveloperEnabled(this) || AppPrefs.isDeveloperTestEnabled(this) || AppPrefs.isDeveloperUnlocked(this)) {
            itemViewOperation = new ThinkListItemViewOperation(this, 24, "develop mode");
            itemViewOperation.setThinkItemClickListener(itemClickListener);
            itemViewOperation.setIcon(R.drawable.ic_mine_settings);
            thinkListItemList.add(itemViewOperation);
        }

        ThinkListAdapter aboutusThinkListItemViewAdapter = new ThinkListAdapter(thinkListItemList);
        ThinkList aboutusThinkList = (ThinkList) findViewById(R.id.tl_other);
        aboutusThinkList.setAdapter(aboutusThinkListItemViewAdapter);

        ImageView backImageView = findViewById(R.id.iv_back);
        backImageView.setOnClickListener(new SettingsFinishListener(this));

        TextView termeUser = (TextView) findViewById(R.id.tv_terms_of_use);
        TextView privacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);

        termeUser.setOnClickListener(new TermsClickListener(SettingsActivity.this));
        privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(SettingsActivity.this));
        // The version text fills the placeholder of the version string resource with a fixed
        // literal rather than reading package info.
        tvVersion.setText(getString(R.string.version, "3.1.232"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only code 201, the style picker's request, is handled here. The preview is reloaded
        // whatever the result code, because the fill style is read again from preferences. Every
        // other code goes to the base class.
        if (requestCode == 201) {
            // Refresh the preview image of the selected fill style
            ListItemViewSelection selection = fillStyleItem;
            // The stored fill style is used directly as an index into
            // SampleStyleIds.vectorSampleIds, so it must lie within that array; a stored style of
            // 2, for example, loads the third sample into the row's image view.
            int fillStyle = AppPrefs.getFillStyle(selection.context);
            ImageLoader.with(selection.context).load(SampleStyleIds.vectorSampleIds[fillStyle]).into(selection.imageView);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, pairing with the register call in
        // onCreate.
        permissionHelper.unregister();
        super.onDestroy();
    }

    public final ListItemViewSelection.OnSelectionClickListener selectionClickListener = new ListItemViewSelection.OnSelectionClickListener() {
        // The style picker's result comes back under request code 201, which refreshes the
        // preview in onActivityResult.
        @Override
        public void onSelectionClick(View v) {
            startActivityForResult(new Intent(SettingsActivity.this, StyleSelectActivity.class), 201);
        }

    };

    public final ThinkListItemViewToggle.OnToggleButtonClickListener toggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public void onToggled(View view, int position, int itemId, boolean isOn) {
            final Context context = SettingsActivity.this;
            switch (itemId) {
                case 11: {
                    // Show-colored-pictures writes its key through a raw editor instead of an
                    // AppPrefs setter; if the provider returns null, nothing is saved.
                    SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(context);
                    if (editor == null) {
                        break;
                    }
                    editor.putBoolean("show_colored_pic", isOn);
                    // apply commits to memory at once and writes to disk in the background, so the
                    // click handler does not wait on storage.
                    editor.apply();
                    break;
                }
                case 13: {
                    // Turning sound off is logged as an analytics event before the preference
                    // changes; turning it on logs nothing.
                    if (!isOn) {
                        AnalyticsManager.getInstance().trackEvent("color_fill_sound_closed", null);
                    }

                    AppPrefs.setSoundEnabled(context, isOn);
                    break;
                }
                case 12: {
                    AppPrefs.setVibrationEnabled(context, isOn);
                    break;
                }
                case 14: {
                    // Switching the bar off records an event, saves false through the application
                    // context and sends the stop_service action to ToolbarService. The service
                    // receives the stop request as a start command rather than being stopped
                    // directly.
                    if (!isOn) {
                        AnalyticsManager.getInstance().trackEvent("notification_bar_closed", null);

                        AppContextHolder holder = AppContextHolder.getInstance(context);
                        AppPrefs.setNotificationBarEnabled(holder.appContext, false);

                        Intent intent = new Intent(holder.appContext, ToolbarService.class);
                        intent.setAction("stop_service");
                        holder.appContext.startService(intent);

                        break;
                    }
                    // Switching on saves true first and only then starts ToolbarService.
                    AppContextHolder holder = AppContextHolder.getInstance(context);
                    AppPrefs.setNotificationBarEnabled(holder.appContext, true);

                    Intent intent = new Intent(holder.appContext, ToolbarService.class);
                    // An Activity context goes through ContextCompat.startForegroundService, which
                    // on newer Android versions requires the service to call startForeground soon
                    // after starting; any other context goes through ServiceStarter.
                    if (context instanceof Activity) {
                        ContextCompat.startForegroundService(context, intent);
                    } else {
                        ServiceStarter.getInstance(context).startService(intent, false, null);
                    }
                    break;
                }
            }
        }

        @Override
        public boolean shouldToggle(View view, int position, int itemId, boolean isOn) {
            // Returns true for every item and state, so no toggle is refused here.
            return true;
        }
    };

    public final ThinkListItemView.OnThinkItemClickListener itemClickListener = new ThinkListItemView.OnThinkItemClickListener() {
        @Override
        public void onThinkItemClick(View view, int position, int itemId) {

            switch (itemId) {
                case 21: {
                    RateStarsDialog rateStarsDialog = new RateStarsDialog();
                    // The dialog is shown with showSafely under a fixed fragment tag rather than a
                    // plain show call.
                    rateStarsDialog.showSafely(SettingsActivity.this, "SettingsRateStarsDialogFragment");
                    break;
                }
                case 22: {
                    // Feedback opens at once if the extra storage permissions are already held.
                    // Otherwise they are requested, and feedback opens only when all of them are
                    // granted, so a partial grant or a denial leaves the screen unchanged.
                    if (permissionHelper.isGranted(StoragePermissions.storagePermissionsExtra)) {
                        FeedbackLauncher.openFeedback(SettingsActivity.this);
                    } else {
                        permissionHelper.request(StoragePermissions.storagePermissionsExtra, new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onResult(List<String> grantedList, List<String> deniedList, boolean isAllGranted) {
                                if (isAllGranted) {
                                    FeedbackLauncher.openFeedback(SettingsActivity.this);
                                }
                            }
                        });
                    }
                    break;
                }
                case 23: {
                    Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets Android place the About screen in a separate
                    // task instead of on top of settings.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                }
                case 24: {
                    Context context = getApplicationContext();
                    SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    // Reads developer_door_opened from the private main preferences file,
                    // defaulting to false; a null preferences object also yields false.
                    boolean opened = prefs != null ? prefs.getBoolean("developer_door_opened", false) : false;

                    if (opened) {
                        Intent turnTo = new Intent(SettingsActivity.this, DeveloperActivity.class);
                        startActivity(turnTo);
                        // Settings finishes after the developer screen is launched, so leaving
                        // that screen does not return here.
                        SettingsActivity.this.finish();
                    }
                    break;
                }
                case 25: {
                    Intent upgrade = new Intent(SettingsActivity.this, ProLicenseUpgradeActivity.class);
                    startActivity(upgrade);
                    // The upgrade screen slides in from the bottom while the current screen stays
                    // fixed, using the two animation resources given here.
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
                    break;
                }
            }
        }
    };
}
