/*
 * Holds the similar-picture recommendations as LiveData along with the pending OkHttp call, and
 * cancels that call when the ViewModel is cleared.
 */
package app.asset.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rennonix.paintist.main.model.SimilarRecommendPictureInfo;

import app.common.Logger2;
import okhttp3.Call;

public final class SimilarRecommendViewModel extends ViewModel {
    public static final Logger2 logger = Logger2.getLogger(SimilarRecommendViewModel.class);

    @Nullable
    public Call pendingCall;

    @NonNull
    public final MutableLiveData<SimilarRecommendPictureInfo> recommendations = new MutableLiveData<>();

    /**
     * Does nothing when no call is pending. Otherwise it cancels the call if it is still live and
     * then clears the field, so repeated calls, such as from onCleared, are harmless.
     */
    public final void cancelCall() {
        final Call mCall = this.pendingCall;
        if (mCall == null) {
            return;
        }
        if (!mCall.isCanceled()) {
            this.pendingCall.cancel();
        }
        this.pendingCall = null;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.cancelCall();
    }
}
