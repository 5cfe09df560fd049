package lib.common.base.remoteconfig;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.common.Logger2;

/**
 * Reads the install referrer once the service connects and records its utm_source as the install
 * source ("none" for a referrer without one). A device without the service records
 * "not_supported"; an unavailable service records nothing, so the next start tries again.
 */
public class InstallReferrerHandler implements InstallReferrerStateListener {
    public final Context context;

    public InstallReferrerHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        Logger2 logger = InstallSourceRecorder.logger;
        InstallReferrerClient client = InstallSourceRecorder.referrerClient;
        logger.debug("onInstallReferrerSetupFinished, responseCode: " + responseCode);
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    ReferrerDetails details = client.getInstallReferrer();
                    String referrer = details.getInstallReferrer();
                    InstallSourcePrefs.setInstallReferrer(context, referrer);
                    InstallSourcePrefs.setInstallSource(context, sourceOf(referrer));
                    logger.debug("Install referrer: " + referrer);
                } catch (RemoteException | RuntimeException e) {
                    logger.error("Fail to get install referrer", e);
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                InstallSourcePrefs.setInstallSource(context, "not_supported");
                break;
            default:
                // Unavailable or a developer error: try again on a later start
                break;
        }
        endConnection(client);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        InstallSourceRecorder.logger.debug("onInstallReferrerServiceDisconnected");
    }

    /** The utm_source of a referrer such as "utm_source=google-play&utm_medium=organic". */
    public static String sourceOf(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return "none";
        }
        String source = Uri.parse("http://referrer/?" + referrer).getQueryParameter("utm_source");
        return TextUtils.isEmpty(source) ? "none" : source;
    }

    private static void endConnection(InstallReferrerClient client) {
        if (client == null) {
            return;
        }
        try {
            client.endConnection();
        } catch (RuntimeException e) {
            InstallSourceRecorder.logger.warn("Fail to end install referrer connection", e);
        }
        if (InstallSourceRecorder.referrerClient == client) {
            InstallSourceRecorder.referrerClient = null;
        }
    }
}
