/*
 * Handles a tap on the unfinished-picture card in MainActivity. The click is always logged. A
 * missing picture, or one with an empty id, only shows a data-error toast. A valid one launches
 * ColorFillActivity with the tag first_unfinished, clears the stored picture and hides the card.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.prefs.AppUtils;
import app.analytics2.AnalyticsManager;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/** 未完成图片卡点击：启动对应 ColorFillActivity 继续填色 */
public final class UnfinishedPictureClickListener implements View.OnClickListener {
  public final MainActivity mainActivity;

  public UnfinishedPictureClickListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public final void onClick(View view) {
    MainActivity mainActivity = this.mainActivity;

    AnalyticsManager.getInstance().trackEvent("first_unfinished_picture_click", null);

    ColorFillInfo info = mainActivity.unfinishedPictureInfo;
    // TextUtils.isEmpty treats both a null id and an empty id as missing.
    if (info == null || TextUtils.isEmpty(info.getId())) {
      AppUtils.showToast(mainActivity, mainActivity.getString(R.string.data_exception));
    } else {
      ColorFillActivity.launch(mainActivity, mainActivity.unfinishedPictureInfo, false, "first_unfinished");
      // Cleared after the launch, so a second tap finds null and shows the toast instead of
      // reopening the picture.
      mainActivity.unfinishedPictureInfo = null;
      mainActivity.hideUnfinishedPictureContainer();
    }
  }
}
