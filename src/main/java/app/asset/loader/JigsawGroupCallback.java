/*
 * An OkHttp callback for the jigsaw group list download. On a 200 response with a body, it writes
 * the body into targetFile and posts a JigsawGroupNotifier to the owner's handler. On a network
 * failure it posts a DownloadErrorNotifier instead. The handler is created lazily on the owner and
 * shared through that field. Other status codes and an old file that cannot be deleted are only
 * logged, so the listener gets no call in those cases.
 */
package app.asset.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import app.files.FileDownloader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JigsawGroupCallback implements Callback {
    public final JigsawLoader owner;
    public final JigsawLoader.JigsawListener callback;
    public final Context context;
    public final File targetFile;

    public JigsawGroupCallback(JigsawLoader owner, JigsawLoader.JigsawListener callback, Context context, File targetFile) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.targetFile = targetFile;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        JigsawLoader.LOG.error("requestJigsawGroupList ===> " + e.getMessage(), null);
        DownloadErrorNotifier failureTask = new DownloadErrorNotifier(callback, e, context);
        if (owner.mainHandler == null) {
            owner.mainHandler = new JigsawLoader.JigsawMainHandler();
        }
        owner.mainHandler.post(failureTask);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        JigsawLoader.LOG.info("requestJigsawGroupList ===> onResponse");

        ResponseBody body = response.body();
        if (body != null && response.code() == 200) {
            // An existing file must be deleted before writing; if deletion fails, the response is
            // closed and the old file stays in place.
            if (!targetFile.exists() || targetFile.delete()) {
                // The write runs on the OkHttp callback thread and finishes before the success
                // task is posted.
                FileDownloader.downloadFile(body, this.targetFile);
                JigsawGroupNotifier successTask = new JigsawGroupNotifier(this, callback, context);
                if (owner.mainHandler == null) {
                    owner.mainHandler = new JigsawLoader.JigsawMainHandler();
                }
                owner.mainHandler.post(successTask);
                return;
            }
            response.close();
            JigsawLoader.LOG.error("requestJigsawGroupList ===> targetFile.delete() error", null);
            return;
        }
        // Closing the unused body releases the connection when the status is not 200.
        if (body != null) {
            body.close();
        }
        JigsawLoader.LOG.error("requestJigsawGroupList ===> response error", null);
    }
}
