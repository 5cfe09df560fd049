/*
 * Requests the challenge list for a ChallengeListView and keeps at most one request open through
 * pendingCall, which stop and each new load cancel before replacing it. Results go to whatever
 * view the presenter holds when the callback fires, and failures show the error state. The empty
 * state is added only on a first load.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.asset.loader.ChallengeRepository;
import app.ui.view.ChallengeListView;
import app.ui.view.SwitchableView;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.common.Logger2;

import com.rennonix.paintist.main.model.ChallengeInfo;
import com.rennonix.paintist.main.model.ChallengeItemInfo;
import com.rennonix.paintist.main.model.ChallengeResponseInfo;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public final class ChallengePresenter extends AbstractPresenter<ChallengeListView> implements SwitchableView {

    public static final Logger2 LOG = Logger2.getLogger(ChallengePresenter.class);

    /**
     * Call for the latest list request, or null when none is pending.
     */
    public Call pendingCall;

    @Override
    public void stop() {
        cancelPending();
    }

    public final void cancelPending() {
        final Call pendingCall = this.pendingCall;
        if (pendingCall == null) {
            return;
        }

        // An already cancelled call is not cancelled again, and the field is cleared either way so
        // the next load starts with an empty slot.
        if (!pendingCall.isCanceled()) {
            this.pendingCall.cancel();
        }
        this.pendingCall = null;
    }

    @Override
    public void setLoading(final boolean loadingMore) {
        final ChallengeListView view = this.view;
        if (view == null) {
            return;
        }

        final Context context = view.getContext();
        if (context == null) {
            return;
        }

        // Cancelling first leaves only the new request held in pendingCall.
        cancelPending();
        pendingCall = ChallengeRepository.Holder.INSTANCE.requestChallengeList(context, new ChallengeRepository.ChallengeCallback() {
            @Override
            public void onLoaded(@Nullable ChallengeResponseInfo challengeResponseInfo) {
                // A null response is handled like a failure: error, plus the empty state on a
                // first load.
                if (challengeResponseInfo == null) {
                    LOG.error("requestChallenge ===> onSuccess: ChallengeDetailInfo == null", null);
                    ChallengeListView view = ChallengePresenter.this.view;
                    if (view != null) {
                        view.showError();
                        if (!loadingMore) {
                            view.showEmpty();
                        }
                    }
                    return;
                }

                List<ChallengeInfo> itemInfoList = challengeResponseInfo.getChallenge_list();
                // A missing list is passed on as an empty one, so the view always receives a
                // non-null list.
                if (itemInfoList == null) {
                    itemInfoList = new ArrayList<>();
                }
                // Uses the presenter's current view, which may have been detached meanwhile.
                ChallengeListView view = ChallengePresenter.this.view;
                if (view != null) {
                    view.showChallenges(itemInfoList);
                }
            }

            @Override
            public void onFailure(@NonNull String reason) {
                LOG.error("requestChallenge ===> onFailure: ChallengeDetailInfo == null", null);
                ChallengeListView view = ChallengePresenter.this.view;
                if (view != null) {
                    view.showError();
                    if (!loadingMore) {
                        view.showEmpty();
                    }
                }
            }
        });
    }

}
