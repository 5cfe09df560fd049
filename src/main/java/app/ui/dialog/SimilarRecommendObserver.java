/*
 * Observer for similar-picture recommendations on the finished-art dialog. A null result, or one
 * with no items, falls back to the dialog's loadResultAd. Otherwise a RecommendLoadTask runs on
 * TaskExecutor with the resource base URL and the items. Its outcome goes to an
 * ActivityResultHandler that carries the dialog, the activity and the request code.
 */
package app.ui.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.common.TaskExecutor;
import app.background.tasks.RecommendLoadTask;

import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.model.SimilarRecommendPictureInfo;

import java.util.List;

public final class SimilarRecommendObserver implements Observer {
    public final FinishArtShowDialogFragment dialog;
    public final FragmentActivity activity;
    public final int requestCode;
    public SimilarRecommendObserver(FinishArtShowDialogFragment dialog, FragmentActivity activity, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onChanged(Object result) {
        FinishArtShowDialogFragment dialog = this.dialog;
        FragmentActivity activity = this.activity;
        int requestCode = this.requestCode;
        // The raw Observer receives an Object, so the value is cast; any other type throws
        // ClassCastException here.
        SimilarRecommendPictureInfo pictureInfo = (SimilarRecommendPictureInfo) result;
        if (pictureInfo == null) {
            FinishArtShowDialogFragment.log.warn("observe SimilarRecommendPictureInfo ===> null");
            dialog.loadResultAd();
        } else {
            List<PictureItemInfo> list = pictureInfo.getItems();
            // An empty list is handled like null: a result whose items are [] loads the result ad
            // and starts no task.
            if (list == null || list.isEmpty()) {
                FinishArtShowDialogFragment.log.warn("observe pictureItemInfoList ===> null or empty");
                dialog.loadResultAd();
            } else {
                TaskExecutor.execute(new RecommendLoadTask(activity,
                        pictureInfo.getResourceBaseUrl(),
                        list, new ActivityResultHandler(dialog, activity,
                        requestCode)), new Void[0]);
            }
        }
    }
}
