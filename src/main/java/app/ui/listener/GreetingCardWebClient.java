package app.ui.listener;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;

/**
 * Web client for the greeting card page: it clears history once after the activity sets its
 * destroyed flag, logs load and SSL errors, refuses pages with SSL errors and keeps link
 * navigation inside the same web view.
 */
public class GreetingCardWebClient extends WebViewClient {
    
    public final GreetingCardMakeActivity activity;
    
    public GreetingCardWebClient(GreetingCardMakeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The flag is reset after clearing, so history is cleared once per time the activity sets
        // it.
        if (activity.destroyed) {
            view.clearHistory();
            activity.destroyed = false;
        }
    }
    
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        GreetingCardMakeActivity.LOGGER.info(new StringBuilder("onReceivedError ===> ")
                .append(error.toString())
                .toString());
        super.onReceivedError(view, request, error);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        GreetingCardMakeActivity.LOGGER.info(new StringBuilder("onReceivedSslError ===> ")
                .append(error.toString())
                .toString());
        // Cancelling makes the WebView stop loading any page whose certificate fails, instead of
        // going on.
        handler.cancel();
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebView.HitTestResult result = view.getHitTestResult();
        GreetingCardMakeActivity.LOGGER.info("shouldOverrideUrlLoading ===> " + url);
        // A non-empty URL with a hit test result is loaded in this same web view and reported as
        // handled; anything else falls back to the default behaviour.
        if (!TextUtils.isEmpty(url) && result != null) {
            view.loadUrl(url);
            return true;
        }
        
        return super.shouldOverrideUrlLoading(view, url);
    }
    
}
