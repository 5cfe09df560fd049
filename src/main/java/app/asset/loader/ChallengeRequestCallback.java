/*
 * Handles the HTTP response for one challenge download. On a 200 with a body, it deletes any old
 * target file, writes the body to it, and asks the repository to parse the challenge by id, all on
 * the OkHttp callback thread. With no detail callback, the parsed sessions are merged into local
 * data and a ServerChallengeDownloadEvent is posted on EventBus. With a callback, the result goes
 * through ChallengeItemRunnable. Network failures, non-200 responses and a failed delete are each
 * passed to an error runnable posted via ChallengeRepository.postToMainThread.
 */
package app.asset.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.ChallengeItemInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.events.ServerChallengeDownloadEvent;
import app.files.FileDownloader;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ChallengeRequestCallback implements Callback {

    @NonNull
    public final Context context;
    @NonNull
    public final File targetFile;
    @NonNull
    public final String challengeId;
    @Nullable
    public final ChallengeRepository.ChallengeDetailCallback callback;
    @NonNull
    public final ChallengeRepository manager;

    public ChallengeRequestCallback(@NonNull ChallengeRepository manager, @Nullable ChallengeRepository.ChallengeDetailCallback callback, @NonNull Context context, @NonNull File targetFile, @NonNull String challengeId) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.targetFile = targetFile;
        this.challengeId = challengeId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        ChallengeRepository.logger.error("requestChallenge ===> " + e.getMessage(), null);
        ChallengeRepository.postToMainThread(manager, new ChallengeIoErrorNotifier(callback, e, context));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        ChallengeRepository.logger.info("requestChallenge ===> onResponse");
        final ResponseBody body = response.body();

        if ((null != body) && (response.code() == 200)) {
            // A stale file that cannot be deleted stops the download before parseChallengeDetail
            // runs. The body is closed here because it is never consumed.
            if (targetFile.exists() && !targetFile.delete()) {
                ChallengeRepository.logger.error("requestChallenge ===> targetFile.delete() error", null);
                ChallengeRepository.postToMainThread(manager, new ChallengeDataErrorNotifier(callback, context));
                body.close();
                return;
            }

            FileDownloader.downloadFile(body, targetFile);
            // Parsing happens after the write has finished and off the main thread; only its
            // result is handed on.
            ChallengeItemInfo challengeItemInfo = manager.parseChallengeDetail(context, challengeId);

            if (callback == null) {
                // A null parse result only skips the merge, and the download event is still
                // posted.
                if (challengeItemInfo != null) {
                    List<LocalChallengeSessionInfo> list = manager.mergeSessions(context, challengeItemInfo.getChallenge_id(), challengeItemInfo.getSession_items());
                    ChallengeRepository.logger.info("requestChallenge ===> list: " + list.size());
                }
                EventBus.getDefault().post(new ServerChallengeDownloadEvent());
            } else {
                // challengeItemInfo may be null when parsing failed, and the callback receives it
                // as is.
                ChallengeRepository.postToMainThread(manager, new ChallengeItemRunnable(callback, challengeItemInfo));
            }

        } else {
            ChallengeRepository.logger.error("requestCheckCursorAction ===> response error", null);
            if (body != null) {
                body.close();
            }

            // A missing body and a non-200 code are treated alike and reported as a data error.
            ChallengeRepository.postToMainThread(manager, new ChallengeDataErrorReporter(callback, context));
        }

    }


}
