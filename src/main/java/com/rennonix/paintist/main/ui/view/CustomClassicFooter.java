/*
 * Provides the load-more footer for a SmartRefreshLayout list: a title, an arrow and a progress
 * image taken from an inflated layout and stored in the base class's fields. The constructor sizes
 * those views, picks a progress drawable and resolves one title string per state from attributes
 * or string resources. The layout then calls onStateChanged as a pull proceeds and onFinish when
 * loading ends. setNoMoreData switches a flag that keeps the title on the no-more-data text during
 * both of those calls.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.drawable.ProgressDrawable;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 经典上拉加载
 */
public class CustomClassicFooter extends ClassicsAbstract<CustomClassicFooter> implements RefreshFooter {
    //<editor-fold desc="属性字段">
    public boolean noMoreData = false;

    public String pullingText;
    public String releaseText;
    public String loadingText;
    public String finishText;
    public String failedText;
    public String nothingText;

    //</editor-fold>

    public CustomClassicFooter(Context context) {
        super(context, null, 0);

        // Inflating into this view must come before the findViewById calls, because the three
        // lookups return children of that layout.
        View.inflate(context, R.layout.layout_custom_classic_footer, this);

        mArrowView = (ImageView) findViewById(R.id.srl_classics_arrow);
        mProgressView = (ImageView) findViewById(R.id.srl_classics_progress);
        mTitleText = (TextView) findViewById(R.id.srl_classics_title);

        // With a null attribute set only values from the context's theme can be found, so each
        // read below usually falls back to its default.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.CustomClassicFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, SmartUtil.dp2px(20));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The stored integer is used as an index into SpinnerStyle.values, defaulting to the
        // current style's ordinal so an unset attribute leaves the style unchanged.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];
        // An attribute drawable wins; otherwise a grey ProgressDrawable is created only if the
        // inflated layout gave the progress view no image.
        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }


        if (ta.hasValue(17)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(9)) {
            setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }

        if (ta.hasValue(14)) {
            pullingText = ta.getString(14);
        } else {
            pullingText = context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(16)) {
            releaseText = ta.getString(16);
        } else {
            releaseText = context.getString(R.string.srl_footer_release);
        }
        if (ta.hasValue(12)) {
            loadingText = ta.getString(12);
        } else {
            loadingText = context.getString(R.string.srl_footer_loading);
        }
        if (ta.hasValue(15)) {
            ta.getString(15);
        } else {
            context.getString(R.string.srl_footer_refreshing);
        }
        if (ta.hasValue(11)) {
            finishText = ta.getString(11);
        } else {
            finishText = context.getString(R.string.srl_footer_finish);
        }
        if (ta.hasValue(10)) {
            failedText = ta.getString(10);
        } else {
            failedText = context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(13)) {
            nothingText = ta.getString(13);
        } else {
            nothingText = context.getString(R.string.srl_footer_nothing);
        }

        ta.recycle();

        mProgressView.animate().setInterpolator(null);

        // In the layout editor the footer previews its loading look, text plus progress; at
        // runtime it starts with the pulling text and the arrow, and the progress view stays
        // hidden.
        mTitleText.setText(isInEditMode() ?
                loadingText : pullingText);

        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }

    }

    //<editor-fold desc="RefreshFooter">
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the title, so repeated calls with the same value keep
        // whatever text is shown; the method reports true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(nothingText);
            } else {
                mTitleText.setText(pullingText);
            }
        }
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The return value is how long the layout keeps the finished footer on screen: 0 after
        // success, with the title hidden, or mFinishDuration after a failure so failedText stays
        // readable. When no more data is flagged the title keeps nothingText and 0 is returned.
        super.onFinish(layout, success);
        if (!noMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            if (success) mTitleText.setVisibility(GONE);
            return success ? 0 : mFinishDuration;
        } else {
            return 0;
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Visibility is restored first on every transition so a title hidden by onFinish or by the
        // last switch cases reappears; with noMoreData set the text itself is left alone.
        mTitleText.setVisibility(View.VISIBLE);

        if (!noMoreData) {
            // 按新状态的序号更新标题
            switch (newState.ordinal()) {

                case 0:
                case 2:
                    mTitleText.setText(pullingText);
                    break;


                case 6:
                    mTitleText.setText(releaseText);
                    break;


                case 10:
                case 11:
                case 12:
                    mTitleText.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Primary colors are forwarded to the base class only for the FixedBehind spinner style;
        // in every other style the call is ignored.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    //</editor-fold>
}
