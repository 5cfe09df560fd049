/*
 * View contract for a single challenge that shows its info or an empty state and supplies a
 * Context declared non-null.
 */
package app.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.ChallengeItemInfo;

import app.mvp.view.BaseView;

public interface ChallengeItemView extends BaseView {

    @NonNull
    Context getContext();

    void showEmpty();

    void showChallengeItem(@NonNull final ChallengeItemInfo challengeItemInfo);
}
