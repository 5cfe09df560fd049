/*
 * Builds a developer settings screen of four ThinkList sections whose rows read and change debug
 * preferences, test timestamps, remote config, billing state and test notifications. Every row
 * carries an integer id. All operation-row taps go to one shared click listener and all switches
 * go to one shared toggle listener, and each listener dispatches on that id. buildInfoItems and
 * buildCommonItems re-read the stored values and install a new adapter on every call. The nested
 * dialog fragments refresh the screen by saving a value and then calling one of these methods on
 * the host activity, which they cast to DeveloperActivity. Several actions write and then end the
 * process with killProcess, so their new values appear only after the app is started again.
 */
package com.rennonix.paintist.main.ui.activity.developer;

import static android.os.Process.killProcess;
import static android.os.Process.myPid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ads.reward.AdsManager;
import ad.ilrd.AdMediation;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.base.common.permission.PermissionCheckHelper;
import app.core.permission.PermissionCheckerFactory;
import app.common.config.RemoteConfig;
import app.common.config.RemoteConfig;
import app.base.common.remote.RemoteConfigHelper;
import app.base.common.remote.RemoteConfigValues;
import app.progress.BaseDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import app.billing.BillingHelper;
import app.billing.model.PayChannel;
import app.billing.model.LicenseInfo;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.ExtraPermissionCheck;
import app.prefs.PermissionHelper;
import app.prefs.PermissionReportTask;
import app.prefs.UserProfile;
import app.asset.loader.DayRangeUtil;
import app.asset.loader.ShortcutCreator;
import app.tags.v1.TagsController;
import app.debug.listeners.ClearCacheConfirmListener;
import app.debug.listeners.ClearCacheTask;
import app.debug.listeners.DeveloperCloseListener;
import app.debug.listeners.TokenFetchListener;
import app.ui.dialog.FloatingWindowPermissionDialog;
import app.common.TaskExecutor;
import app.files.CacheFiles;

import com.velvotra.director.AdsDebugActivity;
import com.rennonix.paintist.common.glide.MainGlideModule;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;
import com.rennonix.paintist.main.ui.activity.RemindDialogActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewTextKeyValue;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Rows are linked to behaviour only through their integer ids. One click listener and one toggle
 * listener serve every list, so a new row needs a matching case in ThinkListItemViewClickListener
 * or ThinkListItemViewToggleClickListener. An id reused in another list runs the same case.
 */
public class DeveloperActivity extends CBBaseActivity {

    public Logger2 logger = new Logger2("DeveloperActivity");

    /**
     * Only the usage-setting row (id 110) sets this, and nothing in this class sets it back to
     * false. While it is true, both onResume and onDestroy call PermissionCheckHelper.reset.
     */
    public boolean usageMonitorActive = false;
    /**
     * Read by the copy row (id 9). No code in this class assigns it, so that row reports the token
     * as missing until this public field is set elsewhere.
     */
    @Nullable
    public String pushInstanceToken;
    /**
     * Replaced on every buildInfoItems call by that call's new id-9 row, so it always points at
     * the row of the most recently installed adapter. It is null before onCreate first builds the
     * info list.
     */
    @Nullable
    public ThinkListItemViewOperation firebaseIdItem;
    /**
     * Shared by every operation row in all four lists. Field initialisers run before onCreate, so
     * the instance exists before any builder attaches it to a row.
     */
    public final ThinkListItemView.OnThinkItemClickListener itemClickListener = new ThinkListItemViewClickListener();
    /**
     * Shared by every toggle row. Each builder hands it over when the row is created.
     */
    public ThinkListItemViewToggle.OnToggleButtonClickListener toggleListener = new ThinkListItemViewToggleClickListener();

    /**
     * Offers two choices that write the last app usage time through UserProfile. It then rebuilds
     * the common list, where the "Last App Usage Time" row (id 117) shows the new value. The
     * handler casts getActivity to DeveloperActivity, so this dialog must be shown from that
     * activity.
     */
    public static class AppLastUsageTimeDialog extends BaseDialogFragment<FragmentActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The switch in onClick expects 0 for the first choice and 1 for the second, matching
            // the ids given to these ChoiceItems.
            ArrayList<ChoiceItem> items = new ArrayList<>();
            items.add(new ChoiceItem(0, "Reset"));
            items.add(new ChoiceItem(1, "Set to Current"));

            Builder builder = new Builder(getActivity());
            builder.title = "Reset AppUsage Time";
            builder.items = items;
            builder.itemClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // "Reset" writes the fixed constant 946684800000L rather than removing
                            // the value, and the id-117 row then formats that constant.
                            UserProfile.setLastAppUsageTime(getActivity(), 946684800000L);
                            // getActivity returns null once the fragment is detached; in that case
                            // only the list refresh is skipped.
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).buildCommonItems();
                            }
                            break;
                        case 1:
                            // "Set to Current" stamps the moment of the tap, so after the rebuild
                            // the row shows roughly the current time.
                            UserProfile.setLastAppUsageTime(getActivity(), System.currentTimeMillis());
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).buildCommonItems();
                            }
                            break;
                    }
                }
            };
            builder.message = null;
            return builder.create();
        }
    }

    /**
     * Same two-choice shape, but it writes the install time through AppPrefs. It refreshes the
     * info list rather than the common list, because the "Install Time" row (id 1) lives in
     * tlv_infos.
     */
    public static class InstallTimeDialog extends BaseDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ChoiceItem> items = new ArrayList<>();
            items.add(new ChoiceItem(0, "Reset to Show Ads"));
            items.add(new ChoiceItem(1, "Set to Current"));

            Builder builder = new Builder(getActivity());
            builder.title = "Change Install Time";
            builder.items = items;
            builder.itemClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // Uses the same fixed constant as the other reset choices in this
                            // file; buildInfoItems formats whatever value is stored.
                            AppPrefs.setInstallTime(getActivity(), 946684800000L);
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).buildInfoItems();
                            }
                            break;
                        case 1:
                            AppPrefs.setInstallTime(getActivity(), System.currentTimeMillis());
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).buildInfoItems();
                            }
                            break;
                    }
                }
            };
            builder.message = null;
            return builder.create();
        }
    }

    /**
     * Writes the last recall show time through UserProfile. buildCommonItems reads it back from
     * the "user_profile" preferences under "last_recall_show_time" for the id-118 row, so the
     * common list is rebuilt after either choice.
     */
    public static class LastShowTopWindowTimeDialog extends BaseDialogFragment<FragmentActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ChoiceItem> items = new ArrayList<>();
            items.add(new ChoiceItem(0, "Reset"));
            items.add(new ChoiceItem(1, "Set to Current"));

            Builder builder = new Builder(getActivity());
            builder.title = "Reset AppUsage Time";
            builder.items = items;
            builder.itemClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            UserProfile.setLastRecallShowTime(getActivity(), 946684800000L);
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).buildCommonItems();
                            }
                            break;
                        case 1:
                            UserProfile.setLastRecallShowTime(getActivity(), System.currentTimeMillis());
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).buildCommonItems();
                            }
                            break;
                    }
                }
            };
            builder.message = null;
            return builder.create();
        }
    }

    /**
     * Rebuilds tlv_infos from scratch: each call reads current preference values, creates new row
     * objects and installs a new adapter. To refresh a value, callers call this method again
     * instead of updating a row. It runs from onCreate, from the dialogs after they save, and from
     * delayed runnables. The annotation silences lint for the locale-less SimpleDateFormat used
     * for the server date.
     */
    @SuppressLint("SimpleDateFormat")
    public final void buildInfoItems() {
        ArrayList<ThinkListItem> items = new ArrayList<>();

        // The build time is a compiled-in constant, so this row shows the same instant on every
        // run. The formatter uses the device's default time zone, so the displayed text can differ
        // between zones.
        long buildTime = 1681444300519L;
        String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(buildTime));
        items.add(new ThinkListItemViewTextKeyValue(this, 0, "Build Time", timeString));

        // The install time is shown to the second. Tapping the row (case 1) opens
        // InstallTimeDialog, which rebuilds this list after writing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long installTime = AppPrefs.getInstallTime(this);
        Date installTimeDate = new Date(installTime);
        ThinkListItemViewOperation installTimeItemOperation = new ThinkListItemViewOperation(this, 1, "Install Time");
        installTimeItemOperation.setValue(format.format(installTimeDate));
        installTimeItemOperation.setThinkItemClickListener(itemClickListener);
        items.add(installTimeItemOperation);


        // Shown as a decimal string. Tapping opens UserRandomNumberDialog, whose picker only
        // offers 0 to 99.
        ThinkListItemViewOperation numberItemOperation = new ThinkListItemViewOperation(this, 2, "User Random Number");
        numberItemOperation.setValue(String.valueOf(AppPrefs.getUserRandomNumber(this)));
        numberItemOperation.setThinkItemClickListener(itemClickListener);
        items.add(numberItemOperation);

        // The label names the tap action, while the value is the stored server date as yyyy-MM-dd
        // only. After a tap, case 3 stores a time one day earlier and rebuilds two seconds later,
        // so the value moves back by one day.
        ThinkListItemViewOperation timeItemOperation = new ThinkListItemViewOperation(this, 3, "Make Server Time To Yesterday");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long serverTime = AppPrefs.getServerTime(this);
        Date date = new Date(serverTime);
        timeItemOperation.setValue(sdf.format(date));
        timeItemOperation.setThinkItemClickListener(itemClickListener);
        items.add(timeItemOperation);

        // Shows the stored deep link. DeepLinkDialog replaces it and rebuilds this list.
        ThinkListItemViewOperation deepLinkItemOperation = new ThinkListItemViewOperation(this, 4, "Deep Link");
        deepLinkItemOperation.setValue(AppPrefs.getDeepLink(this));
        deepLinkItemOperation.setThinkItemClickListener(itemClickListener);
        items.add(deepLinkItemOperation);


        // Id 10 sits between ids 4 and 5 because rows appear in the order they are added, not in
        // id order.
        ThinkListItemViewOperation picPlanIdItemOperation = new ThinkListItemViewOperation(this, 10, "PicOrderPlan Id");
        picPlanIdItemOperation.setValue(AppPrefs.getPicOrderPlanId(this));
        picPlanIdItemOperation.setThinkItemClickListener(itemClickListener);
        items.add(picPlanIdItemOperation);

        // Has no value of its own; a tap (case 5) starts MiscInfoDebugActivity.
        ThinkListItemView miscInfosItem = new ThinkListItemViewOperation(this, 5, "Misc Infos");
        miscInfosItem.setThinkItemClickListener(itemClickListener);
        items.add(miscInfosItem);

        RemoteConfig.getInstance();
        // Reflects RemoteConfigHelper.isTestEnabled. Switching it (case 7) writes the flag and
        // kills the process, so the new state is only seen after a restart.
        boolean enableRemoteConfigTest = RemoteConfigHelper.isTestEnabled(this);
        ThinkListItemViewToggle enableRemoteConfigTestItem = new ThinkListItemViewToggle(this, 7, "Enable Remote Config Test", enableRemoteConfigTest);
        enableRemoteConfigTestItem.setToggleButtonClickListener(toggleListener);
        items.add(enableRemoteConfigTestItem);

        ThinkListItemViewOperation remoteConfigVersionIdOperation = new ThinkListItemViewOperation(this, 6, "Remote Config Version ID");
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String versionId;
        // When the config is not ready, versionId stays null and String.valueOf with a null String
        // argument returns the text "null", so the row shows that word instead of a blank. When it
        // is ready, the stored com_VersionId value is turned into text, for example 12 becomes
        // "12".
        if (!remoteConfig.ready) {
            versionId = null;
            RemoteConfig.logger.warn("getVersionId. RemoteConfigController is not ready, return default", null);
        } else {
            versionId = String.valueOf(RemoteConfigValues.getValue("com_VersionId"));
        }
        remoteConfigVersionIdOperation.setValue(String.valueOf(versionId));
        remoteConfigVersionIdOperation.setThinkItemClickListener(itemClickListener);
        items.add(remoteConfigVersionIdOperation);

        RemoteConfig.getInstance();
        // Reads the force-refresh flag straight from the "app_remote_config" file. A missing key,
        // or a null preferences object, leaves the toggle off.
        SharedPreferences sharedPreferences = getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
        boolean forceRefresh = sharedPreferences != null && sharedPreferences.getBoolean("force_refresh_enabled", false);

        boolean forceRefreshEnabled = forceRefresh;
        ThinkListItemViewToggle forceRefreshItem = new ThinkListItemViewToggle(this, 8, "Remote Config Force Refresh", forceRefreshEnabled);
        forceRefreshItem.setToggleButtonClickListener(toggleListener);
        items.add(forceRefreshItem);

        // The Firebase ID row gets no value here. The token request below completes
        // asynchronously, and its result goes to TokenFetchListener, which is handed this
        // activity.
        ThinkList firebaseThinkList = findViewById(R.id.tlv_infos);
        ThinkListAdapter firebaseAdapter = new ThinkListAdapter(items);
        ThinkListItemViewOperation idItem = new ThinkListItemViewOperation(this, 9, "Firebase Instance ID（Tap to Copy)");
        idItem.setThinkItemClickListener(itemClickListener);
        firebaseIdItem = idItem;
        items.add(idItem);
        // Each rebuild starts a new token request, because this method runs again after every
        // saved change in the info list.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenFetchListener(this));
        // Installing a new adapter drops the rows of the previous call, including the old
        // firebaseIdItem.
        firebaseThinkList.setAdapter(firebaseAdapter);
    }

    /**
     * Asks for a deep link string. The OK button only gets its checking listener in onResume,
     * after the dialog is shown.
     */
    public static class DeepLinkDialog extends BaseDialogFragment<DeveloperActivity> {

        public MaterialEditText editText;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a context the editor view cannot be built, so the base class's empty
            // placeholder dialog is returned instead.
            Context context = getContext();
            if (context == null) {
                return createEmptyDialog();
            }

            // Kept in a field so that the button handler installed in onResume can read the typed
            // text later.
            editText = new MaterialEditText(context);
            editText.setMetTextColor(ContextCompat.getColor(context, R.color.th_dialog_content_text));
            editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            editText.setHint("Source ID");
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);

            // The margins come from the shared dialog padding dimensions, so the field lines up
            // with the dialog's title and buttons.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(ll);

            Builder dialogBuilder = new Builder(getActivity());
            dialogBuilder.title = "Deep Link";
            dialogBuilder.contentView = editText;
            // The real click handling is installed in onResume so that the dialog is not closed on empty input
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return dialogBuilder.create();
        }

        @Override
        public void onResume() {
            super.onResume();
            // AlertDialog.getButton only returns a button once the dialog has been created and
            // shown. onResume runs after that, so the positive button can be fetched here but not
            // inside onCreateDialog.
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Setting a View listener replaces the one AlertDialog installed on the button. The
            // empty DialogInterface listener from onCreateDialog therefore never runs, and the
            // dialog closes only through the dismiss() call below.
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeveloperActivity activity = (DeveloperActivity) getActivity();
                    String input = editText.getText().toString().trim();
                    // The check runs after trimming, so input of only spaces is rejected.
                    if (TextUtils.isEmpty(input)) {
                        // A shake animation signals the rejected input, and the dialog stays open
                        // for another try.
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                        editText.startAnimation(shake);
                    } else {
                        // Saves the link, rebuilds the info list so the Deep Link row (id 4) shows
                        // it, and only then closes the dialog.
                        AppPrefs.setDeepLink(activity, input.trim());
                        activity.buildInfoItems();
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Handles taps on operation rows by their itemId; the position argument is not used. Being an
     * inner class, its cases call activity methods and getSupportFragmentManager directly.
     */
    private class ThinkListItemViewClickListener implements ThinkListItemView.OnThinkItemClickListener {
        @Override
        public void onThinkItemClick(View view, int position, int itemId) {
            switch (itemId) {
                case 1:
                    InstallTimeDialog installTimeDialog = new InstallTimeDialog();
                    installTimeDialog.show(getSupportFragmentManager(), "InstallTimeDialogFragment");
                    break;
                case 2:

                    // The current number travels in the arguments Bundle under "currentNumber",
                    // the key the dialog reads. Fragment arguments are restored when the fragment
                    // is recreated, which constructor parameters would not be.
                    int currentNumber = AppPrefs.getUserRandomNumber(DeveloperActivity.this);
                    UserRandomNumberDialog dialog = new UserRandomNumberDialog();
                    Bundle args = new Bundle();
                    args.putInt("currentNumber", currentNumber);
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                    break;

                case 3:
                    // Calendar uses the default time zone and subtracts one calendar day from now.
                    // For example, a tap at 10:00 stores 10:00 of the previous day as the server
                    // time.
                    Calendar itemOperation = Calendar.getInstance();
                    itemOperation.add(Calendar.DATE, -1);
                    long timeToYesterday = itemOperation.getTimeInMillis();
                    AppPrefs.setServerTime(DeveloperActivity.this, timeToYesterday);
                    // A no-argument Handler binds to the current thread's looper, here the main
                    // thread. The rebuild and toast run 2000 ms later. The isDestroyed check stops
                    // them from touching views of an activity that has already been destroyed.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            buildInfoItems();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            long serverTime = AppPrefs.getServerTime(DeveloperActivity.this);
                            Date date = new Date(serverTime);
                            String timeString = sdf.format(date);
                            // The toast reads the value back from preferences, so it shows what
                            // was actually stored rather than the local variable.
                            Toast.makeText(DeveloperActivity.this, "success ==> " + timeString, Toast.LENGTH_SHORT).show();
                        }
                    }, 2000);
                    break;
                case 4:
                    DeepLinkDialog deepLinkDialog = new DeepLinkDialog();
                    deepLinkDialog.showDialog(DeveloperActivity.this, "UseDeepLinkDialogFragment");
                    break;
                case 5:
                    Intent intent = new Intent(DeveloperActivity.this, MiscInfoDebugActivity.class);
                    startActivity(intent);
                    break;
                case 6: {

                    // The refresh is only requested here; nothing waits for it to finish. The
                    // fixed 2-second delay gives the Version ID row a chance to show a newly
                    // fetched value, and another tap rebuilds again if it had not arrived yet.
                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                    remoteConfig.refresh();
                    Toast.makeText(DeveloperActivity.this, "Refreshing App Remote Config...", Toast.LENGTH_SHORT).show();

                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            buildInfoItems();
                        }
                    }, 2000);
                    break;
                }
                case 9:
                    // TextUtils.isEmpty is true for both null and "", so the toast appears before
                    // any token has been set as well as for an empty one.
                    if (TextUtils.isEmpty(pushInstanceToken)) {
                        Toast.makeText(DeveloperActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    } else {
                        final ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip has a null label and holds the token as plain text.
                        final ClipData mClipData = ClipData.newPlainText(null, pushInstanceToken);
                        cm.setPrimaryClip(mClipData);
                        Toast.makeText(DeveloperActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                        Log.e("ID", "firebase instance id: ====>" + pushInstanceToken);

                    }
                    break;
                case 10: {
                    PicOrderPlanIdDialog picOrderPlanIdDialog = new PicOrderPlanIdDialog();
                    picOrderPlanIdDialog.showDialog(DeveloperActivity.this, "UsePicOrderPlanIdDialogFragment");
                    break;
                }
                case 106:
                    // Clearing runs on TaskExecutor with an empty parameter array, and the toast
                    // is shown at once, before the task has finished.
                    TaskExecutor.execute(new MainGlideModule.CacheClearTask(DeveloperActivity.this), new Void[0]);
                    Toast.makeText(DeveloperActivity.this, "Cleared!", Toast.LENGTH_SHORT).show();
                    break;
                case 107: {

                    // The clear-tag-cache flag is stored before ClearCacheTask is queued, so it is
                    // already set whenever the task runs.
                    AppPrefs.setNeedClearTagCache(DeveloperActivity.this, true);
                    TaskExecutor.execute(new ClearCacheTask(DeveloperActivity.this));
                    break;
                }
                case 109:
                    // Crashlytics is queried first so that the exception message records whether
                    // the previous run crashed. For example, a second tap after an earlier test
                    // crash produces "...crashed before: true".
                    boolean enabled = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution();
                    // "Make a Crash" ends the app with an uncaught exception, which Crashlytics
                    // reports on the next start.
                    makeCrash("Test crash from the developer screen, crashed before: " + enabled);
                    break;
                case 110: {
                    // Set before leaving for the settings screen, so that onResume resets the
                    // permission check helper when the user comes back.
                    usageMonitorActive = true;
                    // The type-8 checker is fetched from the factory once and cached in a static
                    // field on PermissionHelper, which later taps reuse.
                    if (PermissionHelper.checker8Cache == null) {
                        PermissionHelper.checker8Cache = PermissionCheckerFactory.getInstance().getChecker(8);
                    }
                    PermissionHelper.checker8Cache.openSetting(DeveloperActivity.this);
                    ExtraPermissionCheck extraPermissionCheck = new ExtraPermissionCheck();
                    PermissionReportTask reportTask = new PermissionReportTask(extraPermissionCheck, "Usage");
                    // A permission report tagged "Usage" is posted on the app-wide handler 60000
                    // ms (one minute) later. It runs on that handler, not tied to this activity.
                    app.asset.loader.AppContextHolder.handler.postDelayed(reportTask, 60000);
                    break;
                }

                case 111:
                    // Opens the system notification-listener settings directly; no result comes
                    // back to this screen.
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    break;

                case 121:
                    // Sets the local push display count to zero. No list is rebuilt, because the
                    // common list shows no count.
                    AppPrefs.setShowLocalPushCount(DeveloperActivity.this, 0L);
                    break;

                case 130:
                    Intent promotionIntent = new Intent(DeveloperActivity.this, ProPromotionActivity.class);
                    startActivity(promotionIntent);
                    break;

                case 131:
                    // Looking up the tag first keeps repeated taps from stacking a second
                    // floating-window permission dialog on top of one that is already shown.
                    if (getSupportFragmentManager().findFragmentByTag("FloatingWindowPermissionDialogFragment") == null) {
                        FloatingWindowPermissionDialog permissionDialog = new FloatingWindowPermissionDialog();
                        if (!permissionDialog.isAdded()) {
                            permissionDialog.showDialog(DeveloperActivity.this, "FloatingWindowPermissionDialogFragment");
                        }
                    }
                    break;

                case 141: {
                    // Creates a license event for PLAY_PRO_IAB and records it through the
                    // BillingHelper singleton. The singleton is given the application context
                    // rather than the activity.
                    LicenseInfo purchaseInfo = BillingHelper.createEvent(PayChannel.PLAY_PRO_IAB, 1);
                    BillingHelper.getInstance(getApplicationContext()).recordEvent(purchaseInfo);
                    Toast.makeText(getApplicationContext(), "Set as Pro Successfully!", Toast.LENGTH_SHORT).show();
                    break;
                }

                case 142: {
                    BillingHelper billingHelper = BillingHelper.getInstance(getApplicationContext());
                    // Reset writes null under "LicenseInfo" through the helper's own prefs wrapper
                    // and context.
                    billingHelper.prefs.setString(billingHelper.context, "LicenseInfo", null);
                    Toast.makeText(getApplicationContext(), "Reset Pro Successfully!", Toast.LENGTH_SHORT).show();
                    break;
                }

                case 211:
                    Activity activity = (Activity) DeveloperActivity.this;
                    Intent trailIntent = new Intent(activity, RemindDialogActivity.class);
                    // A hard-coded sample recall payload, passed as the "recall_info_json" extra.
                    // FLAG_ACTIVITY_NEW_TASK is added even though the start comes from an
                    // activity.
                    String source = "{\"source_id\":\"1392pee33d5249e9b3506a5ea603a791\",\"source_type\":\"\",\"source_url_base\":\"https://cdn.example/app/source\",\"is_only_background_image\":\"true\",\"banner_background_img_url\":\"https://cdn.example/app/push/push_daily18.png\"}";

                    trailIntent.putExtra("recall_info_json", source);
                    trailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(trailIntent);
                    break;

                case 210: {
                    Context context = DeveloperActivity.this;
                    Intent intents = new Intent(context, LandingActivity.class);
                    int flag;
                    // FLAG_IMMUTABLE exists from API 23 and is required when an app targets API 31
                    // or later. Older versions therefore only get FLAG_ONE_SHOT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
                    } else {
                        flag = PendingIntent.FLAG_ONE_SHOT;
                    }
                    PendingIntent.getActivity(context, 0, intents, flag);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intents, flag);
                    // The channel id "channel_name" must match the channel created below on API 26
                    // and later. Older versions ignore the id.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel_name")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle("test  ")
                            .setContentText("test 123")
                            .setAutoCancel(true)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // The channel is created on every tap. Creating a channel that already exists
                    // does not change its importance, so only the first call sets it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel channel = new NotificationChannel("channel_name", "test Channel Name", importance);
                        notificationManager.createNotificationChannel(channel);
                    }
                    // Casting currentTimeMillis to int keeps its low 32 bits. Taps at different
                    // milliseconds therefore get different ids and post separate notifications
                    // instead of replacing one.
                    notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                    break;
                }
                case 301:
                    Intent adsIntent = new Intent(DeveloperActivity.this, AdsDebugActivity.class);
                    startActivity(adsIntent);
                    break;
                case 305: {
                    Intent billingDebugIntent = new Intent(DeveloperActivity.this, BillingDebugActivity.class);
                    startActivity(billingDebugIntent);
                    break;
                }
                case 306: {
                    AdsManager adsManager = AdsManager.getInstance();
                    AdMediation adsProvider = ad.ilrd.AdManager.getInstance().mediation;
                    // When the mediation instance is null the tap does nothing; otherwise its
                    // debugger screen opens over this activity.
                    if (adsProvider != null) {
                        adsProvider.showMediationDebugger(DeveloperActivity.this);
                    }
                    break;
                }
                case 116: {
                    // The current open-day count is passed under "currentNumber", the same key the
                    // random-number dialog uses.
                    int openDays = DayRangeUtil.getOpenDays(DeveloperActivity.this);
                    UserOpenDayRangeDialog dayRangeDialog = new UserOpenDayRangeDialog();
                    Bundle dayRangeArgs = new Bundle();
                    dayRangeArgs.putInt("currentNumber", openDays);
                    dayRangeDialog.setArguments(dayRangeArgs);
                    dayRangeDialog.show(getSupportFragmentManager(), "UserOpenDayRangeDialogFragment");
                    break;
                }
                case 117:
                    // A new dialog is shown on every tap; unlike case 131, there is no tag check
                    // here.
                    new AppLastUsageTimeDialog().show(getSupportFragmentManager(), "AppLastUsageTimeDialogFragment");
                    break;
                case 118:
                    new LastShowTopWindowTimeDialog().show(getSupportFragmentManager(), "LastShowTopWindowTimeDialogFragment");
                    break;
            }
        }
    }

    /**
     * Lets the user pick an open-day count from 0 to 99. Save is handled by
     * ClearCacheConfirmListener, which is given this dialog and the picker; cancel just closes.
     */
    public static class UserOpenDayRangeDialog extends BaseDialogFragment<FragmentActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Activity activity = getActivity();
            // Both the activity and the arguments are needed to build the picker and its starting
            // value, so a placeholder dialog is returned when either is missing.
            if (activity == null || getArguments() == null) {
                return createEmptyDialog();
            }

            FrameLayout layout = new FrameLayout(activity);
            NumberPicker picker = new NumberPicker(activity);
            // The range is set before the value. With wrapping off, NumberPicker.setValue clamps
            // out-of-range numbers, so a stored 150 appears as 99 and a negative one as 0.
            picker.setMaxValue(99);
            picker.setMinValue(0);
            picker.setWrapSelectorWheel(false);
            int currentNumber = getArguments().getInt("currentNumber");
            picker.setValue(currentNumber);

            // Wrapping the picker in a FrameLayout with horizontal-center gravity keeps it centred
            // in the dialog content instead of stretched or left-aligned.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            picker.setLayoutParams(params);
            layout.addView(picker);

            Builder builder = new Builder(getActivity());
            builder.title = "User Open DayRangeNumber";
            builder.contentView = layout;
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new ClearCacheConfirmListener(this, picker));
            return builder.create();
        }
    }

    /**
     * Same picker layout as the open-day dialog, but saving writes the user random number, resets
     * remote config and ends the process.
     */
    public static class UserRandomNumberDialog extends BaseDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Activity activity = getActivity();
            if (activity == null || getArguments() == null) {
                return createEmptyDialog();
            }

            FrameLayout layout = new FrameLayout(activity);

            // Declared final so that the anonymous save listener below can read the chosen value.
            final NumberPicker picker = new NumberPicker(activity);
            picker.setMaxValue(99);
            picker.setMinValue(0);
            picker.setWrapSelectorWheel(false);
            int currentNumber = getArguments().getInt("currentNumber");
            picker.setValue(currentNumber);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            picker.setLayoutParams(params);
            layout.addView(picker);

            Builder builder = new Builder(getActivity());
            builder.title = "User Random Number";
            builder.contentView = layout;
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both writes finish before killProcess, which ends the process at once, so no
                    // code after it in this handler runs.
                    int selectNumber = picker.getValue();
                    AppPrefs.setUserRandomNumber(getContext(), selectNumber);
                    RemoteConfigHelper.resetRemoteConfig(getContext());
                    // Restart the app so the new number takes effect
                    killProcess(myPid());
                }
            });

            return builder.create();
        }
    }

    /**
     * Handles every toggle row in two steps: onToggleButtonClick decides whether a change may
     * happen, and onToggleButtonSwitched applies it by itemId.
     */
    private class ThinkListItemViewToggleClickListener implements ThinkListItemViewToggle.OnToggleButtonClickListener {

        @Override
        public boolean onToggleButtonClick(View view, int position, int itemId, boolean isChecked) {
            // Every change is allowed by default; only id 105 can refuse one.
            boolean allowToChange = true;
            switch (itemId) {
                case 105:
                    // When isChecked is true the change goes ahead, and onToggleButtonSwitched
                    // clears the region when isOn is false. Otherwise the switch is refused and
                    // FakeRegionDialog opens. The toggle turns on only after that dialog saves a
                    // region and buildCommonItems recreates the row from getFakeRegion.
                    if (isChecked) {
                        break;
                    }
                    new FakeRegionDialog().show(getSupportFragmentManager(), "AddToFavoriteDialogFragment");
                    allowToChange = false;
                    break;
            }
            return allowToChange;
        }

        @Override
        public void onToggleButtonSwitched(View view, int position, final int itemId, boolean isOn) {
            switch (itemId) {
                case 101:
                    // The setting is saved only when configProxy returns an editor. The log level
                    // below changes for the running process either way.
                    SharedPreferences.Editor preferences = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences != null) {
                        preferences.putBoolean("debug_enabled", isOn);
                        preferences.apply();
                    }

                    if (isOn) {
                        // Logger2 gets level 1 when the switch is on and level 6 when it is off,
                        // taking effect at once. The stored flag keeps the choice for later runs.
                        Logger2.setLogLevel(1);
                    } else {
                        Logger2.setLogLevel(6);
                    }
                    break;
                case 102: {
                    // A shortcut is created on every switch, on or off: the legacy form below API
                    // 26 and a pinned shortcut from API 26 on. The flag is stored after that.
                    ShortcutCreator shortcutCreator = new ShortcutCreator(DeveloperActivity.this);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        shortcutCreator.addLegacyShortcut(DeveloperActivity.this);
                    } else {
                        shortcutCreator.addPinnedShortcut(DeveloperActivity.this);
                    }
                    SharedPreferences.Editor preferences1 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences1 != null) {
                        preferences1.putBoolean("debug_mode_enabled", isOn);
                        preferences1.apply();
                    }
                    break;
                }
                case 103: {
                    // Flag-only toggle: the value is stored with apply and nothing else changes on
                    // this screen. Ids 103, 104, 112, 113, 114, 115, 119 and 151 follow the same
                    // pattern with their own keys.
                    SharedPreferences.Editor preferences2 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences2 != null) {
                        preferences2.putBoolean("debug_no_tip_ads_enabled", isOn);
                        preferences2.apply();
                    }
                    break;
                }
                case 105:
                    if (!isOn) {
                        // Passing null clears the region. The rebuild then refreshes this toggle
                        // and its comment from AppUtils.getRegionInfo.
                        AppPrefs.setFakeRegion(DeveloperActivity.this, null);
                        buildCommonItems();
                    }
                    break;
                case 104: {
                    SharedPreferences.Editor preferences3 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences3 != null) {
                        preferences3.putBoolean("color_fill_ignore_area", isOn);
                        preferences3.apply();
                    }
                    break;
                }
                case 108: {
                    SharedPreferences.Editor preferences4 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences4 != null) {
                        preferences4.putBoolean("use_staging_server", isOn);
                        preferences4.apply();
                    }
                    // Drop cached tag data of the previous server before restarting
                    File tagDir = CacheFiles.getTagDir(DeveloperActivity.this);
                    // Only entries directly inside the tag directory are deleted. File.delete does
                    // not recurse, so a subdirectory is removed only if it is already empty.
                    if (tagDir.exists()) {
                        File[] childFiles = tagDir.listFiles();
                        // listFiles returns null when the path cannot be listed, and the null
                        // check skips the loop in that case.
                        if (childFiles != null) {
                            for (File file : childFiles) {
                                file.delete();
                            }
                        }
                    }
                    TagsController tagsController = TagsController.getInstance(DeveloperActivity.this);
                    // clear followed by commit writes synchronously, so the emptied tag cache is
                    // on disk before the process is killed below.
                    SharedPreferences.Editor tagsEditor = tagsController.cache.getEditor(tagsController.context);
                    if (tagsEditor != null) {
                        tagsEditor.clear();
                        tagsEditor.commit();
                    }
                    SharedPreferences.Editor preferences5 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences5 != null) {
                        // commit blocks until the data is written, unlike apply, which only
                        // schedules its disk write. It runs immediately before the process is
                        // ended.
                        preferences5.commit();
                    }
                    killProcess(myPid());
                    break;
                }
                case 112: {
                    SharedPreferences.Editor preferences6 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences6 != null) {
                        preferences6.putBoolean("debug_color_pic_info_menu_enabled", isOn);
                        preferences6.apply();
                    }
                    break;
                }
                case 113: {
                    SharedPreferences.Editor preferences7 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences7 != null) {
                        preferences7.putBoolean("debug_main_pic_info_menu_enabled", isOn);
                        preferences7.apply();
                    }
                    break;
                }
                case 114: {
                    SharedPreferences.Editor preferences7 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences7 != null) {
                        preferences7.putBoolean("is_debug_click_circle_enabled", isOn);
                        preferences7.apply();
                    }
                    break;
                }
                case 151: {

                    SharedPreferences.Editor preferences7 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences7 != null) {
                        preferences7.putBoolean("debug_honor_uplevel_enabled", isOn);
                        preferences7.apply();
                    }
                    break;
                }

                case 7: {
                    // These two remote-config toggles write through RemoteConfigHelper's proxy
                    // rather than AppPrefs'. Each one resets remote config and ends the process,
                    // so the info list shows the new state only after a restart.
                    SharedPreferences.Editor preferences7 = RemoteConfigHelper.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences7 != null) {
                        preferences7.putBoolean("test_enabled", isOn);
                        preferences7.apply();
                    }
                    RemoteConfigHelper.resetRemoteConfig(DeveloperActivity.this);
                    killProcess(myPid());
                    break;
                }
                case 8: {
                    SharedPreferences.Editor preferences7 = RemoteConfigHelper.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences7 != null) {
                        preferences7.putBoolean("force_refresh_enabled", isOn);
                        preferences7.apply();
                    }
                    RemoteConfigHelper.resetRemoteConfig(DeveloperActivity.this);
                    killProcess(myPid());
                    break;
                }
                case 115: {
                    SharedPreferences.Editor preferences8 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences8 != null) {
                        preferences8.putBoolean("is_debug_daily_recommend_countdown_enabled", isOn);
                        preferences8.apply();
                    }
                    break;
                }

                case 119: {
                    SharedPreferences.Editor preferences9 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences9 != null) {
                        preferences9.putBoolean("debug_add_props_enabled", isOn);
                        preferences9.apply();
                    }
                    break;
                }

                case 122: {
                    // The last local push info is set to null and its time to zero whichever way
                    // the switch moves, and only then is the flag stored.
                    AppPrefs.setLastLocalPushInfo(DeveloperActivity.this, null);
                    AppPrefs.setLastLocalPushTime(DeveloperActivity.this, 0L);
                    SharedPreferences.Editor preferences9 = AppPrefs.configProxy.getEditor(DeveloperActivity.this);
                    if (preferences9 != null) {
                        preferences9.putBoolean("debug_local_push_enabled", isOn);
                        preferences9.apply();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Asks for a country code. As in DeepLinkDialog, the OK button's real listener is installed in
     * onResume so that the dialog stays open while the field is empty.
     */
    public static class FakeRegionDialog extends BaseDialogFragment<DeveloperActivity> {

        public MaterialEditText editText;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            if (context == null) {
                return createEmptyDialog();
            }

            editText = new MaterialEditText(context);
            editText.setMetTextColor(ContextCompat.getColor(context, R.color.th_dialog_content_text));
            editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            editText.setHint("Country Code");
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(ll);

            Builder dialogBuilder = new Builder(getActivity());
            dialogBuilder.title = "Fake Region";
            dialogBuilder.contentView = editText;
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return dialogBuilder.create();
        }

        @Override
        public void onResume() {
            super.onResume();
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeveloperActivity activity = (DeveloperActivity) getActivity();
                    String input = editText.getText().toString();
                    if (TextUtils.isEmpty(input)) {
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                        editText.startAnimation(shake);
                    } else {
                        // The code is trimmed and upper-cased with Locale.US, so letter mapping
                        // does not depend on the device language; for example " us" is stored as
                        // "US". The rebuild then turns row 105 on and updates its comment.
                        AppPrefs.setFakeRegion(activity, input.trim().toUpperCase(Locale.US));
                        activity.buildCommonItems();
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Asks for a PicOrderPlan id, keeps the dialog open while the field is empty, and on success
     * rebuilds the info list so that row 10 shows the new id.
     */
    public static class PicOrderPlanIdDialog extends BaseDialogFragment<DeveloperActivity> {

        public MaterialEditText editText;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            if (context == null) {
                return createEmptyDialog();
            }

            editText = new MaterialEditText(context);
            editText.setMetTextColor(ContextCompat.getColor(context, R.color.th_dialog_content_text));
            editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            editText.setHint("PicOrderPlan ID");
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(ll);

            Builder dialogBuilder = new Builder(getActivity());
            dialogBuilder.title = "PicOrderPlan Id";
            dialogBuilder.contentView = editText;
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return dialogBuilder.create();
        }

        @Override
        public void onResume() {
            super.onResume();
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeveloperActivity activity = (DeveloperActivity) getActivity();
                    String input = editText.getText().toString();
                    if (TextUtils.isEmpty(input)) {
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                        editText.startAnimation(shake);
                    } else {
                        // Stored trimmed; the info list is rebuilt before the dialog closes.
                        AppPrefs.setPicOrderPlanId(activity, input.trim());
                        activity.buildInfoItems();
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds tlv_common from current preferences and installs a new adapter on each call. It is
     * called from onCreate, from the timestamp and fake-region dialogs, and from toggle 105.
     */
    public final void buildCommonItems() {
        ArrayList<ThinkListItem> items = new ArrayList<>();
        ThinkListItemViewToggle item = new ThinkListItemViewToggle(this, 101, "Enable Debug Log", AppPrefs.isDebugLogEnabled(this));
        item.setToggleButtonClickListener(toggleListener);
        items.add(item);
        ThinkListItemViewToggle debugModeItem = new ThinkListItemViewToggle(this, 102, "Enable Debug Mode", AppPrefs.isDebugModeEnabled(this));
        debugModeItem.setToggleButtonClickListener(toggleListener);
        items.add(debugModeItem);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Reads the "user_profile" file directly by key. A missing key gives 0, which is formatted
        // as the start of the epoch in the device time zone.
        SharedPreferences sharedPreferences = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        long lastUsedTime = sharedPreferences == null ? 0L : sharedPreferences.getLong("last_app_usage_time", 0L);
        Date lastUsedTimeDate = new Date(lastUsedTime);
        ThinkListItemViewOperation lastUsedTimeItemOperation = new ThinkListItemViewOperation(this, 117, "Last App Usage Time");
        lastUsedTimeItemOperation.setValue(sdf.format(lastUsedTimeDate));
        lastUsedTimeItemOperation.setThinkItemClickListener(itemClickListener);
        items.add(lastUsedTimeItemOperation);
        SharedPreferences sharedPreferencesShowLocalPush = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // Reads the same file again, this time under "last_recall_show_time".
        // LastShowTopWindowTimeDialog writes this value through UserProfile.
        long localPushTime = sharedPreferencesShowLocalPush != null ? sharedPreferencesShowLocalPush.getLong("last_recall_show_time", 0L) : 0L;
        Date localPushTimeDate = new Date(localPushTime);
        ThinkListItemViewOperation localPushTimeOperation = new ThinkListItemViewOperation(this, 118, "Last Show Top Window Time");
        localPushTimeOperation.setValue(sdf.format(localPushTimeDate));
        localPushTimeOperation.setThinkItemClickListener(itemClickListener);
        items.add(localPushTimeOperation);

        ThinkListItemViewOperation appDayRangeItemOperation = new ThinkListItemViewOperation(this, 116, "User Open DayRangeNumber");
        appDayRangeItemOperation.setValue(String.valueOf(DayRangeUtil.getOpenDays(this)));
        appDayRangeItemOperation.setThinkItemClickListener(itemClickListener);
        items.add(appDayRangeItemOperation);

        // These toggles read their start state straight from the "main" file. A missing key or
        // null preferences object leaves them off.
        SharedPreferences colorSharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean enableDebugColorPicInfoMenu = false;
        if (colorSharedPreferences != null) {
            enableDebugColorPicInfoMenu = colorSharedPreferences.getBoolean("debug_color_pic_info_menu_enabled", false);
        }
        ThinkListItemViewToggle colorPicInfoToggle = new ThinkListItemViewToggle(this, 112, "Enable Debug Color Fill Menu", enableDebugColorPicInfoMenu);

        colorPicInfoToggle.setToggleButtonClickListener(toggleListener);
        items.add(colorPicInfoToggle);
        SharedPreferences colorSharedPreferences1 = getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean enableDebugMainPicInfoMenu = false;
        if (colorSharedPreferences1 != null) {
            enableDebugMainPicInfoMenu = colorSharedPreferences1.getBoolean("debug_main_pic_info_menu_enabled", false);
        }
        ThinkListItemViewToggle mainPicInfoToggle = new ThinkListItemViewToggle(this, 113, "Enable Debug Main Pic Info Menu", enableDebugMainPicInfoMenu);

        mainPicInfoToggle.setToggleButtonClickListener(toggleListener);
        items.add(mainPicInfoToggle);
        ThinkListItemViewToggle debugAddPropsToggle = new ThinkListItemViewToggle(this, 119, "Enable Debug Add Props", AppPrefs.isDebugAddPropsEnabled(this));

        debugAddPropsToggle.setToggleButtonClickListener(toggleListener);
        items.add(debugAddPropsToggle);

        ThinkListItemViewToggle clickCircle = new ThinkListItemViewToggle(this, 114, "Enable Debug Draw Click Circle",  AppPrefs.isDebugClickCircleEnabled(this));
        clickCircle.setToggleButtonClickListener(toggleListener);
        items.add(clickCircle);
        SharedPreferences colorSharedPreferences2 = getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean enableDebugDailyRecommendCountdown = false;
        if (colorSharedPreferences2 != null) {
            enableDebugDailyRecommendCountdown = colorSharedPreferences2.getBoolean("is_debug_daily_recommend_countdown_enabled", false);
        }
        ThinkListItemViewToggle dailyRecommendCountdownToggle = new ThinkListItemViewToggle(this, 115, "Enable Debug Daily Recommend Countdown", enableDebugDailyRecommendCountdown);

        dailyRecommendCountdownToggle.setToggleButtonClickListener(toggleListener);
        items.add(dailyRecommendCountdownToggle);
        ThinkListItemViewToggle item4 = new ThinkListItemViewToggle(this, 103, "Enable Tips No Ads", AppPrefs.isTipsNoAdsEnabled(this));
        item4.setToggleButtonClickListener(toggleListener);
        items.add(item4);
        ThinkListItemViewToggle item4_2 = new ThinkListItemViewToggle(this, 104, "Color Fill Ignore Area", AppPrefs.isColorFillIgnoreArea(this));
        item4_2.setToggleButtonClickListener(toggleListener);
        items.add(item4_2);
        // The toggle is on exactly when a non-empty fake region is stored. Its comment line shows
        // AppUtils.getRegionInfo for this context.
        ThinkListItemViewToggle item5 = new ThinkListItemViewToggle(this, 105, "Use Fake Region", !TextUtils.isEmpty(AppPrefs.getFakeRegion(this)));
        item5.setComment(AppUtils.getRegionInfo(this));
        item5.setToggleButtonClickListener(toggleListener);
        items.add(item5);
        ThinkListItemViewOperation clearGlideItem = new ThinkListItemViewOperation(this, 106, "Clear Glide Cache");
        clearGlideItem.setThinkItemClickListener(itemClickListener);
        items.add(clearGlideItem);

        ThinkListItemViewOperation clearAllTagCacheItem = new ThinkListItemViewOperation(this, 107, "Clear All Tag Cache");
        clearAllTagCacheItem.setThinkItemClickListener(itemClickListener);
        items.add(clearAllTagCacheItem);

        // Switching this row (case 108) clears tag data and ends the process, so its new state is
        // seen only after the app is started again.
        ThinkListItemViewToggle stagingToggle = new ThinkListItemViewToggle(this, 108,
                "Use Staging Server", AppPrefs.isStagingServerUsed(this));
        stagingToggle.setToggleButtonClickListener(toggleListener);
        items.add(stagingToggle);

        ThinkListItemViewOperation crashOperationItem = new ThinkListItemViewOperation(this, 109, "Make a Crash");
        crashOperationItem.setThinkItemClickListener(itemClickListener);
        items.add(crashOperationItem);
        // The usage-settings row is added only on API 23 and later, so id 110 cannot be tapped on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ThinkListItemViewOperation usageOperationItem = new ThinkListItemViewOperation(this, 110, "Open System Usage Setting");
            usageOperationItem.setThinkItemClickListener(itemClickListener);
            items.add(usageOperationItem);
        }
        ThinkListItemViewOperation notificationAccessOperationItem = new ThinkListItemViewOperation(this, 111, "Open Notification Access Setting");
        notificationAccessOperationItem.setThinkItemClickListener(itemClickListener);
        items.add(notificationAccessOperationItem);

        ThinkListItemViewOperation floatWinOperationItem = new ThinkListItemViewOperation(this, 131, "Open Float Window Permission");
        floatWinOperationItem.setThinkItemClickListener(itemClickListener);
        items.add(floatWinOperationItem);
        ThinkListItemViewToggle item6 = new ThinkListItemViewToggle(this, 122, "Debug Local Push", AppPrefs.isDebugLocalPushEnabled(this));
        item6.setToggleButtonClickListener(toggleListener);
        items.add(item6);
        ThinkListItemViewOperation item7 = new ThinkListItemViewOperation(this, 121, "Reset Show Local Push Count");
        item7.setThinkItemClickListener(itemClickListener);
        items.add(item7);

        // The two Pro rows write the billing state directly (cases 141 and 142); neither rebuilds
        // any list.
        ThinkListItemViewOperation setProStateRow = new ThinkListItemViewOperation(this, 141, "set as PRO status");
        setProStateRow.setThinkItemClickListener(itemClickListener);
        items.add(setProStateRow);
        ThinkListItemViewOperation resetProStateRow = new ThinkListItemViewOperation(this, 142, "Reset Pro");
        resetProStateRow.setThinkItemClickListener(itemClickListener);
        items.add(resetProStateRow);

        // Installing a new adapter replaces all rows from the previous call.
        ThinkList commonList = findViewById(R.id.tlv_common);
        ThinkListAdapter itemAdapter = new ThinkListAdapter(items);
        commonList.setAdapter(itemAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view has to be set before the builders run, because they look up their lists
        // with findViewById.
        setContentView(R.layout.activity_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, "Developer");
        // The back action is handled by DeveloperCloseListener, which receives this activity.
        configure.setBackListener(new DeveloperCloseListener(this));
        configure.apply();

        // Info and common lists come from the rebuild methods so that dialogs can refresh them
        // later. The remaining three lists are built once here.
        buildInfoItems();
        buildCommonItems();

        ArrayList<ThinkListItem> items2 = new ArrayList<>();
        // The single honor toggle (id 151) reads its start state from the "main" file under
        // "debug_honor_uplevel_enabled", defaulting to off.
        SharedPreferences colorSharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean enableDebugLogInfoMenu = false;
        if (colorSharedPreferences != null) {
            enableDebugLogInfoMenu = colorSharedPreferences.getBoolean("debug_honor_uplevel_enabled", false);
        }

        ThinkListItemViewToggle enableLogItem2 = new ThinkListItemViewToggle(this, 151, "Enable open honor uplevel", enableDebugLogInfoMenu);
        enableLogItem2.setToggleButtonClickListener(toggleListener);
        items2.add(enableLogItem2);
        ThinkList DebugThinkList = findViewById(R.id.tlv_honor);
        ThinkListAdapter imagesAdapter = new ThinkListAdapter(items2);
        DebugThinkList.setAdapter(imagesAdapter);

        // The app list groups the screen-launching test rows: promotion app wall, the free-trial
        // page (130), the test notification (210) and the float-window activity (211).
        ArrayList<ThinkListItem> items3 = new ArrayList<>();
        ThinkListItemViewOperation viewItemOperation = new ThinkListItemViewOperation(this, 202, "View Promotion AppWall");
        viewItemOperation.setThinkItemClickListener(itemClickListener);
        items3.add(viewItemOperation);

        ThinkListItemViewOperation freshUserProFreeItemOperation = new ThinkListItemViewOperation(this, 130, "Show FreshUser Pro FreeTrail Page");
        freshUserProFreeItemOperation.setThinkItemClickListener(itemClickListener);
        items3.add(freshUserProFreeItemOperation);

        ThinkListItemViewOperation notificationOperationItem = new ThinkListItemViewOperation(this, 210, "Test Notification");
        notificationOperationItem.setThinkItemClickListener(itemClickListener);
        items3.add(notificationOperationItem);
        ThinkListItemViewOperation recallTipsOperationItem = new ThinkListItemViewOperation(this, 211, "Test FloatWin Activity");
        recallTipsOperationItem.setThinkItemClickListener(itemClickListener);
        items3.add(recallTipsOperationItem);
        ThinkList DebugThinkList1 = findViewById(R.id.tlv_app);
        ThinkListAdapter featuresAdapter = new ThinkListAdapter(items3);
        DebugThinkList1.setAdapter(featuresAdapter);

        // The features list opens the ad debug screen, the mediation debugger and the billing
        // debug screen (ids 301, 306 and 305).
        ArrayList<ThinkListItem> items6 = new ArrayList<>();
        ThinkListItemViewOperation adsOperationItem = new ThinkListItemViewOperation(this, 301, "Ads");
        adsOperationItem.setThinkItemClickListener(itemClickListener);
        items6.add(adsOperationItem);
        ThinkListItemViewOperation adsMediationOperationItem = new ThinkListItemViewOperation(this, 306, "Ads Mediation Debugger");
        adsMediationOperationItem.setThinkItemClickListener(itemClickListener);
        items6.add(adsMediationOperationItem);
        ThinkListItemViewOperation billingDebugOperationItem = new ThinkListItemViewOperation(this, 305, "Billing Debug");
        billingDebugOperationItem.setThinkItemClickListener(itemClickListener);
        items6.add(billingDebugOperationItem);
        ThinkList DebugThinkList2 = findViewById(R.id.tlv_features);
        ThinkListAdapter staffAdapter = new ThinkListAdapter(items6);
        DebugThinkList2.setAdapter(staffAdapter);
    }

    /**
     * Always throws a RuntimeException carrying the given message and never returns normally. The
     * id-109 row calls it from the click handler on the main thread.
     */
    public static void makeCrash(String message) {
        throw new RuntimeException(message);
    }

    @Override
    public void onDestroy() {
        // The helper is reset before super.onDestroy, and only when the usage-setting row was used
        // during this activity's life.
        if (usageMonitorActive) {
            PermissionCheckHelper.reset(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the user comes back from the settings screen opened by case 110.
        // Once the flag is set, every return resets the helper.
        if (usageMonitorActive) {
            PermissionCheckHelper.reset(this);
        }
    }

}
