/*
 * Shows a full-screen prompt whose sentence contains two tappable links, one for terms of use and
 * one for the privacy policy, and logs an analytics event when it appears. The accept button goes
 * through a click listener. Pressing back also counts as acceptance: it logs a click event, stores
 * the accepted flag and may show a promotion before the screen closes.
 */
package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import app.prefs.AppPrefs;
import app.ui.listener.AcceptPolicyClickListener;
import app.ui.listener.TermsOfUseLinkSpan;
import app.ui.listener.PrivacyPolicyLinkSpan;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.util.MessageHelper;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class AcceptPolicyActivity extends CBBaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger2.forClass(AcceptPolicyActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, so it runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_policy);

        AnalyticsManager.getInstance().trackEvent("show_accept_policy", null);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppCompatTextView tvAcceptPolicyContent = findViewById(R.id.tv_accept_policy_content);

        final AppCompatTextView llAcceptPolicyAccept = findViewById(R.id.tv_accept_policy_accept);

        // terms of use   privacy policy
        String para1 = getString(R.string.please_accept_our) + " ";
        String para2 = getString(R.string.terms_of_use);
        // Joining the parts with spaces makes each piece's length an exact offset for the spans
        // set below.
        String para3 = MessageHelper.newStringBuilder(" ").append(getString(R.string.and)).append(" ").toString();
        String para4 = getString(R.string.privacy_policy);
        String para5 = MessageHelper.newStringBuilder(" ").append(getString(R.string.to_proceed)).toString();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(para1).append(para2).append(para3).
                append(para4).append(para5);

        TermsOfUseLinkSpan termsOfUseLinkSpan = new TermsOfUseLinkSpan(this);
        // The terms span covers exactly para2. For example, if para1 is 18 characters and para2 is
        // 12, the span runs over offsets 18 to 30.
        spannableStringBuilder.setSpan(termsOfUseLinkSpan, para1.length(),
                para1.length() + para2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        PrivacyPolicyLinkSpan privacyPolicyLinkSpan = new PrivacyPolicyLinkSpan(this);
        // The privacy span begins after para1, para2 and para3. With lengths 18, 12 and 5, it
        // starts at 35 and ends at 35 plus the length of para4.
        spannableStringBuilder.setSpan(privacyPolicyLinkSpan, para1.length() + para2.length() + para3.length(),
                para1.length() + para2.length() + para3.length() + para4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the clickable spans. The transparent highlight
        // color hides the tap background.
        tvAcceptPolicyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvAcceptPolicyContent.setHighlightColor(getResources().getColor(android.R.color
                .transparent));
        tvAcceptPolicyContent.setText(spannableStringBuilder);

        llAcceptPolicyAccept.setOnClickListener(new AcceptPolicyClickListener(this));
    }

    @Override
    public void onBackPressed() {
        AnalyticsManager.getInstance().trackEvent("click_accept_policy", null);
        // Acceptance is stored before the promotion check and the super call, so both see the flag
        // already set.
        AppPrefs.setPolicyAccepted(this, true);

        // do promotion!
        ProPromotionActivity.showPromotionIfNeeded(this);
        super.onBackPressed();
    }
}
