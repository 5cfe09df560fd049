/*
 * Builds the gallery's top banner list and hands it to the attached BannerView. The JSON comes
 * from the 'main' preferences under 'gallery_top_banner_data', with a built-in default JSON as
 * fallback. dismiss parses the 'banners' array and turns each entry into a banner model chosen by
 * its type field. getPicTag extracts the tag that type 1 entries need from their action URI.
 * Entries that fail to parse, have an unknown type or lack required data are skipped, so the view
 * may receive an empty list.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.ui.view.BannerView;
import app.ui.view.DismissView;

import app.common.Logger2;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.billing.BillingHelper;

import com.rennonix.paintist.main.model.banner.BannerInfo;
import com.rennonix.paintist.main.model.banner.LargeImage;
import com.rennonix.paintist.main.model.banner.LargeImageWithText;
import com.rennonix.paintist.main.model.banner.SmallImageWithText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPresenter extends AbstractPresenter<BannerView> implements DismissView {
    static {
        Logger2.getLogger(GalleryPresenter.class);
    }


    @Override
    public  void dismiss() {
        BannerView view = this.view;
        if (view == null) {
            return;
        }

        List<BannerInfo> banners = new ArrayList<>();
        // Built-in fallback, used when nothing is saved under the preferences key or the
        // preferences object is unavailable.
        String defaultBannerJson = "{\n    \"banners\":[\n        {\n            \"type\":0,\n            \"image_bg_url\":\"https://cdn.example/banner/topbanner_20221021%281%29.png\",\n            \"action_url\":\"paintist://opengroup?group_id=9\"\n        },\n        {\n            \"type\":0,\n            \"image_bg_url\":\"https://cdn.example/banner/banner-pic_22.09.png\",\n            \"action_url\":\"paintist://opengroup?group_id=5\"\n        },\n        {\n            \"type\":0,\n            \"image_bg_url\":\"https://cdn.example/banner/banner_pro_22.09.png\",\n            \"action_url\":\"paintist://openupgrade\"\n        },\n        {\n            \"type\":2,\n            \"image_bg_url\":\"https://cdn.example/banner/banner_facebook_22.09.png\",\n            \"title\":\"\",\n            \"title_color\":\"\",\n            \"title_shadow_color\":\"\",\n            \"title_italic\":\"true\",\n            \"text\":\"\",\n            \"text_color\":\"\",\n            \"text_italic\":\"true\",\n            \"btn_bg_color\":\"\",\n            \"btn_title\":\"\",\n            \"btn_title_color\":\"\",\n            \"url\":\"https://www.facebook.com/ExamplePage-100000000000001\",\n            \"action_url\":\"paintist://openfbpage?pageid=100000000000001\"\n        }\n    ]\n}";
        SharedPreferences prefs =
                view.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        String enterActivityBannerJson = prefs != null ? prefs.getString(
                "gallery_top_banner_data",
                defaultBannerJson) : defaultBannerJson;
        // Starts as an empty array, so a failed parse of the outer JSON yields an empty banner
        // list. An object with no 'banners' array gives null and skips the loop the same way.
        JSONArray bannerDataArray = new JSONArray();
        try {
            JSONObject bannerDataJson = new JSONObject(enterActivityBannerJson);
            bannerDataArray = bannerDataJson.optJSONArray("banners");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (bannerDataArray != null) {
            for (int i = 0; i < bannerDataArray.length(); i++) {
                BannerInfo bannerInfo = null;
                // Each entry is parsed in its own try block, so a malformed entry drops only
                // itself.
                try {
                    JSONObject bannerJson = bannerDataArray.getJSONObject(i);
                    // A missing type becomes -1 and falls into the default branch, producing no
                    // banner.
                    int type = bannerJson.optInt("type", -1);
                    String imageBgUrl = bannerJson.optString("image_bg_url", "");
                    String btnBgColor = bannerJson.optString("btn_bg_color", "");
                    String btnTitle = bannerJson.optString("btn_title", "");
                    String btnTitleColor = bannerJson.optString("btn_title_color", "");
                    // Type 0 banners are hidden for pro users
                    if (type != 0
                            || !BillingHelper.getInstance(view.getContext()).isPro()) {
                        // Type 0 builds a large image carrying the 'openupgrade' marker and its
                        // action URL. Type 1 needs a pic_tag from a paintist-scheme gotag URI and
                        // is dropped without one. Types 2 and 3 build text banners from their
                        // extra fields. Any other type is ignored.
                        switch (type) {
                            case 0:
                                String upgradeUrl = bannerJson.optString("action_url");
                                bannerInfo = new LargeImage(type, imageBgUrl,
                                        btnBgColor,btnTitle,
                                        btnTitleColor,
                                        "openupgrade", upgradeUrl);
                                break;
                            case 1:
                                String actionUrl = bannerJson.optString("action_url");
                                String picTag = getPicTag(actionUrl);
                                if (!TextUtils.isEmpty(picTag)) {
                                    bannerInfo = new LargeImage(type, imageBgUrl,
                                            btnBgColor,btnTitle,
                                            btnTitleColor,
                                            picTag);
                                }
                                break;
                            case 2:
                                String title = bannerJson.optString("title", "");
                                String titleColor = bannerJson.optString("title_color", "");
                                String titleShadowColor = bannerJson.optString("title_shadow_color", "");
                                String text = bannerJson.optString("text", "");
                                String textColor = bannerJson.optString("text_color", "");
                                String textUrl = bannerJson.optString("action_url");
                                bannerInfo = new LargeImageWithText(type, imageBgUrl,title,titleColor,titleShadowColor,text,textColor,textUrl,btnBgColor,btnTitle,btnTitleColor);
                                break;
                            case 3:
                                String infoTitle = bannerJson.optString("title", "");
                                String infoTitleColor = bannerJson.optString("title_color", "");
                                String infoTitleShadowColor = bannerJson.optString("title_shadow_color", "");
                                String infoText = bannerJson.optString("text", "");
                                String infoTextColor = bannerJson.optString("text_color", "");
                                String textShadowColor = bannerJson.optString("text_shadow_color", "");
                                String imageUrl = bannerJson.optString("image_url", "");
                                String infoUrl = bannerJson.optString("action_url");
                                bannerInfo = new SmallImageWithText(type, imageBgUrl,infoTitle,infoTitleColor,infoTitleShadowColor,infoText,infoTextColor,textShadowColor,imageUrl,btnBgColor,btnTitle,btnTitleColor,infoUrl);
                                break;
                            default:
                                break;
                        }
                        if (bannerInfo != null) {
                            banners.add(bannerInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Whenever a view is attached it receives a list, which is empty when no entry could be
        // built.
        view.showBanners(banners);
    }

    private String getPicTag(String uri) {
        view.getContext();
        String colorId = null;
        if (!TextUtils.isEmpty(uri)) {
            Uri targetUri = Uri.parse(uri.toLowerCase());
            if ("paintist".equals(targetUri.getScheme())
                    && "gotag".equalsIgnoreCase(targetUri.getHost())) {
                colorId = targetUri.getQueryParameter("pic_tag");
            }
        }
        return colorId;
    }
}
