/*
 * Shows a web-based greeting card editor in a WebView built in code, and shares the link that the
 * page hands back. The page calls into the JsBridge exposed as "Native": finishPage posts
 * GreetingCardBackRunnable on the UI thread. shareToFacebookWithUrl stores the URL in shareUrl and
 * then runs ShareUrlDialogRunnable on the UI thread. onShareMethodSelected sends shareUrl as plain
 * text, either to one app package or through the system chooser. start does not call startActivity
 * itself: it logs an event and passes the URL and callback to ApiClient's track-uid task inside a
 * GreetingCardShareCallback.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.mvp.presenter.BasePresenter;
import app.prefs.AppUtils;
import app.network.api.ApiClient;
import app.files.SoftKeyboardListener;
import app.files.SoftKeyboardState;
import app.ui.dialog.ShareDialogWhatsApp;
import app.ui.listener.GreetingCardActivityHolder;
import app.ui.listener.GreetingCardBackRunnable;
import app.ui.listener.GreetingCardChromeClient;
import app.ui.listener.GreetingCardShareCallback;
import app.ui.listener.GreetingCardWebClient;
import app.ui.listener.ShareUrlDialogRunnable;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class GreetingCardMakeActivity
        extends CBBaseActivity<BasePresenter> implements ShareDialogWhatsApp.ShareMethodListener {

    public static final Logger2 LOGGER = Logger2.getLogger(GreetingCardMakeActivity.class);
    public FrameLayout webContainer;
    public HorizontalProgressBar progressBar;
    public WebView webView;
    /**
     * Set to true in onDestroy, just after the blank page is loaded and before the WebView is
     * detached and destroyed.
     */
    public boolean destroyed;
    /**
     * Written by the script bridge and read in onShareMethodSelected; while it is null or empty,
     * sharing ends in a failure toast.
     */
    public String shareUrl;

    public static void start(@NonNull final Context context, @NonNull final String webUrl, @Nullable final Callback callback) {
        AnalyticsManager.getInstance().trackEvent("greeting_card_make", null);
        ApiClient.getInstance(context).executeTrackUidTask(new GreetingCardShareCallback(context, webUrl, callback));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_card_make);

        webContainer = findViewById(R.id.fl_greeting_card_make_web_container);
        progressBar = findViewById(R.id.pb_greeting_card_make_progress);
        // Keyboard tracking leaves out the status bar and does not adjust the layout; it only
        // notifies the listener.
        final SoftKeyboardState softKeyboardState = new SoftKeyboardState(this);
        softKeyboardState.includeStatusBar = false;
        softKeyboardState.adjustLayout = false;
        softKeyboardState.listener = new KeyboardListener(this) {
        };
        // contextRef is checked first; when it still holds the activity, the first child of the
        // content frame gets a global layout listener and its FrameLayout params are cached, and
        // the cast assumes the content view is a FrameLayout.
        if (softKeyboardState.contextRef.get() != null) {
            softKeyboardState.view = ((FrameLayout) softKeyboardState.contextRef.get().findViewById(android.R.id.content)).getChildAt(0);
            softKeyboardState.view.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardListener(softKeyboardState));
            softKeyboardState.layoutParams = (FrameLayout.LayoutParams) softKeyboardState.view.getLayoutParams();
        }
        // The WebView is created here and fills webContainer; onDestroy later removes it from that
        // parent and destroys it.
        webView = new WebView(this);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, layoutParams);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // A fixed 100% text zoom keeps the page's font size independent of the system font scale
        // setting.
        webSettings.setTextZoom(100);
        // Lets http resources load inside an https page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebChromeClient(new GreetingCardChromeClient(this));
        webView.setWebViewClient(new GreetingCardWebClient(this));
        final JsBridge bridge = new JsBridge(new GreetingCardActivityHolder(this));
        // Methods marked @JavascriptInterface become callable from page script as window.Native;
        // WebView calls them on a background thread.
        webView.addJavascriptInterface(bridge, "Native");

        final Intent intent = getIntent();
        if (null != intent) {
            final String url = intent.getStringExtra("web_url");
            // With a missing or empty web_url nothing is loaded, and the WebView stays blank.
            if (null != webView && !TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != this.webView) {
            // A blank document is loaded first so the old page stops showing content before
            // teardown.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.destroyed = true;
            final ViewGroup parent = ((ViewGroup) this.webView.getParent());
            // The parent cast assumes the WebView is still attached; removeAllViews clears every
            // child of webContainer, not just the WebView.
            parent.removeAllViews();
            this.webView.stopLoading();
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != this.webView) {
            // Forwards the activity's pause and resume to the WebView.
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != this.webView) {
            this.webView.onResume();
        }
    }

    public static class JsBridge {

        /**
         * Both bridge methods cast this to GreetingCardActivityHolder, so the listener must be one
         * or they throw ClassCastException.
         */
        @NonNull
        public final BridgeListener listener;

        public JsBridge(@NonNull final BridgeListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void finishPage() {
            final GreetingCardActivityHolder holder = (GreetingCardActivityHolder) this.listener;
            GreetingCardMakeActivity.LOGGER.log("onFinishPage");
            // Hops to the UI thread because script calls arrive on a WebView background thread.
            holder.activity.runOnUiThread(new GreetingCardBackRunnable(holder));
        }

        @JavascriptInterface
        public void shareToFacebookWithUrl(@NonNull final String url) {
            final GreetingCardActivityHolder holder = (GreetingCardActivityHolder) this.listener;
            GreetingCardMakeActivity.LOGGER.log("onShareToFacebookWithUrl ===> " + url);
            final GreetingCardMakeActivity activity = holder.activity;
            // Stored before the runnable is posted, so the dialog and the later
            // onShareMethodSelected both see the new URL.
            activity.shareUrl = url;
            activity.runOnUiThread(new ShareUrlDialogRunnable(holder));
        }

        public interface BridgeListener {
        }
    }

    @Override
    public void onShareMethodSelected(@NonNull String method) {
        if (TextUtils.isEmpty(this.shareUrl)) {
            AppUtils.showToast(this, this.getString(R.string.shared_failed));
            return;
        }
        String packageName = null;
        // "normal" and any unknown method leave packageName null, which selects the system chooser
        // below.
        switch (method) {
            case "facebook":
                packageName = "com.facebook.katana";
                break;
            case "messenger":
                packageName = "com.facebook.orca";
                break;
            case "whatsapp":
                packageName = "com.whatsapp";
                break;
            case "normal":
            default:
                break;
        }
        AnalyticsManager.getInstance().trackEvent("greeting_card_share", AnalyticsManager.EventParams.commonParams(method));
        // Example: "whatsapp" maps to com.whatsapp; if that package has a launch intent, the text
        // goes straight to it, otherwise the user sees the install warning toast.
        if (TextUtils.isEmpty(packageName)) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, this.shareUrl);
            startActivity(Intent.createChooser(intent, this.getString(R.string.share_colored_picture)));
            AnalyticsManager.getInstance().trackEvent("share_to_sns", AnalyticsManager.EventParams.commonParams("others"));
        } else if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, this.shareUrl);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(packageName);
            startActivity(intent);
            AnalyticsManager.getInstance().trackEvent("share_to_sns", AnalyticsManager.EventParams.commonParams(packageName));
        } else {
            AppUtils.showToast(this, this.getString(R.string.warn_related_install_app));
        }
    }

    /**
     * Passed by start into GreetingCardShareCallback together with the web URL.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Tells the greeting card page about the soft keyboard through its web view's script.
     */
    public static class KeyboardListener implements SoftKeyboardState.Listener {
        /**
         * Activity this listener was built for in onCreate.
         */
        public final GreetingCardMakeActivity activity;

        public KeyboardListener(GreetingCardMakeActivity activity) {
            this.activity = activity;
        }
    }
}
