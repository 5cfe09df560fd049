/*
 * Acts as an OkHttp callback that streams a music download into targetFile and reports progress
 * and outcome to an ItemUpdateCallback through the owner's main handler. A 200 response with a
 * body is copied in 2048-byte chunks, and a progress task is posted after each chunk. The finished
 * file is then renamed to the path from getLocalFile, and an AdapterRefreshTask is posted on
 * success. A network error, a non-200 code or missing body, an exception, a null destination or a
 * failed rename each post a CallbackRunner instead. Nothing is posted when mainHandler is null.
 */
package app.asset.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.MessageHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MusicDownloadCallback implements Callback {

    public final MusicListManager owner;
    public final File targetFile;
    public final String fileSuffix;
    public final String musicName;
    public final MusicListManager.ItemUpdateCallback callback;
    public final Context context;

    public MusicDownloadCallback(MusicListManager owner, MusicListManager.ItemUpdateCallback callback, File targetFile, Context context, String name, String fileSuffix) {
        this.owner = owner;
        this.callback = callback;
        this.targetFile = targetFile;
        this.context = context;
        this.musicName = name;
        this.fileSuffix = fileSuffix;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        MessageHelper.logIoException(e, MessageHelper.newStringBuilder("requestDownloadMusic error ===> "), MusicListManager.log, null);
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new CallbackRunner(callback));
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {

        ResponseBody responseBody = response.body();

        // Any other status, including other 2xx codes such as 206, takes the else branch and is
        // reported as a failure.
        if (responseBody != null && response.code() == 200) {

            InputStream is = null;
            byte[] buf = new byte[2048];
            int len;
            FileOutputStream fos = null;

            try {

                is = responseBody.byteStream();
                // OkHttp gives -1 when the length is unknown; the total > 0 guard below then
                // reports 0 progress for the whole download.
                long total = response.body().contentLength();
                long sum = 0;

                // The body goes to targetFile first and is moved only after it has been fully
                // read, so a partly read body never reaches the file returned by getLocalFile.
                fos = new FileOutputStream(targetFile);

                while ((len = is.read(buf)) != -1) {

                    fos.write(buf, 0, len);

                    sum += len;

                    // For example, 1024 of 4096 bytes gives 0.25 and progress 25; the cast
                    // truncates, so 100 appears only once sum equals total.
                    float ratio = total > 0 ? sum * 1.0f / total : 0f;
                    int progress = (int) (ratio * 100);

                    if (owner.mainHandler != null) {
                        // One task is queued per chunk, so a large file posts many updates, often
                        // with the same percentage repeated.
                        owner.mainHandler.post(new MusicDownloadProgressTask(callback, progress));
                    }
                }

                fos.flush();
                File musicFile = owner.getLocalFile(context, musicName, fileSuffix);

                if (musicFile != null) {
                    // renameTo reports failure by returning false rather than throwing, for
                    // example when moving across file systems, and that case is posted as a
                    // failure.
                    if (targetFile.renameTo(musicFile)) {
                        if (owner.mainHandler != null) {
                            owner.mainHandler.post(new AdapterRefreshTask(callback));
                        }
                    } else {
                        if (owner.mainHandler != null) {
                            owner.mainHandler.post(new CallbackRunner(callback));
                        }
                    }
                } else {
                    if (owner.mainHandler != null) {
                        owner.mainHandler.post(new CallbackRunner(callback));
                    }
                }

            } catch (Exception e) {
                MusicListManager.log.error("requestDownloadMusic error ===> " + e.getMessage(), null);
                if (owner.mainHandler != null) {
                    owner.mainHandler.post(new CallbackRunner(callback));
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // The unread body is closed here so the connection is released.
            if (responseBody != null) {
                responseBody.close();
            }
            if (owner.mainHandler != null) {
                owner.mainHandler.post(new CallbackRunner(callback));
            }
        }
    }
}
