package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.ui.activity.AcceptPolicyActivity;
import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

public class TermsOfUseLinkSpan extends ClickableSpan {
    public final AcceptPolicyActivity activity;
    public TermsOfUseLinkSpan(AcceptPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // This span receives clicks only when the TextView uses LinkMovementMethod. The receiving
        // activity reads url_type 0, and PrivacyPolicyLinkSpan passes 1.
        Activity activity = this.activity;
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        intent.putExtra("url_type", 0);
        activity.startActivity(intent);
    }

}
