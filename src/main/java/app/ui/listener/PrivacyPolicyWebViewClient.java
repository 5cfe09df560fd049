/*
 * Drives the privacy policy page's refresh spinner from WebView page events. It also closes the
 * page on a main-frame load error.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * WebView 配套的 WebViewClient
 */
public class PrivacyPolicyWebViewClient extends WebViewClient {

    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    /**
     * A resource error for the main page hides the spinner, shows a network error
     * toast and closes the page.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for images, scripts and other sub-resources are ignored; only a failure of the
        // page itself closes the screen.
        if (!request.isForMainFrame()) {
            return;
        }
        activity.refreshLayout.setRefreshing(false);

        Toast.makeText(activity, activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();

        activity.finish();
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        // The spinner is switched on at every page start, including redirects and reloads, and
        // switched off again in onPageFinished.
        activity.refreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        activity.refreshLayout.setRefreshing(false);
    }
}
