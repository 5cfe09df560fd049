/*
 * Holds three LiveData flags: loading, purchase done and refreshing. Each has no value until
 * something sets one.
 */
package app.asset.loader;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LoadingStateViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final MutableLiveData<Boolean> purchaseDone = new MutableLiveData<>();

    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
}
