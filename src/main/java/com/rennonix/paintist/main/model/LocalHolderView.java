/*
 * Binds one home banner item to a BannerInfo. initView looks up the widgets of one of four
 * layouts, chosen by layoutId 0 to 3, and stores them in fields. updateUI later reads those
 * fields: it loads the background and styles the button for any type, sets title and content for
 * types 2 and 3, and for type 3 also loads a side image and decides the VIP badge. The banner type
 * has to match the layout, because the type branches use views that only those layouts look up.
 */
package com.rennonix.paintist.main.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import app.asset.loader.AppContextHolder;
import app.prefs.AppUtils;
import app.prefs.VideoPrefs;
import ui.home.banner.BannerViewHolder;
import app.files.ColorFillResource;
import app.billing.BillingHelper;

import com.rennonix.paintist.main.model.banner.BannerInfo;
import com.rennonix.paintist.main.model.banner.LargeImageWithText;
import com.rennonix.paintist.main.model.banner.SmallImageWithText;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class LocalHolderView extends BannerViewHolder {
    /**
     * Taken from itemView in the constructor and used for Glide loads and dp conversion.
     */
    private Context mContext;
    /**
     * Host Activity; updateUI stops when it is null, finishing or destroyed, and type 3 uses it
     * for the resource, video-flag and billing lookups.
     */
    private Activity mActivity;

    /**
     * Only layout 3 sets imageView and ivVip; layouts 1 to 3 set mBtnTextView; every listed layout
     * sets imageBgView.
     */
    private ImageView imageView;
    private ImageView imageBgView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mBtnTextView;
    private AppCompatImageView ivVip;

    public LocalHolderView(@NonNull View itemView, int layoutId, Activity activity) {
        super(itemView, layoutId);
        this.mContext = itemView.getContext();
        this.mActivity = activity;
    }

    @Override
    public void initView(
            @NonNull View itemView,
            int layoutId
    ) {
        // Each case fills only the fields its layout has; the rest keep their current value, which
        // is null on a new holder, and an unknown layoutId sets none.
        switch (layoutId) {
            case 0:
                imageBgView = itemView.findViewById(R.id.iv_large_image_pro_bg);
                break;

            case 1:
                imageBgView = itemView.findViewById(R.id.iv_large_image_only_bg);
                mBtnTextView = itemView.findViewById(R.id.tv_large_image_only_open);
                break;

            case 2:
                imageBgView = itemView.findViewById(R.id.iv_large_image_with_text_bg);
                mTitleTextView = itemView.findViewById(R.id.tv_large_image_with_text_title);
                mContentTextView = itemView.findViewById(R.id.tv_large_image_with_text_content);
                mBtnTextView = itemView.findViewById(R.id.tv_large_image_with_text_open);
                break;

            case 3:
                imageBgView = itemView.findViewById(R.id.iv_small_image_with_text_bg);
                imageView = itemView.findViewById(R.id.iv_small_image_with_text);
                mTitleTextView = itemView.findViewById(R.id.tv_small_image_with_text_title);
                mContentTextView = itemView.findViewById(R.id.tv_small_image_with_text_content);
                mBtnTextView = itemView.findViewById(R.id.tv_small_image_with_text_open);
                ivVip = itemView.findViewById(R.id.iv_vip_video);
                break;
        }
    }

    @Override
    public void updateUI(BannerInfo bannerData) {
        if (this.mContext == null) {
            return;
        }

        // Glide rejects loads for a destroyed Activity, so binding stops here when the host is
        // finishing or gone, and no view changes.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // imageBgView is found in every layout, so the background loads for any banner type.
        Glide.with(mContext)
                .load(bannerData.getImageBgUrl())
                .into(imageBgView);

        // Color strings reach Color.parseColor only when non-empty; a string it cannot parse, such
        // as "red1", throws IllegalArgumentException out of updateUI.
        String btnBgColor = bannerData.getBtnBgColor();
        if (btnBgColor != null && !btnBgColor.isEmpty()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(btnBgColor));
            // 17 dp passed through dpToPx gives the rounded corners; when no color is given the
            // button keeps its old background.
            drawable.setCornerRadius(AppContextHolder.dpToPx(mContext, 17.0f));
            if (mBtnTextView != null) {
                mBtnTextView.setBackground(drawable);
            }
        }

        // Three cases: null leaves visibility as it is, "" gives GONE, and any other text such as
        // "Open" gives VISIBLE with that text.
        String btnText = bannerData.getBtnText();
        if (btnText != null && mBtnTextView != null) {
            if (!btnText.isEmpty()) {
                mBtnTextView.setVisibility(View.VISIBLE);
                mBtnTextView.setText(btnText);
            } else {
                mBtnTextView.setVisibility(View.GONE);
            }
        }

        String btnTextColor = bannerData.getBtnTextColor();
        if (btnTextColor != null && !btnTextColor.isEmpty()) {
            if (mBtnTextView != null) {
                mBtnTextView.setTextColor(Color.parseColor(btnTextColor));
            }
        }

        // Types 0 and 1 need nothing beyond the shared steps above; types 2 and 3 cast to their
        // subclasses and use the title and content views without null checks.
        switch (bannerData.getType()) {
            case 2:
                LargeImageWithText bannerData1 = (LargeImageWithText) bannerData;
                String title1 = bannerData1.getTitle();
                // A title that is blank after trim, such as "  ", hides the view; otherwise the
                // untrimmed title is shown. Content follows the same rule.
                if (title1 != null && !TextUtils.isEmpty(title1.trim())) {
                    mTitleTextView.setVisibility(View.VISIBLE);
                    mTitleTextView.setText(bannerData1.getTitle());
                } else {
                    mTitleTextView.setVisibility(View.GONE);
                }

                String titleColor1 = bannerData1.getTitleColor();
                if (titleColor1 != null && !titleColor1.isEmpty()) {
                    mTitleTextView.setTextColor(Color.parseColor(titleColor1));
                }

                String titleShadowColor1 = bannerData1.getTitleShadowColor();
                if (titleShadowColor1 != null && !titleShadowColor1.isEmpty()) {
                    // Radius 1 px, no horizontal offset and 8 px down, in the given shadow color.
                    mTitleTextView.setShadowLayer(1.0f, 0.0f, 8.0f, Color.parseColor(titleShadowColor1));
                }

                String content1 = bannerData1.getContent();
                if (content1 != null && !TextUtils.isEmpty(content1.trim())) {
                    mContentTextView.setVisibility(View.VISIBLE);
                    mContentTextView.setText(bannerData1.getContent());
                } else {
                    mContentTextView.setVisibility(View.GONE);
                }

                String contentColor1 = bannerData1.getContentColor();
                if (contentColor1 != null && !contentColor1.isEmpty()) {
                    mContentTextView.setTextColor(Color.parseColor(contentColor1));
                }
                break;

            case 3:
                SmallImageWithText bannerData3 = (SmallImageWithText) bannerData;
                // Unlike type 2, a null title leaves the current text and visibility unchanged,
                // and a blank title is shown as is.
                if (bannerData3.getTitle() != null) {
                    mTitleTextView.setText(bannerData3.getTitle());
                }

                String titleColor3 = bannerData3.getTitleColor();
                if (titleColor3 != null && !titleColor3.isEmpty()) {
                    mTitleTextView.setTextColor(Color.parseColor(titleColor3));
                }

                String titleShadowColor3 = bannerData3.getTitleShadowColor();
                if (titleShadowColor3 != null && !titleShadowColor3.isEmpty()) {
                    mTitleTextView.setShadowLayer(1.0f, 0f, 8f, Color.parseColor(titleShadowColor3));
                }

                if (bannerData3.getContent() != null) {
                    mContentTextView.setText(bannerData3.getContent());
                }

                String contentColor3 = bannerData3.getContentColor();
                if (contentColor3 != null && !contentColor3.isEmpty()) {
                    mContentTextView.setTextColor(Color.parseColor(contentColor3));
                }

                String contentShadowColor3 = bannerData3.getContentShadowColor();
                if (contentShadowColor3 != null && !contentShadowColor3.isEmpty()) {
                    mContentTextView.setShadowLayer(1.0f, 0f, 8f, Color.parseColor(contentShadowColor3));
                }

                String sourceImageUrl3 = bannerData3.getSourceImageUrl();
                // The side image loads only when a URL is present; otherwise imageView keeps its
                // current drawable.
                if (sourceImageUrl3 != null) {
                    Glide.with(mContext)
                            .load(sourceImageUrl3)
                            .into(imageView);
                }

                if (mActivity != null) {
                    // The action URL selects the color-fill resource; if none is found the method
                    // returns and the badge stays as it was.
                    ColorFillResource resource = AppUtils.findColorFillResource(mActivity, bannerData3.getActionUrl());
                    if (resource == null) {
                        return;
                    }

                    boolean isOpenByRewardedVideo = VideoPrefs.getVideoFlag(mActivity, resource.name);
                    boolean isImgVip = resource.flag;
                    // Pro state wins: a pro user on a flagged picture sees the pro label drawable,
                    // and the check below is skipped.
                    if (BillingHelper.getCheckInHelper(mActivity).isPro()
                            && isImgVip) {
                        ivVip.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_vector_label_pro));
                        ivVip.setVisibility(View.VISIBLE);
                        return;
                    }

                    // For every other case the badge shows only for a flagged picture not opened
                    // by rewarded video. For example, flag true with video flag false gives
                    // VISIBLE, flag true with video flag true gives GONE, and flag false gives
                    // GONE. When shown it keeps whatever drawable ivVip already had.
                    if (!isOpenByRewardedVideo && isImgVip) {
                        ivVip.setVisibility(View.VISIBLE);
                    } else {
                        ivVip.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
