/*
 * Connects a similar-picture request to SimilarRecommendViewModel. ApiClient hands over the Call,
 * which is stored in the view model's pendingCall, and takes an OkHttp Callback from
 * createCallback. A 200 response with a body is read as a string, parsed with Gson into
 * SimilarRecommendPictureInfo and posted through postValue to the view model's recommendations,
 * which may be called from the OkHttp worker thread. Network failures, read errors, empty bodies
 * and failed parses are only logged, so nothing is posted in those cases.
 */
package app.asset.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.SimilarRecommendPictureInfo;

import java.io.IOException;

import app.network.api.ApiClient;
import app.files.GsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SimilarRecommendCallbackProvider implements ApiClient.ApiObserver {
    public final SimilarRecommendViewModel owner;

    public SimilarRecommendCallbackProvider(SimilarRecommendViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void setCall(@NonNull Call call) {
        // Besides recommendations, this is the only view model state the provider writes.
        owner.pendingCall = call;
    }

    @NonNull
    @Override
    public Callback createCallback() {
        return new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                SimilarRecommendViewModel.logger.error("requestSimilarRecommendPictures ===> " + e.getMessage(), null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                SimilarRecommendViewModel.logger.info("requestSimilarRecommendPictures ===> onResponse");
                final String json;
                final ResponseBody body = response.body();

                if ((null != body) && (response.code() == 200)) {
                    try {
                        // body.string() reads the whole body and closes it, so the success path
                        // needs no explicit close.
                        json = body.string();
                    } catch (IOException ex) {
                        SimilarRecommendViewModel.logger.error("requestSimilarRecommendPictures ===> " + ex.getMessage(), null);
                        // A read error drops the response with only a log line.
                        return;
                    }

                    if (TextUtils.isEmpty(json)) {
                        SimilarRecommendViewModel.logger.error("requestSimilarRecommendPictures ===> TextUtils.isEmpty(json)", null);
                    } else {
                        SimilarRecommendPictureInfo info = GsonHelper.getInstance().fromJson(json, SimilarRecommendPictureInfo.class);
                        if (info == null) {
                            SimilarRecommendViewModel.logger.error("requestSimilarRecommendPictures ===> info == null", null);
                        } else {
                            owner.recommendations.postValue(info);
                        }
                    }

                } else {
                    SimilarRecommendViewModel.logger.error("requestSimilarRecommendPictures ===> response error", null);
                    if (null != body) {
                        // Error responses are closed here because nothing else reads their body.
                        body.close();
                    }
                }

            }
        };
    }
}
