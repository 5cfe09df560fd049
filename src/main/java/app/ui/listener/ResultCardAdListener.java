/*
 * When the result-card native ad loads, shows it in the color-fill activity's bottom container.
 * The container is made visible, cleared, painted white and resized to the big bottom-banner
 * height. The presenter then binds the ad into it with a fixed big layout under the placement
 * N_ColorResultCard, passing a ColorFillAdCallback for later ad events. Nothing happens if the
 * activity is finishing or the container is null.
 */
package app.ui.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import ad.ilrd.NativeAdViewBinder;
import ad.ilrd.AdManager.NativeAdListener;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/** 完成卡片广告监听：原生广告加载成功后展示在底部广告容器 */
public final class ResultCardAdListener implements NativeAdListener {
  public final ColorFillActivity activity;

  public ResultCardAdListener(ColorFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onNativeAdLoaded() {
    ColorFillActivity activity = this.activity;

    if (activity.isFinishing()) {
      return;
    }

    ColorFillActivity.logger.log("==> showNativeAd");

    FrameLayout bottomAdContainer = activity.bottomAdContainer;
    if (bottomAdContainer != null) {
      bottomAdContainer.setVisibility(View.VISIBLE);
      // Clearing first means a later load replaces the earlier ad rather than adding a second view
      // beside it.
      bottomAdContainer.removeAllViews();
      // -1 is 0xFFFFFFFF, opaque white.
      bottomAdContainer.setBackgroundColor(-1);

      int height =
          activity.getResources().getDimensionPixelSize(R.dimen.paint_bottom_banner_height_big);
      ViewGroup.LayoutParams params = bottomAdContainer.getLayoutParams();
      // The existing LayoutParams are edited and set back so the container is laid out again at
      // the new height. getLayoutParams must not return null here.
      params.height = height;
      bottomAdContainer.setLayoutParams(params);

      ColorFillActivity.logger.log("load ad in bottom card view");

      // Each id is looked up inside view_native_ads_bottom_big when the ad is rendered.
      final NativeAdViewBinder binder =
          new NativeAdViewBinder(
              R.layout.view_native_ads_bottom_big,
              R.id.v_mediaViewContainer,
              R.id.iv_icon,
              R.id.tv_title,
              R.id.tv_subtitle,
              R.id.tv_body,
              R.id.v_options,
              R.id.btn_cta,
              null);

      activity.bottomAdPresenter.showAd(
          bottomAdContainer,
          binder,
          "N_ColorResultCard",
          new ColorFillAdCallback(activity));
    }
  }
}
