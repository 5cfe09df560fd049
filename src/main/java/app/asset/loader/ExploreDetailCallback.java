/*
 * Handles the response to a detail request. A failure or a non-200 reply shows an error toast on
 * the main thread. A good reply is written over targetFile, parsed for requestUrl, merged with
 * saved fill progress and posted to the view model's live data. Parsing and merging run on the
 * callback thread, and postValue hands the result to observers on the main thread.
 */
package app.asset.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import app.files.ColorFillParser;
import app.files.FileDownloader;
import app.prefs.UiUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ExploreDetailCallback implements okhttp3.Callback {
    public final ExploreDetailViewModel viewModel;
    public final Context context;
    public final File targetFile;
    public final String requestUrl;

    public ExploreDetailCallback(ExploreDetailViewModel viewModel, Context context, File file, String url) {
        this.viewModel = viewModel;
        this.context = context;
        this.targetFile = file;
        this.requestUrl = url;
    }

    @Override
    public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
        ExploreDetailViewModel.LOG.error("requestExploreDetail ===> " + e.getMessage(), null);
        // OkHttp delivers the callbacks of an enqueued call on a background thread, so the toast
        // is posted through a main-looper handler.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(context, context.getString(R.string.error_service_response));
            }
        });
    }

    @Override
    public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) {
        ExploreDetailViewModel.LOG.info("requestExploreDetail ===> onResponse");
        okhttp3.ResponseBody body = response.body();
        // A null body or any code other than 200, such as 204 or 304, counts as an error. Any body
        // that exists is closed before returning.
        if (body == null || response.code() != 200) {
            ExploreDetailViewModel.LOG.error("requestExploreDetail ===> response error", null);
            if (body != null) {
                body.close();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    UiUtils.showToast(context, context.getString(R.string.error_service_response));
                }
            });
            return;
        }

        // Delete the original targetFile when it exists.
        if (targetFile.exists()) {
            // If the old file can't be deleted, the download is dropped and the group is still
            // parsed and posted without new data.
            if (!targetFile.delete()) {
                ExploreDetailViewModel.LOG.error("requestExploreDetail ===> targetFile.delete() error", null);
                body.close();
                viewModel.exploreGroupLiveData.postValue(
                        viewModel.applyColorFillCounts(context, ColorFillParser.parseExploreGroup(context, requestUrl)));
                return;
            }
        }
        FileDownloader.downloadFile(body, targetFile);
        viewModel.exploreGroupLiveData.postValue(
                viewModel.applyColorFillCounts(context, ColorFillParser.parseExploreGroup(context, requestUrl)));
    }
}
