/*
 * OkHttp callback for a server response that carries a "cursor" and a "pic_order_plan". For young
 * installs it raises the stored open-days count to the server's cursor. It saves the order plan
 * only if none is stored yet, and then tracks an "init_pic_order_plan" analytics event. Network,
 * HTTP and parsing problems are logged and otherwise ignored, so local state stays as it was.
 */
package app.network.api;

import static app.network.api.ApiClient.LOG;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics2.AnalyticsManager;
import app.asset.loader.DayRangeUtil;
import app.prefs.AppPrefs;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CursorCheckCallback implements okhttp3.Callback {

    public final ApiClient apiClient;

    public CursorCheckCallback(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        LOG.error("requestCheckCursorAction ===> error: " + e.getMessage(), null);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        LOG.debug("requestCheckCursorAction ===> onResponse");
        ResponseBody responseBody = response.body();
        // Anything but a 200 with a body is rejected. The body is closed when present so the
        // connection is freed.
        if (responseBody == null || response.code() != 200) {
            LOG.error("requestCheckCursorAction ===> response error", null);
            if (responseBody != null) {
                responseBody.close();
            }
            return;
        }

        try {
            // string() reads and closes the body.
            JSONObject result = new JSONObject(responseBody.string());
            // optInt gives 0 when "cursor" is absent, which fails the check below.
            int latestCursor = result.optInt("cursor");
            LOG.debug("user profile latest cursor value: " + latestCursor);
            // Applies only when the server cursor is above 1 and the local open-days count is
            // below 2. For example, cursor 5 with openDays 1 stores 5, while openDays 3 stays
            // unchanged.
            if (latestCursor > 1 && DayRangeUtil.getOpenDays(apiClient.appContext) < 2) {
                DayRangeUtil.DayRangeInfo info = DayRangeUtil.getDayRangeInfo(apiClient.appContext);
                if (info == null) {
                    // A fresh DayRangeInfo is used when nothing is saved; only openDays is set on
                    // it.
                    info = new DayRangeUtil.DayRangeInfo();
                }
                info.openDays = latestCursor;
                DayRangeUtil.saveDayRangeInfo(apiClient.appContext, info);
            }

            String orderPlan = result.optString("pic_order_plan");
            LOG.debug("user profile latest cursor value: " + latestCursor);
            // The plan is set once: it is saved only when no plan is stored and the server sent a
            // non-empty one, so a later different plan never replaces it.
            if (TextUtils.isEmpty(AppPrefs.getPicOrderPlan(apiClient.appContext)) && !TextUtils.isEmpty(orderPlan)) {
                AppPrefs.savePicOrderPlan(apiClient.appContext, orderPlan);
                AnalyticsManager.getInstance().trackEvent("init_pic_order_plan", AnalyticsManager.EventParams.commonParams(orderPlan));
            }
        } catch (JSONException e) {
            LOG.error("requestCheckCursorAction ===> json error: " + e.getMessage(), null);
        } catch (Exception e) {
            LOG.error("requestCheckCursorAction ===> fatal error: " + e.getMessage(), null);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
