package lib.common.base.remoteconfig;

import com.android.installreferrer.api.InstallReferrerClient;

import app.common.Logger2;

/**
 * Records the install source once, through the Play install referrer service. The client is kept
 * here so it stays reachable while it connects.
 */
public class InstallSourceRecorder {
    public static final Logger2 logger = Logger2.getLogger(InstallSourceRecorder.class);

    public static InstallReferrerClient referrerClient;
}
