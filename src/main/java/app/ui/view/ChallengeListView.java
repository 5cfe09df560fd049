/*
 * View contract for a list of challenges, with separate empty and error states and access to the
 * view's Context.
 */
package app.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.ChallengeInfo;

import app.mvp.view.BaseView;

import java.util.List;

public interface ChallengeListView extends BaseView {
    Context getContext();

    void showEmpty();

    void showError();

    void showChallenges(@NonNull List<ChallengeInfo> challenges);
}
