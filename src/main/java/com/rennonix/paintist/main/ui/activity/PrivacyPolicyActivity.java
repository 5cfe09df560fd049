/*
 * Shows the terms-of-use or privacy-policy page in a WebView. The "url_type" extra picks both the
 * title and the page template. The template is filled with the locale's lowercase language and
 * country, a fixed number and today's date as yyyyMMdd. An optional "anchor" extra is appended as
 * a fragment. A swipe-refresh layout gets a listener and colors but stays disabled. onDestroy
 * destroys the WebView before calling super.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.asset.loader.AppContextHolder;
import app.common.Logger2;
import app.ui.listener.PrivacyPolicyCloseListener;
import app.ui.listener.PrivacyPolicyRefreshListener;
import app.ui.listener.PrivacyPolicyWebViewClient;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class PrivacyPolicyActivity extends CBBaseActivity {

    public static final Logger2 logger = Logger2.create(PrivacyPolicyActivity.class);

    public WebView webView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * 0 selects the terms title and 1 the privacy title; onCreate overwrites this field.
     */
    public int urlType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 0, so a missing extra means terms. Any nonzero value maps
            // to 1.
            int type = intent.getIntExtra("url_type", 0);
            urlType = type == 0 ? 0 : 1;
        } else {
            urlType = 1;
        }
        String title = urlType == 0 ? getString(R.string.terms_of_use) : getString(R.string.privacy_policy);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, title);
        configure.setBackListener(new PrivacyPolicyCloseListener(this));
        configure.apply();
        webView = findViewById(R.id.wv_main);
        Intent privacyPolicyIntent = getIntent();
        String privacyPolicyUrl = "https://legal.example/tos?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview";
        if (privacyPolicyIntent != null) {
            // This local copy shadows the field and keeps the raw extra: 0 picks the terms
            // template, 1 the privacy template, and anything else gives null.
            int urlType = privacyPolicyIntent.getIntExtra("url_type", 0);
            if (urlType == 0) {
                privacyPolicyUrl = "https://legal.example/tos?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview";
            } else if (urlType == 1) {
                privacyPolicyUrl = "https://legal.example/privacy_policy?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview";
            } else {
                privacyPolicyUrl = null;
            }
        }
        // A null or empty template falls back to the terms template.
        String url = TextUtils.isEmpty(privacyPolicyUrl) ? "https://legal.example/tos?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview" : privacyPolicyUrl;
        Locale locale = AppContextHolder.getLocale();
        // Fills the four placeholders in order. For an English/US locale, lan is "en", rg is "us",
        // the fixed number goes third, and dt is the current date in yyyyMMdd form.
        url = String.format(url, locale.getLanguage().toLowerCase(locale), locale.getCountry().toLowerCase(locale), 31232, new SimpleDateFormat("yyyyMMdd", locale).format(new Date()));
        String developerPayload = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(developerPayload)) {
            // An anchor such as "section2" makes the URL end in "#section2", so the page opens at
            // that fragment.
            url = url + "#" + developerPayload;
        }
        logger.debug("URL: " + url);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        // Wide viewport is on and overview mode is off, so the page keeps its own width instead of
        // being zoomed out to fit.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new PrivacyPolicyRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.th_holo_blue_bright, R.color.th_holo_green_light,
                R.color.th_holo_orange_light, R.color.th_holo_red_light);
        // The refresh listener and colors are set, but the gesture stays off until something
        // enables it.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the field cleared before super.onDestroy runs.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
