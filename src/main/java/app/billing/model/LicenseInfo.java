package app.billing.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The licence the user holds, as stored under "LicenseInfo": its type (see ProLicenseChecker),
 * the channel it was paid through, when it was recorded and, for a subscription, until when it
 * runs (0 for no end).
 */
public class LicenseInfo {
    public final int licenseType;
    @Nullable
    public final PayChannel payChannel;
    public final long time;
    public long expireTime;

    public LicenseInfo(int licenseType, @Nullable PayChannel payChannel, long time) {
        this.licenseType = licenseType;
        this.payChannel = payChannel;
        this.time = time;
    }

    public int getLicenseType() {
        return licenseType;
    }

    /**
     * A pro type that has not run out.
     */
    public boolean isActive() {
        return ProLicenseChecker.isPro(licenseType)
                && (expireTime <= 0 || expireTime > System.currentTimeMillis());
    }

    @NonNull
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("license_type", licenseType);
            object.put("pay_channel", payChannel == null ? null : payChannel.name());
            object.put("time", time);
            object.put("expire_time", expireTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /**
     * Null for missing or unreadable text.
     */
    @Nullable
    public static LicenseInfo fromJson(@Nullable String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            String channel = object.optString("pay_channel", null);
            PayChannel payChannel = null;
            if (channel != null && !channel.isEmpty() && !"null".equals(channel)) {
                payChannel = PayChannel.valueOf(channel);
            }
            LicenseInfo info = new LicenseInfo(object.getInt("license_type"), payChannel, object.optLong("time"));
            info.expireTime = object.optLong("expire_time");
            return info;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
