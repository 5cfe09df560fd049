/*
 * Holds the detail group that observers read and the request in flight. onCleared cancels that
 * request so it does not outlive the view model.
 */
package app.asset.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.ExploreGroup;
import com.rennonix.paintist.main.model.PicDrawInfo;

import java.util.List;

import app.cache.PicDrawInfoDao;
import app.common.Logger2;

public final class ExploreDetailViewModel extends ViewModel {
    public static final Logger2 LOG = Logger2.create(ExploreDetailViewModel.class);

    // Observed data
    @NonNull
    public final MutableLiveData<ExploreGroup> exploreGroupLiveData = new MutableLiveData<>();

    @Nullable
    public okhttp3.Call call;

    @Nullable
    @WorkerThread
    public final ExploreGroup applyColorFillCounts(@NonNull Context context, @Nullable ExploreGroup exploreGroup) {
        if (exploreGroup == null) {
            return null;
        }
        PicDrawInfoDao dao = new PicDrawInfoDao(context);
        List<PicDrawInfo> allPicDrawList = dao.loadAll();
        for (PicDrawInfo picDrawInfo : allPicDrawList) {
            // Records with zero total seeds are skipped, so their matching items keep whatever
            // counts they already had.
            if (picDrawInfo.getTotalSeedCount() == 0) {
                continue;
            }
            // Each item whose id equals the record's id is updated in place. For example, a record
            // with 30 points and 120 seeds sets current to 30 and total to 120. When several
            // records share an id, the last one in the list wins.
            for (ColorFillInfo colorFillInfo : exploreGroup.getColorFillInfoList()) {
                if (colorFillInfo.getId().equals(picDrawInfo.getId())) {
                    colorFillInfo.setCurrentCount(picDrawInfo.getPointList().size());
                    colorFillInfo.setTotalCount(picDrawInfo.getTotalSeedCount());
                }
            }
        }
        return exploreGroup;
    }

    @Override
    public void onCleared() {
        super.onCleared();

        cancelRequest();
    }

    public final void cancelRequest() {
        // Repeated calls do nothing extra: after the first call the field is null and the method
        // returns at once.
        if (call == null) {
            return;
        }

        if (!call.isCanceled()) {
            call.cancel();
        }

        call = null;
    }
}
