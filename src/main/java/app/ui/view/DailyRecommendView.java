/*
 * View contract for the daily recommendation screen. It shows one daily recommendation and a list
 * of month groups, and it supplies its Context.
 */
package app.ui.view;

import android.content.Context;

import com.rennonix.paintist.main.model.DailyRecommend;
import com.rennonix.paintist.main.model.MonthGroup;

import java.util.List;

import app.mvp.view.BaseView;

public interface DailyRecommendView extends BaseView {
    void showDailyRecommend(DailyRecommend dailyRecommend);

    void showMonthGroups(List<MonthGroup> monthGroups);

    Context getContext();
}
