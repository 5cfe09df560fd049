/*
 * Requests the greeting-card list when a permission result is reported. It passes the first card
 * group's pictures, together with their matching local item records, to the view. The granted flag
 * from setPermissionGranted decides whether the error paths also show the empty state. The pending
 * request is kept in loadCall and cancelled before each new request and when the view is dropped.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.asset.loader.GreetingCardHelper;
import app.ui.view.GreetingCardView;
import app.ui.view.PermissionView;

import app.common.Logger2;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;

import com.rennonix.paintist.main.model.GreetingCardGroupItemInfo;
import com.rennonix.paintist.main.model.GreetingCardInfo;
import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;

import okhttp3.Call;

import java.util.List;

public final class GreetingCardPresenter
        extends AbstractPresenter<GreetingCardView> implements PermissionView {
    public static final Logger2 logger =
            Logger2.getLogger(GreetingCardPresenter.class);

    /**
     * Pending list request; cancelLoad cancels it if it is still active and clears it.
     */
    public Call loadCall;

    @Override
    public void onDropView() {
        cancelLoad();
    }

    public final void cancelLoad() {
        if (loadCall == null) {
            return;
        }

        if (!loadCall.isCanceled()) {
            loadCall.cancel();
        }
        loadCall = null;
    }

    /**
     * Every call sends a new request, whatever the value of granted; granted only changes how
     * errors are shown.
     */
    @Override
    public void setPermissionGranted(final boolean granted) {
        GreetingCardView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        if (context == null) {
            return;
        }

        cancelLoad();
        loadCall = GreetingCardHelper.SingletonHolder.INSTANCE.requestGreetingCardList(
                context,
                new GreetingCardHelper.GreetingCardCallback() {
                    @Override
                    public void onSuccess(@Nullable GreetingCardInfo greetingCardInfo) {
                        // A null result shows the error state, and also the empty state when
                        // permission was not granted.
                        if (greetingCardInfo == null) {
                            logger.error("requestGreetingCardList ===> onSuccess: "
                                    + "GreetingCardInfo == null", null);
                            GreetingCardView greetingCardView = GreetingCardPresenter.this.view;
                            if (greetingCardView != null) {
                                greetingCardView.showError();
                                if (!granted) {
                                    greetingCardView.showEmpty();
                                }
                            }
                            return;
                        }

                        List<GreetingCardGroupItemInfo> groupItemInfoList =
                                greetingCardInfo.getItem_groups();
                        // Missing or empty groups, a null first group or null items are only
                        // logged. The view is not told, so it keeps its current state.
                        if (groupItemInfoList == null || groupItemInfoList.isEmpty()) {
                            logger.error("requestGreetingCardList ===> onSuccess: "
                                    + "groupItemInfoList == null || groupItemInfoList.isEmpty()", null);
                            return;
                        }

                        // Only the first group is shown; any further groups are ignored.
                        GreetingCardGroupItemInfo groupItemInfo = groupItemInfoList.get(0);
                        if (groupItemInfo == null || groupItemInfo.getGroup_items() == null) {
                            logger.error("requestGreetingCardList ===> onSuccess: "
                                    + "groupItemInfo == null || "
                                    + "groupItemInfo.getGroup_items() == null", null);
                            return;
                        }

                        List<PictureItemInfo> list = groupItemInfo.getGroup_items();
                        // Local records are loaded for the 'christmas' key and must pair
                        // one-to-one with the remote items. If the counts differ, the mismatch is
                        // logged and nothing is shown.
                        List<LocalGreetingCardItemInfo> localList =
                                GreetingCardHelper.SingletonHolder.INSTANCE.loadLocalItems(context, greetingCardInfo, "christmas");

                        if (list.size() != localList.size()) {
                            logger.error("requestGreetingCardList ===> onSuccess: "
                                    + "list.size() != localList.size()", null);
                            return;
                        }

                        // Uses the view captured when the request started and passes the resource
                        // base URL along with both lists.
                        view.showPictures(greetingCardInfo.getResource_base_url(),
                                list,
                                localList);
                    }

                    @Override
                    public void onFailure(@NonNull String reason) {
                        // A failure shows the error state, and also the empty state when
                        // permission was not granted.
                        logger.error("requestGreetingCardList ===> onFailure: " + reason, null);
                        GreetingCardView greetingCardView = GreetingCardPresenter.this.view;
                        if (greetingCardView != null) {
                            greetingCardView.showError();
                            if (!granted) {
                                greetingCardView.showEmpty();
                            }
                        }
                    }
                });
    }
}
