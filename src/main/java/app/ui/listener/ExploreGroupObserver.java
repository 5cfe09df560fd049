/*
 * Receives the explore group loaded for ExploreDetailsActivity. For a non-null group, its id,
 * title, subtitle, cover image URL and picture list are copied into the activity, then
 * setupViews() is called and the activity is flagged to open color fill. A null group only shows
 * an error_service_response toast.
 */
package app.ui.listener;

import android.view.View;

import androidx.lifecycle.Observer;

import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.ExploreGroup;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;

import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * This implements the raw Observer type, so onChanged receives an Object and casts it to
 * ExploreGroup. A value of any other type throws ClassCastException.
 */
public final class ExploreGroupObserver implements Observer {
    // 定义一个final类型的ExploreDetailsActivity对象
    public final ExploreDetailsActivity activity;
    // 定义一个final类型的View对象
    public final View view;

    // 构造函数，传入ExploreDetailsActivity对象和View对象
    public ExploreGroupObserver(ExploreDetailsActivity activity, View view) {
        // 将ExploreDetailsActivity对象赋值给activity
        this.activity = activity;
        // 将View对象赋值给view
        this.view = view;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // 将onChanged方法中的obj参数强制转换为ExploreGroup类型
        ExploreDetailsActivity exploreDetailsActivity = this.activity;
        View view = this.view;
        ExploreGroup exploreGroup = (ExploreGroup) obj;
        Objects.requireNonNull(exploreDetailsActivity);
        if (exploreGroup != null) {
            exploreDetailsActivity.mGroupId = exploreGroup.getGroupId();
            exploreDetailsActivity.mGroupTitle = exploreGroup.getGroupTitle();
            exploreDetailsActivity.mGroupSubtitle = exploreGroup.getGroupSubtitle();
            exploreDetailsActivity.mGroupCoverImageUrl = exploreGroup.getGroupCoverImageUrl();
            exploreDetailsActivity.mColorFillInfoArrayList = exploreGroup.getColorFillInfoList();
            exploreDetailsActivity.setupViews();
            // 将needRefresh设置为true
            exploreDetailsActivity.mNeedOpenColorFill = true;
        } else {
            // 如果exploreGroup为空，则弹出错误提示
            AppUtils.showToast(exploreDetailsActivity, exploreDetailsActivity.getString(R.string.error_service_response));
        }
        // The view passed in is hidden on both branches, whether or not the group arrived.
        view.setVisibility(View.GONE);
    }
}
