/*
 * Loads one challenge's details for a ChallengeItemView from one of three sources: a cache file
 * written today, the cache file when offline, or a network request. Every path ends in the same
 * callback, which shows the item or the empty state. The network path goes through the shared
 * ApiClient, whose single currentCall slot is replaced so only the latest request stays active.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.AppUtils;
import app.asset.loader.ChallengeRepository;
import app.asset.loader.ChallengeRequestCallback;
import app.network.api.ApiClient;
import app.ui.view.MessageView;
import app.ui.view.ChallengeItemView;
import app.files.CacheFiles;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.file.AppForegroundChecker;
import app.common.Logger2;

import com.rennonix.paintist.main.model.ChallengeItemInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ChallengeDetailPresenter extends AbstractPresenter<ChallengeItemView> implements MessageView {

    public static final Logger2 LOG = Logger2.getLogger(ChallengeDetailPresenter.class);

    @Override
    public void showMessage(@Nullable String challengeId) {
        // A null or empty id, or a detached view, returns without touching anything.
        if (TextUtils.isEmpty(challengeId)) {
            return;
        }

        // The view is captured now, so the callback reports to this view even if the presenter's
        // view changes before the response arrives.
        final ChallengeItemView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        ChallengeRepository repository = ChallengeRepository.Holder.INSTANCE;
        ChallengeRepository.ChallengeDetailCallback callback = new ChallengeRepository.ChallengeDetailCallback() {
            @Override
            public void onFailure(@NonNull String message) {
                LOG.error("requestChallenge ===> onFailure: ChallengeDetailInfo == null", null);
                view.showEmpty();
            }

            @Override
            public void onSuccess(@Nullable ChallengeItemInfo challengeDetailInfo) {
                if (challengeDetailInfo == null) {
                    LOG.error("requestChallenge ===> onSuccess: ChallengeDetailInfo == null", null);
                    view.showEmpty();
                    return;
                }

                view.showChallengeItem(challengeDetailInfo);
            }
        };

        // A missing file is compared as "0" instead of a formatted day.
        File cacheFile = CacheFiles.getChallengeFile(context, challengeId);
        // A cache file written today is used without a request
        if (AppUtils.formatDay(System.currentTimeMillis())
                .equals(cacheFile.exists() ? AppUtils.formatDay(cacheFile.lastModified()) : "0")) {
            // loadCachedChallenge may return null, which onSuccess turns into the empty state.
            callback.onSuccess(repository.loadCachedChallenge(context, challengeId));
        } else if (!AppForegroundChecker.isNetworkAvailable(context)) {
            // Offline, an older cache is still shown, along with a network error toast; with no
            // cache the view gets the empty state.
            if (cacheFile.exists()) {
                callback.onSuccess(repository.loadCachedChallenge(context, challengeId));
                AppUtils.showToast(context, context.getString(R.string.network_error));
            } else {
                callback.onFailure(context.getString(R.string.network_error));
            }
        } else {
            ApiClient apiClient = ApiClient.getInstance(context);
            // ChallengeRequestCallback gets the repository, the cache file and the id along with
            // the view callback that ends the request.
            ChallengeRequestCallback requestCallback =
                    new ChallengeRequestCallback(repository, callback, context, cacheFile, challengeId);
            // Cancel the previous request before starting a new one
            okhttp3.Call currentCall = apiClient.currentCall;
            if (currentCall != null) {
                if (!currentCall.isCanceled()) {
                    apiClient.currentCall.cancel();
                }
                apiClient.currentCall = null;
            }
            // The URL is the API base plus /v2/pictures/challenge with challenge_id as a query
            // parameter; for id 42 it ends in /v2/pictures/challenge?challenge_id=42.
            Uri uri = Uri.parse(ApiClient.getBaseUrl(apiClient.context) + "/v2/pictures/challenge").buildUpon()
                    .appendQueryParameter("challenge_id", challengeId).build();
            OkHttpClient httpClient = apiClient.httpClient;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uri.toString());
            (apiClient.currentCall = httpClient.newCall(requestBuilder.build())).enqueue(requestCallback);
        }
    }

}
