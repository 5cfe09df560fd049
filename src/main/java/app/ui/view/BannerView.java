/*
 * View contract that receives a list of banners to show and supplies its Context.
 */
package app.ui.view;

import android.content.Context;

import com.rennonix.paintist.main.model.banner.BannerInfo;

import java.util.List;

import app.mvp.view.BaseView;

public interface BannerView extends BaseView {

    void showBanners(final List<BannerInfo> bannerInfos);

    Context getContext();
}
