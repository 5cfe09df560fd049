/*
 * Sets up each app process at start. attachBaseContext installs multidex and fills Logger2's
 * class-to-key table. onCreate then sets up file and Logcat logging, analytics handlers and a
 * screen-state receiver in every process. Only the process whose name equals the package name goes
 * further: it runs the lifecycle modules (init, then fresh install or upgrade, then init
 * finished), remote config, install-source recording, push tokens, permission checkers, download
 * folders, sound and vibration helpers, other SDKs, the toolbar service and periodic work. Much of
 * this writes static fields of helper classes directly, so the order of steps here is the order in
 * which those helpers get configured.
 */
package com.rennonix.paintist.application;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import ad.ilrd.AdManager;
import app.asset.loader.ChallengeRepository;
import lib.ads.keys.LegacyKeyHolder;
import app.ads.revenue.RevenuePublisher;
import app.ads.revenue.AroImpressionSender;
import app.ads.revenue.RevenueForwarder;
import app.ads.revenue.RevenueNotifier;
import app.ads.revenue.RevenueReporter;
import lib.ads.util.StringSanitizer;
import lib.common.base.BaseApplication;
import app.common.ConfigStore;
import app.common.DeviceIdProvider;
import app.common.ErrorHandler;
import lib.common.base.FileLogAdapter;
import app.common.Logger2;
import lib.common.base.PeriodicTaskScheduler;
import lib.common.base.ScheduledCheckTask;
import app.core.permission.PermissionCheckerFactory;
import lib.common.base.permission.PermissionCheckerRegistry;
import lib.common.base.permission.PermissionConfig;
import app.core.permission.checker.PermissionStatusChecker;
import lib.common.base.permission.ui.PermissionGuideActivity;
import lib.common.base.permission.ui.PermissionTipDialog;
import lib.common.base.push.PushMessageManager;
import lib.common.base.push.TokenCompleteListener;
import lib.common.base.push.TokenFailureListener;
import lib.common.base.remoteconfig.FetchCompleteListener;
import lib.common.base.remoteconfig.InstallReferrerHandler;
import lib.common.base.remoteconfig.InstallSourcePrefs;
import lib.common.base.remoteconfig.InstallSourceRecorder;
import app.common.config.RemoteConfig;
import lib.common.base.remoteconfig.RemoteConfigGetter;
import lib.common.base.remoteconfig.RemoteConfigLoader;
import lib.common.base.remoteconfig.RemoteConfigParams;
import lib.common.base.remoteconfig.RemoteConfigRefreshTask;
import lib.common.base.remoteconfig.RemoteConfigState;
import lib.common.base.remoteconfig.RemoteConfigUpdater;
import app.common.permission.PermissionRequester;
import app.analytics2.AnalyticsManager;
import app.analytics2.FirstOpenTask;
import app.analytics.handler.AdjustTrackHandler;
import app.analytics.handler.FacebookTrackHandler;
import app.analytics.handler.FirebaseTrackHandler;
import app.analytics.handler.SensorsTrackHandler;
import app.analytics.handler.TrackHandler;
import app.file.AppForegroundChecker;
import app.files.FileHelper;
import app.file.FileUtils;
import lib.common.base.util.ProcessUtils;
import lib.common.base.util.ServiceStarter;
import app.billing.BillingHelper;
import app.billing.PurchaseUtils;
import lib.common.store.billing.StoreConfig;
import app.coloring.main.business.ads.AdsConfigurator;
import app.ads.reward.RewardedVideoHelper;
import app.ads.reward.SceneAdTracker;
import app.init.AppComponents;
import app.init.AppHolder;
import app.init.DeferredLinkHandler;
import app.init.ProStatusChecker;
import lib.paintist.core.init.RemoteConfigDefaults;
import app.init.modules.AdsInitializer;
import app.init.modules.AnalyticsInitializer;
import app.init.modules.AppLifecycleListener;
import app.init.modules.UpdateInitializer;
import app.init.modules.UpgradeMigrator;
import app.asset.loader.AppContextHolder;
import app.asset.loader.ToolbarContextHolder;
import app.asset.loader.ExploreDetailViewModel;
import lib.paintist.core.main.business.GreetingCardController;
import app.asset.loader.GreetingCardHelper;
import app.asset.loader.JigsawLoader;
import app.asset.loader.PictureUnlockCache;
import lib.paintist.core.main.business.PlaybackController;
import app.asset.loader.PushBroadcastHandler;
import lib.paintist.core.main.business.RemindNotificationController;
import app.asset.loader.ShareHelper;
import app.asset.loader.ShortcutCreator;
import app.asset.loader.SimilarRecommendViewModel;
import lib.paintist.core.main.business.daily.DailyDataRepository;
import lib.paintist.core.main.business.daily.DailyShareHelper;
import lib.paintist.core.main.business.daily.DailyTaskManager;
import lib.paintist.core.main.business.notice.NoticeManager;
import lib.paintist.core.main.business.notice.NoticeRepository;
import lib.paintist.core.main.business.setting.SettingsRepository;
import app.files.CacheFiles;
import app.download.DownloadManager;
import app.download.DownloadTask;
import lib.paintist.core.main.music.MusicPlayer;
import app.asset.loader.RandomFeaturedPicker;
import lib.paintist.core.main.receiver.NetworkChangeReceiver;
import lib.paintist.core.main.receiver.PackageEventReceiver;
import app.receiver.ScreenOffPresentReceiver;
import app.ui.adapter.ColorFillAdapter;
import app.ui.adapter.ExploreAdapter;
import app.ui.adapter.GalleryAdapter;
import app.ui.adapter.HonorTaskAdapter;
import app.ui.adapter.StoreGridAdapter;
import app.ui.dialog.BaseRewardVideoFragment;
import app.ui.dialog.ChallengePrefixPlotDialog;
import app.ui.dialog.ChallengeSuffixPlotDialog;
import app.ui.dialog.CommentDialogFragment;
import app.ui.dialog.DailyCheckInDialog;
import app.ui.dialog.DailyRewardDialog;
import app.ui.dialog.DeleteDialog;
import app.ui.dialog.FacebookRewardDialog;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.ui.dialog.FinishDialogFragment;
import app.ui.dialog.JigsawCompleteDialog;
import app.ui.dialog.NicknameDialogFragment;
import app.ui.dialog.RestartColorFillDialog;
import app.ui.dialog.SubscribeSuccessDialog;
import app.ui.dialog.UnfinishedFillDialog;
import app.gallery.list.BaseArtFragment;
import app.gallery.list.EventFragment;
import app.gallery.list.ExploreFragment;
import app.gallery.list.GalleryFragment;
import app.gallery.list.GalleryListFragment;
import app.gallery.list.MineFragment;
import app.gallery.list.MineListFragment;
import app.gallery.list.NoviceGuideFragment;
import app.gallery.list.NoviceVideoFragment;
import app.files.ColorFillParser;
import app.files.FileDownloader;
import lib.paintist.core.main.utils.PicUtils;
import lib.paintist.core.main.utils.SoundHelper;
import lib.paintist.core.main.utils.StorageUtils;
import lib.paintist.core.main.utils.VibrationHelper;
import app.prefs.AdjustEventConfig.AdjustEventLoader;
import app.prefs.AppPrefs;
import lib.paintist.core.prefs.AppStorage;
import app.prefs.AppUtils;
import app.prefs.ChannelResolver;
import app.prefs.DialogHelper;
import app.prefs.PermissionHelper;
import app.analytics.ByteBrewTrackHandler;
import lib.paintist.core.prefs.track.TrackEventMapper;
import lib.sdk.client.core.init.SdkClient;
import lib.sdk.client.core.init.SdkConfig;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.ads.RewardedVideoActivity;
import com.rennonix.paintist.main.business.NotificationRemindWorker;
import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.receiver.DeviceBootReceiver;
import com.rennonix.paintist.main.receiver.RetryStartToolbarReceiver;
import com.rennonix.paintist.main.service.MusicPlayService;
import com.rennonix.paintist.main.service.ToolbarService;
import com.rennonix.paintist.main.ui.activity.AboutActivity;
import com.rennonix.paintist.main.ui.activity.AcceptPolicyActivity;
import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;
import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;
import com.rennonix.paintist.main.ui.activity.HonorActivity;
import com.rennonix.paintist.main.ui.activity.LandingActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;
import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;
import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;
import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;
import com.rennonix.paintist.main.ui.activity.RemindDialogActivity;
import com.rennonix.paintist.main.ui.activity.SettingsActivity;
import com.rennonix.paintist.main.ui.activity.StoreActivity;
import com.rennonix.paintist.main.ui.activity.TestShowActivity;
import com.rennonix.paintist.main.ui.fragment.DailyFragment;
import com.rennonix.paintist.main.ui.presenter.ChallengeDetailPresenter;
import com.rennonix.paintist.main.ui.presenter.ChallengePresenter;
import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;
import com.rennonix.paintist.main.ui.presenter.DailyPresenter;
import com.rennonix.paintist.main.ui.presenter.EventPresenter;
import com.rennonix.paintist.main.ui.presenter.ExplorePresenter;
import com.rennonix.paintist.main.ui.presenter.GalleryNewPresenter;
import com.rennonix.paintist.main.ui.presenter.GalleryPresenter;
import com.rennonix.paintist.main.ui.presenter.GreetingCardPresenter;
import com.rennonix.paintist.main.ui.presenter.MainPresenter;
import com.rennonix.paintist.main.ui.presenter.MinePresenter;
import com.rennonix.paintist.main.ui.presenter.NoviceGuidePresenter;
import com.rennonix.paintist.main.ui.presenter.StorePresenter;
import com.rennonix.paintist.main.ui.view.AutoFillColorProgress;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Android makes one instance per app process and calls attachBaseContext before onCreate. The
 * process-name check inside onCreate decides how much of the setup a given process runs.
 */
public class MainApplication extends BaseApplication {
    /**
     * Class-wide logger. It is created when the class loads, then replaced in onCreate once the
     * Logger2 settings and the XLog setup have been applied.
     */
    public static Logger2 logger = new Logger2("MainApplication");
    /**
     * Filled only in the main process, in the order update, migrator, analytics, ads. Every pass
     * over it (init, fresh install or upgrade, init finished) follows that order. In any other
     * process it stays null.
     */
    public List<AppLifecycleListener> modules;
    /**
     * Passed to PurchaseUtils in onCreate, which throws IllegalArgumentException when it is null,
     * so this field must stay assigned. The anonymous class overrides nothing here.
     */
    public PurchaseUtils.InitParamsCallback initParamsCallback = new PurchaseUtils.InitParamsCallback() {
    };

    /**
     * super.attachBaseContext comes first so the base context is attached when MultiDex.install
     * uses it. Both steps run before onCreate, so the key table is complete before onCreate
     * creates any Logger2.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Class keys looked up by Logger
        Map classKeyMap = Logger2.classKeyMap;
        classKeyMap.put(FileUtils.class, "210603010A131F0B1C");
        classKeyMap.put(FileHelper.class, "37060103");
        classKeyMap.put(AppForegroundChecker.class, "341B1D0D31002313060317");
        classKeyMap.put(ErrorHandler.class, "3307060A342404061C070826131F041C");
        classKeyMap.put(ConfigStore.class, "33071D013E0326080003303E141D142A17013C1202081D");
        classKeyMap.put(PermissionGuideActivity.class, "3106190B0F02040A061C17360818321B0608");
        classKeyMap.put(PermissionTipDialog.class, "2A061A0D0F02040A061C17360818321B0608");
        classKeyMap.put(RuntimePermissionRequestActivity.class,
                "351A0110360A13370A1D093614050E0001363A1603021C1B253C131F11061B1D");
        classKeyMap.put(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        classKeyMap.put(PermissionRequester.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
        classKeyMap.put(AdManager.class, "260B1C");
        classKeyMap.put(ChallengeRepository.class, "2A0E17253B2A1303060E10360818");
        classKeyMap.put(RevenueReporter.class, "2E233D200D0206081D1B012D");
        classKeyMap.put(AroImpressionSender.class, "263D2021290218132B0A083A0017130A");
        classKeyMap.put(RevenueForwarder.class, "330E0607370E43230A030138060202");
        classKeyMap.put(RevenuePublisher.class, "330E0607370E42230A030138060202");
        classKeyMap.put(RevenueNotifier.class, "330E0607370E45230A030138060202");
        classKeyMap.put(LegacyKeyHolder.class, "260B020B3D26122A0A0B0D3E131F0801");
        classKeyMap.put(PackageEventReceiver.class, "2106010D2C0F37151B3C0C301024020C0A0D290204");
        classKeyMap.put(DeviceBootReceiver.class, "230A190D3C023408001B363A04130E190A16");
        classKeyMap.put(NetworkChangeReceiver.class, "330A1C101C081A081D3D01320E18033D0A073A0E00021D");
        classKeyMap.put(ChallengePresenter.class, "24070E08330218000A3F163A1413091B0A16");
        classKeyMap.put(ColorFillPresenter.class, "2400030B2D211F0B033F163A1413091B0A16");
        classKeyMap.put(NoviceGuidePresenter.class, "2900190D3C023112060B010F1513140A01103A15");
        classKeyMap.put(MinePresenter.class, "2A0601010F1513140A01103A15");
        classKeyMap.put(EventPresenter.class, "22190A0A2B3704021C0A0A2B0204");
        classKeyMap.put(GalleryPresenter.class, "200E03083A150F371D0A173A0902021D");
        classKeyMap.put(DailyPresenter.class, "230E0608263704021C0A0A2B0204");
        classKeyMap.put(GreetingCardPresenter.class, "201D0A012B0E18002C0E163B3704021C0A0A2B0204");
        classKeyMap.put(GalleryNewPresenter.class, "200E03083A150F290A18342D020502011B012D");
        classKeyMap.put(MainPresenter.class, "2A0E060A0F1513140A01103A15");
        classKeyMap.put(StorePresenter.class, "341B00163A3704021C0A0A2B0204");
        classKeyMap.put(ChallengeDetailPresenter.class, "24070E08330218000A2B012B061F0B3F1D012C0218130A1D");
        classKeyMap.put(ExplorePresenter.class, "22171F08301513371D0A173A0902021D");
        classKeyMap.put(AcceptPolicyActivity.class, "21001D01360018371D06123E040F3700030D3C1E37041B061236130F");
        classKeyMap.put(ExploreDetailsActivity.class, "22171F08301513230A1B05360B05260C1B0D290E021E");
        classKeyMap.put(ProPromotionActivity.class, "371D00342D081B081B060B3126151306190D2B1E");
        classKeyMap.put(ProLicenseUpgradeActivity.class, "371D0028360413091C0A312F0004060B0A253C131F11061B1D");
        classKeyMap.put(TestShowActivity.class, "330A1C100C0F19102E0C1036111F1316");
        classKeyMap.put(ChallengeDetailActivity.class, "24070E08330218000A2B012B061F0B2E0C1036111F1316");
        classKeyMap.put(StoreActivity.class, "341B00163A26151306190D2B1E");
        classKeyMap.put(NoviceGuideActivity.class, "2900190D3C023112060B011E04020E19061026");
        classKeyMap.put(LandingActivity.class, "2B0E0100360911260C1B0D290E021E");
        classKeyMap.put(MainActivity.class, "2A0E060A1E04020E19061026");
        classKeyMap.put(AboutActivity.class, "260D00112B26151306190D2B1E");
        classKeyMap.put(HonorActivity.class, "2F00010B2D26151306190D2B1E");
        classKeyMap.put(SettingsActivity.class, "340A1B10360911142E0C1036111F1316");
        classKeyMap.put(ColorFillActivity.class, "2400030B2D211F0B032E072B0E000E1B16");
        classKeyMap.put(RemindDialogActivity.class, "350A020D3103320E0E030B3826151306190D2B1E");
        classKeyMap.put(GreetingCardMakeActivity.class, "201D0A012B0E18002C0E163B2A170C0A2E072B0E000E1B16");
        classKeyMap.put(PrivacyPolicyActivity.class, "371D06123E040F3700030D3C1E37041B061236130F");
        classKeyMap.put(PersonalPreferenceActivity.class, "370A1D173009170B3F1D0139020402010C011E04020E19061026");
        classKeyMap.put(GalleryListFragment.class, "200E03083A150F240001103A0902211D0E0332021813");
        classKeyMap.put(GalleryFragment.class, "200E03083A150F211D0E0332021813");
        classKeyMap.put(EventFragment.class, "22190A0A2B2104060802013113");
        classKeyMap.put(ExploreFragment.class, "22171F08301513211D0E0332021813");
        classKeyMap.put(DailyFragment.class, "230E0608262104060802013113");
        classKeyMap.put(NoviceGuideFragment.class, "2900190D3C023112060B0119151700020A0A2B");
        classKeyMap.put(NoviceVideoFragment.class, "2900190D3C02200E0B0A0B19151700020A0A2B");
        classKeyMap.put(MineListFragment.class, "2A0601011C0818130A011019151700020A0A2B");
        classKeyMap.put(MineFragment.class, "2A06010119151700020A0A2B");
        classKeyMap.put(BaseArtFragment.class, "250E1C0119151700020A0A2B");
        classKeyMap.put(AutoFillColorProgress.class, "261A1B0B190E1A0B2C0008301526150008163A1405");
        classKeyMap.put(ZoomImageView.class, "3D000009160A17000A390D3A10");
        classKeyMap.put(ColorFillAdapter.class, "211D0E03320218132E0B052F131315");
        classKeyMap.put(StoreGridAdapter.class, "2A0601011C0818130A01101E0317171B0A16");
        classKeyMap.put(ExploreAdapter.class, "22171F08301513240001103A0902260B0E142B0204");
        classKeyMap.put(GalleryAdapter.class, "200E03083A150F240001103A0902260B0E142B0204");
        classKeyMap.put(HonorTaskAdapter.class, "2F00010B2D331714042E003E1702021D");
        classKeyMap.put(DeleteDialog.class, "230A03012B02320E0E030B382104060802013113");
        classKeyMap.put(ChallengePrefixPlotDialog.class, "24070E08330218000A3F163A011F1F3F030B2B231F0603000319151700020A0A2B");
        classKeyMap.put(CommentDialogFragment.class, "240002093A090223060E08300030150E08093A0902");
        classKeyMap.put(ChallengeSuffixPlotDialog.class, "24070E08330218000A3C1139011F1F3F030B2B231F0603000319151700020A0A2B");
        classKeyMap.put(FinishDialogFragment.class, "2106010D2C0F320E0E030B382104060802013113");
        classKeyMap.put(DailyCheckInDialog.class, "230E060826341F0001260A1B0E170B0008222D06110A0A0110");
        classKeyMap.put(SubscribeSuccessDialog.class, "341A0D173C151F050A3C113C0413141C2B0D3E0B1900291D05380A13091B");
        classKeyMap.put(FacebookRewardDialog.class, "210E0C013D08190C2D000A2A14320E0E030B382104060802013113");
        classKeyMap.put(JigsawCompleteDialog.class, "2D0608173E103508021F083A131323060E08300030150E08093A0902");
        classKeyMap.put(BaseRewardVideoFragment.class, "250E1C010D0201061D0B013B231F0603000319151700020A0A2B");
        classKeyMap.put(DailyRewardDialog.class, "230E0608263513100E1D001B0E170B0008222D06110A0A0110");
        classKeyMap.put(RestartColorFillDialog.class, "350A1C103E150223060E08300030150E08093A0902");
        classKeyMap.put(UnfinishedFillDialog.class, "3201090D310E050F2B0605330811211D0E0332021813");
        classKeyMap.put(NicknameDialogFragment.class, "240002093A090229060C0F31061B022B0605330811211D0E0332021813");
        classKeyMap.put(ShareHelper.class, "2400030B2D211F0B03290D310E050F390601282A19030A03");
        classKeyMap.put(MusicPlayer.class, "2A16290D2D0214061C0A293A14050608060A383413151906073A");
        classKeyMap.put(MusicPlayService.class, "2A1A1C0D3C371A06163C012D111F040A");
        classKeyMap.put(ToolbarService.class, "330000083D0604340A1D12360413");
        classKeyMap.put(SoundHelper.class, "34001A0A3B371A06163A10360B05");
        classKeyMap.put(PicUtils.class, "37060C312B0E1A14");
        classKeyMap.put(ColorFillParser.class, "2D1C000A0F0604140A3A10360B05");
        classKeyMap.put(StorageUtils.class, "370E1B0C17021A170A1D");
        classKeyMap.put(FileDownloader.class, "2300180A330817033A1B0D33");
        classKeyMap.put(VibrationHelper.class, "31060D163E131337030E1D0A131F0B1C");
        classKeyMap.put(NoticeManager.class,
                "2B000C053324190B001D0D3100240202060A3B29191306090D3C06020E0001363A0A1F090B26103A0A");
        classKeyMap.put(NoticeRepository.class, "250E1C011108020E0906073E131F08013D01320E1803261B0132");
        classKeyMap.put(PlaybackController.class, "2A1A1C0D3C2419091B1D0B330B1315");
        classKeyMap.put(ExploreDetailViewModel.class, "34070E163A2419091B1D0B330B1315");
        classKeyMap.put(JigsawLoader.class, "2D0608173E103508011B16300B1A021D");
        classKeyMap.put(DailyTaskManager.class, "230A03012B0232061B0E303E141D");
        classKeyMap.put(DailyDataRepository.class, "230A0C16261702230E1B050B06050C");
        classKeyMap.put(DailyShareHelper.class, "34070E163A2804340E19011C081A081D0A000F0E15330E1C0F");
        classKeyMap.put(AppContextHolder.class, "330000083D0604240001102D081A0B0A1D");
        classKeyMap.put(SimilarRecommendViewModel.class, "2400030B2D211F0B032C0B311304080303012D");
        classKeyMap.put(RemindNotificationController.class, "29001B0D390E15061B060B3135130A0601003A153508011B16300B1A021D");
        classKeyMap.put(NotificationRemindWorker.class, "29001B0D390E15061B060B3135130A0601000808040C0A1D");
        classKeyMap.put(PictureUnlockCache.class, "24070E08330218000A2C0B311304080303012D");
        classKeyMap.put(PopPageHelper.class, "37001F343E00132F0A03143A15");
        classKeyMap.put(SettingsRepository.class, "340A1D123A15371706");
        classKeyMap.put(GreetingCardHelper.class, "340700162B040313230E1131041E240001102D081A0B0A1D");
        classKeyMap.put(ShortcutCreator.class, "22171F08301513230A1B05360B200E0A18293003130B");
        classKeyMap.put(GreetingCardController.class, "201D0A012B0E18002C0E163B2419091B1D0B330B1315");
        classKeyMap.put(CacheFiles.class, "210603011C061A0B2A01072D1E06132D0E0734");
        classKeyMap.put(DownloadTask.class, "2300180A330817033B0E1734");
        classKeyMap.put(DownloadManager.class, "2300180A33081703220E0A3E001315");
        classKeyMap.put(RandomFeaturedPicker.class, "37060C202D06012E01090B1B0619");
        classKeyMap.put(SceneAdTracker.class, "260B3C073A0913331D0E07340204");
        classKeyMap.put(RewardedVideoActivity.class, "350A18052D0313033906003A0837041B061236130F");
        classKeyMap.put(AdsConfigurator.class, "261F1F253B35130A001B011C08180106082C3A0B06021D");
        classKeyMap.put(MainRewardedVideoActivity.class, "2A0E060A0D0201061D0B013B311F030A00253C131F11061B1D");
        classKeyMap.put(RewardedVideoHelper.class, "350A18052D0313033906003A083E02031F012D");
        classKeyMap.put(AppUtils.class, "373B3A10360B05");
        classKeyMap.put(AdjustEventLoader.class, "260B05112C133E02031F012D");
        classKeyMap.put(TrackEventMapper.class, "25161B011D1513103B1D053C0C1315270A082F0204");
        classKeyMap.put(DialogHelper.class, "32063A10360B05");
        classKeyMap.put(AnalyticsInitializer.class, "331D0E07340204261F1F203A0B13000E1B01");
        classKeyMap.put(UpdateInitializer.class, "24000209300937171F2B01330211061B0A");
        classKeyMap.put(FinishArtShowDialogFragment.class, "2106010D2C0F37151B3C0C3010320E0E030B382104060802013113");
        classKeyMap.put(AdsInitializer.class, "260B1C252F173202030A033E1313");
    }

    /**
     * Step order matters. The context holder and Firebase come first, and logging is set up before
     * the class logger is rebuilt. Everything after the process-name check runs only in the main
     * process, and the modules' onInitFinished comes last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps the application for the static helpers (AppContextHolder.application).
        AppContextHolder.getInstance(this);
        // Firebase is initialized explicitly before the Crashlytics, Remote Config and Messaging
        // calls further down.
        FirebaseApp.initializeApp(this);

        ErrorHandler errorHandler = ErrorHandler.getInstance();
        ErrorHandler.Listener errorListener = new ErrorHandler.Listener() {
        };
        // The listener is installed only when none exists yet. On a repeat call the first listener
        // stays and an error line is logged instead.
        if (errorHandler.listener == null) {
            errorHandler.listener = errorListener;
        } else {
            ErrorHandler.logger.error("Avoid to call init() method multi times", null);
        }

        // Log folder is the app storage folder, a separator, then logs, e.g. <storage>/logs. The
        // FilePrinter below writes there.
        StringBuilder logPathBuilder = new StringBuilder();
        logPathBuilder.append(AppStorage.getStorageDir(this));
        logPathBuilder.append(File.separator);
        logPathBuilder.append("logs");
        String logDirPath = logPathBuilder.toString();
        // Logger2 gets the Paintist tag, file logging on, console logging off and level 0. Because
        // fileLogEnabled is set true just above the check, the XLog setup below runs on every
        // start.
        Logger2.globalTag = "Paintist";
        Logger2.fileLogEnabled = true;
        Logger2.consoleLogEnabled = false;
        Logger2.logLevel = 0;
        Logger2.fileLogEnabled = true;
        if (Logger2.fileLogEnabled) {
            // XLog uses level 0 mapped through FileLogAdapter and the same Paintist tag as
            // Logger2, so both report under one tag.
            LogConfiguration logConfiguration = new LogConfiguration.Builder()
                    .logLevel(FileLogAdapter.toLogLevel(0))
                    .tag("Paintist")
                    .build();
            // Two printers: AndroidPrinter writes to Logcat, and FilePrinter appends to a single
            // file named log.txt in the logs folder. Each line is flattened as date, level/tag,
            // colon, message.
            Printer[] printers = new Printer[2];
            printers[0] = new AndroidPrinter();
            // The file is rotated once it grows past 5242880 bytes (5 × 1024 × 1024, 5 MiB),
            // keeping up to 20 backups. Files last modified more than 31449600000 ms ago are
            // deleted; that is 31449600 s ÷ 86400 = 364 days.
            printers[1] = new FilePrinter.Builder(logDirPath)
                    .fileNameGenerator(new ChangelessFileNameGenerator("log.txt"))
                    .flattener(new PatternFlattener("{d} {l}/{t}: {m}"))
                    .backupStrategy(new FileSizeBackupStrategy2(5242880L, 20))
                    .cleanStrategy(new FileLastModifiedCleanStrategy(31449600000L))
                    .build();
            // XLog is set up once here, before the class logger is rebuilt and before any later
            // step logs.
            XLog.init(logConfiguration, printers);
        }
        // Debug or developer mode switches Logger2 to level 1 instead of the 0 set above. It is
        // checked after the XLog setup.
        if (AppPrefs.isDebugEnabled(MainApplication.this) || AppPrefs.isDevMode(MainApplication.this)) {
            Logger2.setLogLevel(1);
        }

        // Rebuilt after the logging settings above. The instance made when the class loaded is
        // dropped.
        logger = new Logger2("MainApplication");

        // One handler per analytics service. Their order in the list below is the order in which
        // they are initialized and appended to the manager's lists.
        FirebaseTrackHandler firebaseTrackHandler = new FirebaseTrackHandler(this);
        FacebookTrackHandler facebookTrackHandler = new FacebookTrackHandler(this, "YOUR_FACEBOOK_APP_ID", null);
        ByteBrewTrackHandler byteBrewTrackHandler = new ByteBrewTrackHandler(this);
        // The Adjust handler reads its event table from the shared AdjustEventConfig instance
        // rather than a newly built loader.
        AdjustEventLoader adjustEventLoader = app.prefs.AdjustEventConfig.InstanceHolder.INSTANCE;
        AdjustTrackHandler adjustTrackHandler = new AdjustTrackHandler(adjustEventLoader);

        // Runs only while the main prefs don't hold is_sensors_data_upgraded as true. A null prefs
        // object counts as not upgraded, so the check runs then too.
        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        boolean isSensorsDataUpgraded = (sharedPreferences != null) && sharedPreferences.getBoolean("is_sensors_data_upgraded", false);
        if (!isSensorsDataUpgraded) {
            int lastVersionCode = AppPrefs.getLastVersionCode(this);
            int storedVersionCode = AppPrefs.getStoredVersionCode(this);
            // The stored code replaces the last code unless the stored code is below 1 while the
            // last code is above 1. E.g. last 20000, stored 0: 20000 stays, lies between 1 and
            // 30139, so the install is marked. Last 0, stored 0: 0 is used and nothing is marked.
            // Last 31000, stored 0: 31000 is not below 30139, so nothing is marked.
            if (storedVersionCode >= 1 || lastVersionCode <= 1) {
                lastVersionCode = storedVersionCode;
            }
            if (lastVersionCode > 1 && lastVersionCode < 30139) {
                AppPrefs.markSensorsUpgraded(this, true);
            }
        }
        // A last version code below 1 means none is recorded; it then falls back to 31232, the
        // value used as the current version code further down. E.g. a first install passes 31232
        // to AppComponents.
        int oldVersionCode = AppPrefs.getLastVersionCode(this) < 1 ? 31232 : AppPrefs.getLastVersionCode(this);
        AppComponents appComponents = new AppComponents(this, this, oldVersionCode);
        // The tracker gets a project name and the components above. Its server host and user id
        // (the device id) are set here, before the loop below initializes it.
        SensorsTrackHandler sensorsTracker = new SensorsTrackHandler("paintist-plus", appComponents);
        sensorsTracker.serverHost = "strack-global.vendor.example";
        sensorsTracker.userId = DeviceIdProvider.getDeviceId(this);

        List<TrackHandler> handlers = new ArrayList<>();
        handlers.add(firebaseTrackHandler);
        handlers.add(facebookTrackHandler);
        handlers.add(sensorsTracker);
        handlers.add(byteBrewTrackHandler);
        handlers.add(adjustTrackHandler);

        if (handlers.size() <= 0) {
            AnalyticsManager.logger.error("Please add at least one TrackHandler", null);
        }

        // The application is set on the manager before the loop because each handler is
        // initialized with it.
        AnalyticsManager analyticsTracker = AnalyticsManager.getInstance();
        analyticsTracker.application = this;
        // Each handler is initialized at most once and added to the event and user-property lists
        // only if missing. contains compares with equals, so a repeat onCreate or a duplicate
        // entry adds nothing twice.
        for (TrackHandler handler : handlers) {
            if (!analyticsTracker.initializedHandlers.contains(handler)) {
                handler.initialize(analyticsTracker.application);
                analyticsTracker.initializedHandlers.add(handler);
            }
            if (!analyticsTracker.eventHandlers.contains(handler)) {
                analyticsTracker.eventHandlers.add(handler);
            }
            if (!analyticsTracker.userPropertyHandlers.contains(handler)) {
                analyticsTracker.userPropertyHandlers.add(handler);
            }
        }
        // Marked initialized only after every handler has been set up and listed.
        analyticsTracker.initialized = true;
        // If the th_easytracker prefs don't yet record the first-open event as sent, FirstOpenTask
        // runs 2000 ms later. It runs on a Handler tied to the current thread's looper, which in
        // onCreate is the main thread.
        if (!analyticsTracker.application.getSharedPreferences("th_easytracker", 0).getBoolean("has_send_first_open_event", false)) {
            new Handler().postDelayed(new FirstOpenTask(analyticsTracker), 2000L);
        }

        // Registered at runtime in every process, before the main-process check, for screen off,
        // screen on and user present, the last sent when the user unlocks.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        ScreenOffPresentReceiver screenOffPresentReceiver = new ScreenOffPresentReceiver();
        // 设置系统广播的级别为最高级别
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(screenOffPresentReceiver, intentFilter);

        // Everything below runs only in the process whose name equals the package name. A process
        // started for a component with its own process name skips it all and leaves modules null.
        final String processName = ProcessUtils.getProcessName(this);
        if (getPackageName().equals(processName)) {
            if (AppPrefs.isToolbarEnabled(this)) {
                // The starter's service class follows the toolbar preference on each launch:
                // ToolbarService when it is on, null when off.
                ServiceStarter.getInstance(this).serviceClass = ToolbarService.class;
            } else {
                ServiceStarter.getInstance(this).serviceClass = null;
            }

            BillingHelper.getInstance(this);
            // The field from the top of the class is handed to PurchaseUtils. A null value throws
            // here, before the store config below is set.
            PurchaseUtils.InitParamsCallback callback = this.initParamsCallback;
            if (callback == null) {
                throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
            }
            PurchaseUtils.initParamsCallback = callback;
            StoreConfig.getInstance(this).customDomain = "store.vendor.example";

            // Every module callback below walks this list in the order added.
            modules = new ArrayList<>();
            modules.add(new UpdateInitializer());
            modules.add(new UpgradeMigrator());
            modules.add(new AnalyticsInitializer());
            modules.add(new AdsInitializer());

            // onInit runs for all modules before the version check, so it happens on every
            // main-process start, first install or not.
            for (AppLifecycleListener module : modules) {
                module.onInit(this);
            }

            boolean appFirstRun;
            // A missing or zero version_code in the main prefs, or no prefs object at all, marks
            // the first run.
            SharedPreferences pref = getSharedPreferences("main", MODE_PRIVATE);
            int versionCode = (pref == null ? 0 : pref.getInt("version_code", 0));

            appFirstRun = versionCode <= 0;

            if (appFirstRun) {
                logger.debug("Fresh install");

                // 31232 is the version code this code treats as current. It goes to every module's
                // onFreshInstall and is then saved.
                final int currentVersionCode = 31232;

                for (AppLifecycleListener module : modules) {
                    module.onFreshInstall(this, currentVersionCode);
                }

                AppPrefs.saveVersionCode(this, currentVersionCode);
                // Install time is stamped with wall-clock milliseconds, after the modules'
                // fresh-install step.
                AppPrefs.setInstallTime(this, System.currentTimeMillis());
                // A new user is offered the personal preference page; its shown flag keeps it to once
                AppPrefs.SettingsEditorProvider.putBoolean(this, "should_show_personal_preference_page", true);
            } else {
                SharedPreferences lastPref = getSharedPreferences("main", MODE_PRIVATE);
                int lastVersionCode = (lastPref == null ? 0 : lastPref.getInt("version_code", 0));
                int currentVersionCode = 31232;

                // onUpgrade runs only when 31232 is above the stored code. Stored 31000 gives
                // onUpgrade(this, 31000, 31232); a stored code of 31232 or higher runs no module
                // callback.
                if (currentVersionCode > lastVersionCode) {
                    for (AppLifecycleListener module : modules) {
                        module.onUpgrade(this, lastVersionCode, currentVersionCode);
                    }
                }
            }

            logger.debug("Init Remote Config");
            // enabled is set true here, so the !enabled test further down is false and only the
            // com_VersionId value source decides the forced update.
            RemoteConfigState.enabled = true;
            // The loader starts from the local default values. App version, user id, the sanitized
            // default and resolved channels, install time and last version code go into the params
            // handed to the getter. Loader and getter are combined into the updater.
            RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader(RemoteConfigDefaults.VALUES);
            int appVersion = AppPrefs.getAppVersion(this);
            String gaUserId = AppUtils.getUserIdentifier(this);
            String defaultChannel = StringSanitizer.sanitize(ChannelResolver.getDefaultChannel());
            String channel = StringSanitizer.sanitize(ChannelResolver.getResolvedChannel(this));
            long installTimeMillis = AppPrefs.getInstallTimeMillis(this);
            int lastVersionCode = AppPrefs.getLastVersionCode(this);
            RemoteConfigParams remoteConfigParams = new RemoteConfigParams(appVersion, gaUserId, defaultChannel, channel, installTimeMillis, lastVersionCode);
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            AppHolder appHolder = new AppHolder(this);
            RemoteConfigGetter remoteConfigGetter = new RemoteConfigGetter(remoteConfig, remoteConfigParams, appHolder);
            RemoteConfigState.updater = new RemoteConfigUpdater(remoteConfigLoader, remoteConfigGetter);

            RemoteConfigState.firebaseConfig = FirebaseRemoteConfig.getInstance();
            // The settings allow a fetch as often as once per second and give each fetch 10
            // seconds before it times out.
            if (RemoteConfigState.firebaseConfig != null) {
                FirebaseRemoteConfigSettings remoteDevConf = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(1L)
                        .setFetchTimeoutInSeconds(10L)
                        .build();
                RemoteConfigState.firebaseConfig.setConfigSettingsAsync(remoteDevConf);
            }

            FirebaseRemoteConfigSettings remoteConf = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1L)
                    .setFetchTimeoutInSeconds(10L)
                    .build();
            // The settings are applied again and this task is kept so that the wait below covers
            // it.
            Task<Void> configSettingsTask = RemoteConfigState.firebaseConfig.setConfigSettingsAsync(remoteConf);

            // Defaults come from the XML resource. whenAllComplete finishes once both tasks have
            // ended, whether each succeeded or failed. The listener gets a start time from
            // elapsedRealtime, a clock that keeps running in deep sleep and ignores wall-clock
            // changes.
            Task<Void> firebaseSetDefaultTask = RemoteConfigState.firebaseConfig.setDefaultsAsync(R.xml.firebase_remote_config_default);
            long startTime = SystemClock.elapsedRealtime();
            Tasks.whenAllComplete(configSettingsTask, firebaseSetDefaultTask)
                    .addOnCompleteListener(new FetchCompleteListener(startTime));
            // loaded is set straight away, without waiting for the two tasks above.
            RemoteConfigState.loaded = true;

            // The updater runs and forced is set only when com_VersionId already comes from
            // fetched and activated remote values. With only default or static values this is
            // skipped. applyConfig below runs either way.
            if (!RemoteConfigState.enabled
                    || RemoteConfigState.firebaseConfig.getValue("com_VersionId").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                RemoteConfigState.Updater updater = RemoteConfigState.updater;
                if (updater != null) {
                    updater.update();
                    RemoteConfigState.forced = true;
                }
            }
            RemoteConfigState.applyConfig();

            RemoteConfigRefreshTask refreshTask = new RemoteConfigRefreshTask();
            // The refresh task first runs 10800000 ms (3 hours) after start and then every 3
            // hours. The Timer runs it on its own background thread, not the main thread.
            new Timer().scheduleAtFixedRate(refreshTask, 10800000L, 10800000L);

            Application installApplication = AppContextHolder.application;
            Logger2 installSourceLogger = InstallSourceRecorder.logger;
            installSourceLogger.debug("RecordInstallSource");
            // The install source is recorded only once. Any stored value other than unknown just
            // gets a log line. Otherwise the Play install referrer client connects asynchronously
            // and InstallReferrerHandler gets the result.
            if (!"unknown".equals(InstallSourcePrefs.getInstallSource(installApplication))) {
                installSourceLogger.debug("Already record install source. Value: " + InstallSourcePrefs.getInstallSource(installApplication));
            } else {
                InstallSourceRecorder.referrerClient = InstallReferrerClient.newBuilder(installApplication).build();
                InstallSourceRecorder.referrerClient.startConnection(new InstallReferrerHandler(installApplication));
            }

            PushMessageManager notificationManager = PushMessageManager.getInstance(this);
            ProStatusChecker proStatusChecker = new ProStatusChecker(this);
            PushBroadcastHandler pushBroadcastHandler = new PushBroadcastHandler();
            PushMessageManager.logger.debug("==> init");
            // The pro-status checker and push handler go into static fields before the token
            // request starts.
            PushMessageManager.proStatusChecker = proStatusChecker;
            PushMessageManager.pushHandler = pushBroadcastHandler;
            // The token is fetched asynchronously. An OnCompleteListener fires on both success and
            // failure, so after a failure the complete and failure listeners both run.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new TokenCompleteListener(notificationManager))
                    .addOnFailureListener(new TokenFailureListener(notificationManager));

            // Double-checked creation of the factory singleton under its class lock; the second
            // null check stops two threads from each making one.
            if (PermissionCheckerFactory.instance == null) {
                synchronized (PermissionCheckerFactory.class) {
                    if (PermissionCheckerFactory.instance == null) {
                        PermissionCheckerFactory.instance = new PermissionCheckerFactory();
                    }
                }
            }
            PermissionCheckerFactory checkerFactory = PermissionCheckerFactory.instance;
            PermissionHelper.PermissionSlideInfo slideInfo = new PermissionHelper.PermissionSlideInfo(this);
            int[] checkLevels = PermissionHelper.CHECK_LEVELS;
            int[] showPageLevels = PermissionHelper.SHOW_PAGE_LEVELS;
            PermissionConfig permissionConfig = checkerFactory.config;
            // The guide callback is set only once. If one is already there it is kept, and an
            // IllegalStateException is reported rather than thrown, so start-up continues.
            if (permissionConfig.callback != null) {
                ErrorHandler.getInstance().reportException(new IllegalStateException("Avoid call init multiple times!"));
            } else {
                permissionConfig.callback = slideInfo;
            }
            checkerFactory.showPageTypes = showPageLevels;
            // Requested check levels keep their order but are filtered to types the registry
            // supports. E.g. check levels 1, 2, 3 with supported types 1 and 3 give checkers for 1
            // and 3. With show-page levels of 3, showPageCheckers then holds only the checker for
            // 3. Repeated levels are not removed, so they give repeated checkers.
            ArrayList<Integer> requestedTypes = new ArrayList<>();
            for (int level : checkLevels) {
                requestedTypes.add(Integer.valueOf(level));
            }
            PermissionCheckerRegistry checkerRegistry = PermissionConfig.getRegistry();
            ArrayList<Integer> availableTypes = new ArrayList<>();
            Set<Integer> supportedTypes = checkerRegistry.getSupportedTypes();
            if (requestedTypes.size() > 0) {
                for (Integer type : requestedTypes) {
                    int typeValue = type;
                    if (supportedTypes.contains(typeValue)) {
                        availableTypes.add(Integer.valueOf(typeValue));
                    }
                }
            }
            ArrayList<PermissionStatusChecker> checkers = new ArrayList<>();
            // An empty request list, or none supported, leaves checkers as an empty list rather
            // than null.
            if (!availableTypes.isEmpty()) {
                for (Integer type : availableTypes) {
                    checkers.add(checkerRegistry.getChecker(type.intValue()));
                }
            }
            checkerFactory.checkers = checkers;
            checkerFactory.showPageCheckers = new ArrayList<>();
            int[] pageTypes = checkerFactory.showPageTypes;
            if (pageTypes != null && pageTypes.length > 0) {
                // The break stops at the first matching page type, so a checker is added at most
                // once per pass even when its type appears twice in the page levels.
                for (PermissionStatusChecker checker : checkerFactory.checkers) {
                    for (int pageType : checkerFactory.showPageTypes) {
                        if (checker.getType() == pageType) {
                            checkerFactory.showPageCheckers.add(checker);
                            break;
                        }
                    }
                }
            }

            // The static app context is assigned inside this call and read by the lines after it,
            // so it must stay ahead of them. A failed mkdirs is only logged and start-up goes on.
            File pictureDir = StorageUtils.getPictureDir(DownloadManager.appContext = getApplicationContext());
            if (!pictureDir.exists() && !pictureDir.mkdirs()) {
                DownloadManager.logger.error("Fail to create dir, path: " + pictureDir.getAbsolutePath(), null);
            }
            Context downloadContext = DownloadManager.appContext;
            File filesDir = downloadContext.getFilesDir();
            File progressDir = new File(filesDir, "progress");
            if (!progressDir.exists() && !progressDir.mkdirs()) {
                DownloadManager.logger.error("Fail to create dir, path: " + progressDir.getAbsolutePath(), null);
            }
            // The temp folder is deleted and recreated on each main-process start, so nothing in
            // it survives a restart. mkdirs returns false for a folder that already exists, so
            // after a failed delete both errors are logged.
            File tempDir = StorageUtils.getTempDir(DownloadManager.appContext);
            if (tempDir.exists() && !FileUtils.deleteDir(tempDir)) {
                DownloadManager.logger.error("Fail to delete dir, path: " + tempDir.getAbsolutePath(), null);
            }
            if (!tempDir.mkdirs()) {
                DownloadManager.logger.error("Fail to create dir, path: " + tempDir.getAbsolutePath(), null);
            }

            // Singleton made under its class lock. Its static context, sound pool and audio
            // manager are then set again on every main-process start.
            if (SoundHelper.instance == null) {
                synchronized (SoundHelper.class) {
                    if (SoundHelper.instance == null) {
                        SoundHelper.instance = new SoundHelper();
                    }
                }
            }
            SoundHelper.context = this;
            // The pool plays up to 10 streams at once on stream type 1,
            // AudioManager.STREAM_SYSTEM. The three raw clips load asynchronously, and the ids
            // load returns are not kept here.
            SoundHelper.soundPool = new SoundPool(10, 1, 5);
            SoundHelper.soundPool.load(this, R.raw.pop_pitchy, 1);
            SoundHelper.soundPool.load(this, R.raw.awesome, 2);
            SoundHelper.soundPool.load(this, R.raw.finish, 3);
            // The literals audio and vibrator are the values of Context.AUDIO_SERVICE and
            // Context.VIBRATOR_SERVICE.
            SoundHelper.audioManager = (AudioManager) SoundHelper.context.getSystemService("audio");

            if (VibrationHelper.instance == null) {
                synchronized (VibrationHelper.class) {
                    if (VibrationHelper.instance == null) {
                        VibrationHelper.instance = new VibrationHelper();
                    }
                }
            }
            VibrationHelper.vibrator = (Vibrator) getSystemService("vibrator");

            // Auto-init is switched on before fullyInitialize so the Facebook SDK starts at once.
            // The deferred app link lookup then runs asynchronously; DeferredLinkHandler gets the
            // result, which is null when there is no deferred link.
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();

            AppLinkData.fetchDeferredAppLinkData(this, new DeferredLinkHandler(this));

            Context applicationContext = getApplicationContext();
            // The config carries only the application context. The client is created at most once,
            // under the SdkClient class lock, so a later start keeps the first config.
            SdkConfig sdkConfig = new SdkConfig(applicationContext, null, null, null, null, null);
            synchronized (SdkClient.class) {
                if (SdkClient.instance == null) {
                    SdkClient.instance = new SdkClient(sdkConfig);
                }
            }

            ToolbarContextHolder contextHolder = ToolbarContextHolder.getInstance(this);
            // With the toolbar preference on, ToolbarService starts through ServiceStarter. Only
            // NullPointerException is caught; other exceptions from the start still leave
            // onCreate.
            if (AppPrefs.isToolbarEnabled(contextHolder.context)) {
                Context context = contextHolder.context;
                Intent intent = new Intent(context, ToolbarService.class);
                try {
                    ServiceStarter.getInstance(contextHolder.context).startService(intent, true, null);
                } catch (NullPointerException e) {
                    // The failure goes to Crashlytics, and a broadcast to
                    // RetryStartToolbarReceiver is set for 30000 ms (30 s) later. RTC_WAKEUP uses
                    // wall-clock time and wakes the device.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    AlarmManager alarmMgr = (AlarmManager) contextHolder.context.getSystemService(Context.ALARM_SERVICE);
                    long triggerAtTime = System.currentTimeMillis() + 30000L;
                    if (null != alarmMgr) {
                        // FLAG_UPDATE_CURRENT makes the same request code 190603 and intent
                        // resolve to one PendingIntent, so a repeat failure replaces the pending
                        // alarm instead of adding one. FLAG_IMMUTABLE exists from API 23 and a
                        // mutability flag is required from API 31.
                        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
                        }

                        Context context2 = contextHolder.context;
                        Intent intent2 = new Intent(context2, RetryStartToolbarReceiver.class);
                        PendingIntent operationPendingIntent = PendingIntent.getBroadcast(contextHolder.context, 190603, intent2, pendingIntentFlags);
                        alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAtTime, operationPendingIntent);
                    }
                }
            }
            // The dcid parameter is added before Adjust.onCreate so it is already set when the
            // first session starts. The callbacks registered next pass every activity resume and
            // pause on to Adjust.
            AdjustConfig adjustConfig = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
            Adjust.addSessionCallbackParameter("dcid", DeviceIdProvider.getDeviceId(this));
            Adjust.onCreate(adjustConfig);
            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

            // Only one scheduler timer per process: if one exists, nothing changes. Otherwise the
            // run count resets and ScheduledCheckTask runs at once, then every 14400000 ms (4
            // hours).
            PeriodicTaskScheduler taskScheduler = PeriodicTaskScheduler.getInstance();
            if (taskScheduler.timer == null) {
                taskScheduler.runCount = 0;
                taskScheduler.timer = new Timer();
                taskScheduler.timer.scheduleAtFixedRate(new ScheduledCheckTask(taskScheduler), 0L, 14400000L);
            }

            // 15 minutes is the shortest interval WorkManager allows for periodic work. The first
            // run comes 10 s after enqueueing. The work is unique by name and an existing one is
            // kept, and the tag groups them for lookup or cancelling by tag.
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(NotificationRemindWorker.class, 15L, TimeUnit.MINUTES).addTag(NotificationRemindWorker.TAG);
            builder.setInitialDelay(10L, TimeUnit.SECONDS);
            PeriodicWorkRequest workRequest = builder.build();
            WorkManager.getInstance(this).enqueueUniquePeriodicWork(NotificationRemindWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest);

            // Start time on the elapsedRealtime clock, taken after all the setup above.
            SceneAdTracker.startTimeMillis = SystemClock.elapsedRealtime();

            // Runs last, in the same module order, once every other main-process step has
            // finished.
            for (AppLifecycleListener module : modules) {
                module.onInitFinished(this);
            }
        }
    }

    /**
     * Registered only in the main process. Only resume and pause do anything, each one forwarding
     * the event to Adjust; the other callbacks have empty bodies.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Called for every activity in the app, so Adjust hears a pause each time any activity
         * goes into the paused state.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }
    }
}
