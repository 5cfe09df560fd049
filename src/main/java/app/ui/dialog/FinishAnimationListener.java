/*
 * Drives the finish sequence from one animator's progress fraction, firing one-time stages at
 * fixed thresholds. At 20% the transition hint pops in, at 50% the background turns white, at 65%
 * the hint flies up and fades, and at 85% the panel layout is chosen and the finished-art
 * container slides in. Each stage is guarded by its own boolean on the fragment, so later update
 * callbacks past a threshold don't restart it. One frame can cross several thresholds, and the
 * stages then run in this order within the same call.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.prefs.AppUtils;

public final class FinishAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final FinishArtShowDialogFragment fragment;
    public final View background;

    public FinishAnimationListener(FinishArtShowDialogFragment f, View background) {
        this.fragment = f;
        this.background = background;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();

        if (fraction >= 0.2f && !fragment.receiveDone) {
            // The flag is set even when the hint container is null, so the stage is skipped for
            // good rather than retried on later frames.
            fragment.receiveDone = true;
            if (fragment.transitionHintContainer != null) {
                fragment.transitionHintContainer.setVisibility(View.VISIBLE);

                // 如果之前还在播放入场动画，先取消
                if (fragment.enterAnimator != null) {
                    fragment.enterAnimator.cancel();
                }

                // 创建入场动画（Scale + TranslateY）
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f, 1f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f, 1f);
                // The keyframes overshoot: scale goes 0, 1.1, 1, and the hint rises from 300 px
                // below to 50 px above before settling at 0, all over 800 ms.
                PropertyValuesHolder pvhTransY = PropertyValuesHolder.ofFloat("translationY", 300f, -50f, 0f);

                fragment.enterAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        fragment.transitionHintContainer, pvhScaleX, pvhScaleY, pvhTransY
                ).setDuration(800);

                fragment.enterAnimator.start();
            }
        }
        if (fraction >= 0.5f) {
            if (!fragment.transitionDone) {
                fragment.transitionDone = true;

                background.setBackgroundColor(Color.WHITE);
            }
        }

        // 65% 的时刻：提示向上飞出 -300 并淡出
        if (fraction >= 0.65f && !fragment.rewardShown) {
            fragment.rewardShown = true;

            // 如果之前在播放该动画，先取消
            if (fragment.bounceAnimator != null) {
                fragment.bounceAnimator.cancel();
            }

            // 动画效果：从 0 移动到 -300，且带有透明度变化
            PropertyValuesHolder pvhMove = PropertyValuesHolder.ofFloat("translationY", 0f, -300f);
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);

            fragment.bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    fragment.transitionHintContainer, pvhMove, pvhAlpha
            ).setDuration(800);

            fragment.bounceAnimator.start();
        }
        if (fraction >= 0.85f && !fragment.likeAnimating) {
            fragment.likeAnimating = true;
            // 在 finishArtContainer 显示前，切换主面板为 ContinueButton 模式
            Context context = fragment.getContext();
            if (context != null && fragment.colorFillInfo != null) {
                // A saved picture short-circuits the gallery lookup. Either result switches to
                // layoutMode 3, which hides both receive containers and the double reward text and
                // shows the continue button.
                boolean isSavedPicture = fragment.hasSavedPicture(context);
                boolean isGallery = !isSavedPicture && AppUtils.isInGallery(context, fragment.colorFillInfo.getId());
                if (isSavedPicture || isGallery) {
                    fragment.layoutMode = 3;
                    fragment.singleReceiveContainer.setVisibility(View.GONE);
                    fragment.doubleReceiveContainer.setVisibility(View.GONE);
                    fragment.doubleRewardText.setVisibility(View.GONE);
                    fragment.continueContainer.setVisibility(View.VISIBLE);
                }
            }
            if (fragment.finishArtContainer != null) {
                fragment.finishArtContainer.setVisibility(View.VISIBLE);

                PropertyValuesHolder pvhTrans = PropertyValuesHolder.ofFloat("translationY", 80f, 0f);
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                ObjectAnimator showAnim = ObjectAnimator.ofPropertyValuesHolder(fragment.finishArtContainer, pvhTrans, pvhAlpha).setDuration(300);
                // The 300 ms slide-in rises 80 px while fading in, and HandlerAnimationEndListener
                // is attached to its lifecycle.
                showAnim.addListener(new HandlerAnimationEndListener(fragment));
                showAnim.start();

            }


        }
    }
}
