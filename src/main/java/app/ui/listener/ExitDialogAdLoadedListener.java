/*
 * Fills the exit confirmation dialog's ad container once a native ad has loaded. The container is
 * shown, its placeholder image is hidden, and the dialog's ad presenter renders the ad in a card
 * layout under the placement name N_ColorExitDialogCard.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

import ad.ilrd.AdManager;
import app.ad.layout.NativeAdLayouts;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ExitDialogAdLoadedListener implements AdManager.NativeAdListener {
    public final ColorFillActivity.ExitConfirmDialogFragment fragment;
    public final LinearLayout view;

    // 构造函数，传入ExitConfirmDialogFragment和LinearLayout对象
    public ExitDialogAdLoadedListener(ColorFillActivity.ExitConfirmDialogFragment exitConfirmDialogFragment, LinearLayout linearLayout) {
        // 将fragment赋值给this.fragment
        this.fragment = exitConfirmDialogFragment;
        // 将linearLayout赋值给this.view
        this.view = linearLayout;
    }

    @Override
    public final void onNativeAdLoaded() {
        // The fragment's activity is cast to ColorFillActivity, so the fragment must still be
        // attached. getActivity() returns null after detach, and the isFinishing() call would then
        // fail. Nothing changes while the activity is finishing.
        ColorFillActivity.ExitConfirmDialogFragment exitConfirmDialogFragment = this.fragment;
        LinearLayout linearLayout = this.view;
        // 判断activity是否正在结束
        if (!((ColorFillActivity) exitConfirmDialogFragment.getActivity()).isFinishing()) {
            // 显示linearLayout
            linearLayout.setVisibility(View.VISIBLE);
            // 隐藏linearLayout中的iv_exit_confirm_ad_placeholder
            linearLayout.findViewById(R.id.iv_exit_confirm_ad_placeholder).setVisibility(View.GONE);
            // 通过adPresenter在linearLayout中显示广告
            exitConfirmDialogFragment.adPresenter.showAd(linearLayout, NativeAdLayouts.createCardLayout(), "N_ColorExitDialogCard", null);
        }
    }
}
