package app.ui.listener;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;

/**
 * Chrome client for the greeting card web view: it logs page console output and drives the
 * activity's progress bar from page load progress.
 */
public class GreetingCardChromeClient extends WebChromeClient {
    
    public final GreetingCardMakeActivity activity;
    
    public GreetingCardChromeClient(GreetingCardMakeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Console messages are logged with their line and source, and the default handling still
        // runs afterwards.
        GreetingCardMakeActivity.LOGGER.info(new StringBuilder("WebChromeClient ===> ")
                .append(cm.message())
                .append(" -- From line ")
                .append(cm.lineNumber())
                .append(" of ")
                .append(cm.sourceId())
                .toString());
        return super.onConsoleMessage(cm);
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden; any lower value shows it and sets its progress to that value.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        
        super.onProgressChanged(view, newProgress);
    }
}
