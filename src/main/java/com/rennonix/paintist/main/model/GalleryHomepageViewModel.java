/*
 * Exposes one Boolean hint flag to observers as read-only LiveData, written only through
 * setShowTodayUpdateHint.
 */
package com.rennonix.paintist.main.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GalleryHomepageViewModel extends ViewModel {
    private final MutableLiveData<Boolean> mTodayUpdateHint = new MutableLiveData<>();

    @NonNull
    public LiveData<Boolean> getTodayUpdateHint() {
        return mTodayUpdateHint;
    }

    public void setShowTodayUpdateHint(boolean showTodayUpdateHint) {
        // Once the stored value is true, later calls return early, so a false never clears it;
        // setValue also has to run on the main thread.
        final Boolean showHint = mTodayUpdateHint.getValue();
        if (showHint != null && showHint) {
            return;
        }

        mTodayUpdateHint.setValue(showTodayUpdateHint);
    }
}
