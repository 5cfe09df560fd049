/*
 * Developer info screen that lists build, device, channel and install values, several of which can
 * be edited in stored prefs. reloadInfoList rebuilds the whole row list and a new adapter each
 * time it runs. onCreate calls it, and so does every edit, including those made in the two dialog
 * fragments, so the shown values follow the stored prefs. The advertising id is fetched by
 * AdIdFetchTask on a background executor, and the copy action reads the advertisingId field. Both
 * fragments cast getActivity() to MiscInfoDebugActivity, so they may only be shown from this
 * activity.
 */
package com.rennonix.paintist.main.ui.activity.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.prefs.AppPrefs;
import app.prefs.ChannelResolver;
import app.debug.listeners.AdIdFetchTask;
import app.debug.listeners.MiscInfoCloseListener;
import app.common.Logger2;
import app.progress.BaseDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import ad.director.ChannelEnums;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewTextKeyValue;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.LinkedList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class MiscInfoDebugActivity extends CBBaseActivity {

    public static final Logger2 LOGGER = new Logger2(Logger2.buildTag(""));

    /**
     * Read only by the copy action; nothing in this class assigns it, so it stays null until
     * something outside sets it.
     */
    public String advertisingId;
    /**
     * Kept in a field, unlike the other rows, so the row stays reachable after the list has been
     * built.
     */
    public ThinkListItemViewOperation advertisingIdItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_info_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleMode = titleBar.getConfigure();
        titleMode.setTitle(TitleBar.TitleMode.View, "BatteryDrainApp Misc Info");
        titleMode.setBackListener(new MiscInfoCloseListener(this));
        titleMode.apply();

        reloadInfoList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every call makes a new LinkedList and a new ThinkListAdapter, replacing the previous list
     * outright. The key-value rows use id 0, while each operation row gets its own id, which the
     * click listener's switch cases match.
     */
    public final void reloadInfoList() {
        LinkedList<ThinkListItem> dataList = new LinkedList<>();

        dataList.add(new ThinkListItemViewTextKeyValue(this, 0, "Build Type", "Release"));

        // Read from secure settings; the value comes from the system and is not cached here.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        dataList.add(new ThinkListItemViewTextKeyValue(this, 0, "Android Id", androidId));

        ThinkListItemViewOperation launchCountItem = new ThinkListItemViewOperation(this, 1, "Launch Count");
        launchCountItem.setValue(String.valueOf(AppPrefs.getLaunchCount(this)));
        launchCountItem.setThinkItemClickListener(itemClickListener);
        dataList.add(launchCountItem);

        ThinkListItemViewOperation freshInstallVersionCodeItem = new ThinkListItemViewOperation(this, 10, "Fresh Install Version Code");
        freshInstallVersionCodeItem.setValue(String.valueOf(AppPrefs.getFreshInstallVersionCode(this)));
        freshInstallVersionCodeItem.setThinkItemClickListener(itemClickListener);
        dataList.add(freshInstallVersionCodeItem);

        ThinkListItemViewOperation initialChannelItem = new ThinkListItemViewOperation(this, 2, "Initial Channel");
        initialChannelItem.setValue(ChannelEnums.channelName(ChannelResolver.getInitialChannel(this)));
        initialChannelItem.setThinkItemClickListener(itemClickListener);
        dataList.add(initialChannelItem);

        ThinkListItemViewOperation channelItem = new ThinkListItemViewOperation(this, 3, "Build Channel");
        channelItem.setValue(ChannelEnums.channelName(ChannelResolver.getBuildChannel()));
        channelItem.setThinkItemClickListener(itemClickListener);
        dataList.add(channelItem);

        advertisingIdItem = new ThinkListItemViewOperation(this, 7, "Google Advertising Id");
        advertisingIdItem.setThinkItemClickListener(itemClickListener);
        dataList.add(advertisingIdItem);
        // AsyncTask.execute(Runnable) uses the shared serial executor, so each reload queues one
        // more fetch behind any earlier ones.
        AsyncTask.execute(new AdIdFetchTask(this));

        ThinkListItemViewOperation installerItem = new ThinkListItemViewOperation(this, 8, "BatteryDrainApp Installer");
        // Returns null when no installer is recorded; that case is shown as "unknown" rather than
        // passing null to setValue.
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        LOGGER.log("app installer: " + installer);
        if (installer == null) {
            installer = "unknown";
        }
        installerItem.setValue(installer);
        installerItem.setThinkItemClickListener(itemClickListener);
        dataList.add(installerItem);

        // This row gets no click listener, and its value stays null when the "main" prefs have no
        // "promotion_source" entry.
        ThinkListItemViewOperation promotionSourceItem = new ThinkListItemViewOperation(this, 41, "Promotion Source");
        String promotionSource = null;
        SharedPreferences preferences = this.getSharedPreferences("main", MODE_PRIVATE);
        if (preferences != null) {
            promotionSource = preferences.getString("promotion_source", null);
        }
        promotionSourceItem.setValue(promotionSource);
        dataList.add(promotionSourceItem);

        ThinkList infoListView = findViewById(R.id.tlv_infos);
        infoListView.setAdapter(new ThinkListAdapter(dataList));
    }

    public ThinkListItemView.a itemClickListener = new ThinkListItemView.a() {
        @Override
        public void a(View view, int viewType, int position) {
            // Positions 1, 2, 3, 7, 8, 9 and 10 have cases; the key-value rows with id 0 and the
            // promotion row fall through to default.
            switch (position) {
                case 1: {
                    LaunchCountDialogFragment fragment = new LaunchCountDialogFragment();
                    fragment.show(getSupportFragmentManager(), "LaunchCountDialogFragment");
                    break;
                }
                case 9: {
                    // No token source is wired here, so the not-found toast is always shown.
                    String pushInstanceToken = null;
                    if (!TextUtils.isEmpty(pushInstanceToken)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, pushInstanceToken);
                        clipboardManager.setPrimaryClip(clip);

                        Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MiscInfoDebugActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 10: {
                    // Holds the current fresh-install version code, which is passed to the dialog
                    // under "version_code" to prefill its input.
                    long oldClickUserRateTimes = AppPrefs.getFreshInstallVersionCode(MiscInfoDebugActivity.this);

                    UpdateVersionCodeDialogFragment callFragment = new UpdateVersionCodeDialogFragment();
                    Bundle args = new Bundle();
                    args.putLong("version_code", oldClickUserRateTimes);
                    callFragment.setArguments(args);
                    callFragment.showDialog(MiscInfoDebugActivity.this, "UpdateVersionCodeDialogFragment");
                    break;
                }
                case 2:
                case 3:
                    // Toggles the stored channel. An initial channel of 2 writes the name and id
                    // for 1, and any other value writes those for 2; for example, 1 or 5 becomes
                    // 2.
                    if (position == 2) {
                        int channelId = ChannelResolver.getInitialChannel(getApplicationContext());
                        if (channelId == 2) {
                            channelId = 1;
                        } else {
                            channelId = 2;
                        }

                        AppPrefs.setChannelName(MiscInfoDebugActivity.this, ChannelEnums.channelName(channelId));
                        AppPrefs.setChannelId(MiscInfoDebugActivity.this, ChannelEnums.channelId(channelId));
                    }

                    if (position == 3) {
                        // Only the channel name is reset to the build channel here; the stored
                        // channel id is left as it was.
                        AppPrefs.setChannelName(MiscInfoDebugActivity.this, ChannelEnums.channelName(ChannelResolver.getBuildChannel()));
                    }

                    // Runs for both positions 2 and 3, so the channel rows show the values just
                    // written.
                    reloadInfoList();
                    break;
                case 8:
                    break;
                case 7:
                    // A null or empty id does nothing and shows no toast.
                    if (!TextUtils.isEmpty(advertisingId)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, advertisingId);
                        clipboardManager.setPrimaryClip(clip);

                        Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Offers two choices for the stored launch count. Choice 0 sets it to zero, choice 1 adds one,
     * and each choice then rebuilds the host's list.
     */
    public static class LaunchCountDialogFragment extends BaseDialogFragment {

        @Override
        public
        @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ChoiceItem> items = new ArrayList<>();
            ChoiceItem item = new ChoiceItem(0, "Reset to 0");
            items.add(item);
            item = new ChoiceItem(1, "Increase");
            items.add(item);

            Builder builder = new Builder(getActivity());
            builder.title = "Launch Count";
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // The cast on the following line throws ClassCastException if this
                            // fragment is hosted by any other activity.
                            AppPrefs.setLaunchCount(getActivity(), 0);
                            ((MiscInfoDebugActivity) getActivity()).reloadInfoList();
                            break;
                        case 1:
                            // A read-then-write increment; for example, a stored count of 4
                            // becomes 5.
                            AppPrefs.setLaunchCount(getActivity(), AppPrefs.getLaunchCount(getActivity()) + 1);
                            ((MiscInfoDebugActivity) getActivity()).reloadInfoList();
                            break;
                    }
                }
            };
            builder.items = items;
            builder.itemClickListener = onClickListener;
            builder.itemExtra = null;
            return builder.build();
        }
    }

    public static class UpdateVersionCodeDialogFragment extends BaseDialogFragment<MiscInfoDebugActivity> {

        @Override
        public
        @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {
            // Bundle.getLong gives 0 when the key is missing, but getArguments() itself must be
            // non-null, so this fragment needs setArguments before it is shown.
            long versionCode = getArguments().getLong("version_code");

            final MaterialEditText input = new MaterialEditText(getActivity());
            input.setMetTextColor(ContextCompat.getColor(getActivity(), R.color.th_dialog_content_text));
            input.setFloatingLabel(2);
            input.setHint("Version Code");
            input.setText(String.valueOf(versionCode));
            input.setFloatingLabelText(null);
            input.setSingleLine(true);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            input.setLayoutParams(lp);
            // Number input limits what can be typed but does not prevent overflow: "9999999999"
            // exceeds int, so parseInt throws and the input shakes.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

            Builder builder = new Builder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = input;
            // Passing a null listener here lets onShow attach a listener of its own. That one
            // replaces the default behavior that would dismiss the dialog on any press, so invalid
            // input keeps it open.
            builder.setPositiveButton(R.string.ok, null);
            final AlertDialog dialog = builder.build();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // getButton is only usable once the dialog is shown, which is why the listener
                    // is attached in onShow.
                    Button button = dialog.getButton(Dialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String versionCodeStr = input.getText().toString();
                            // Empty input shakes the field and returns, leaving the dialog open
                            // for correction.
                            if (TextUtils.isEmpty(versionCodeStr)) {
                                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                                input.startAnimation(shake);
                                return;
                            }

                            LOGGER.log("version code: " + versionCodeStr);

                            // The initial 0 is never saved: parsing either overwrites it or
                            // returns early.
                            int newVersionCode = 0;
                            try {
                                newVersionCode = Integer.parseInt(versionCodeStr);
                            } catch (NumberFormatException e) {
                                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                                input.startAnimation(shake);
                                return;
                            }

                            // The parsed int is saved first, then the host list is rebuilt so the
                            // row shows the new value.
                            AppPrefs.setFreshInstallVersionCode(getActivity(), newVersionCode);
                            ((MiscInfoDebugActivity) getActivity()).reloadInfoList();

                            // Reached only after a valid parse and save; every rejected input
                            // returns before this line.
                            dialog.dismiss();
                        }
                    });
                }
            });

            return dialog;
        }
    }

}
