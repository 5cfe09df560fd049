/*
 * Banner variant that adds a tag and an optional action URL to the base banner fields.
 */
package com.rennonix.paintist.main.model.banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LargeImage extends BannerInfo {
    @Nullable
    private String actionUrl;
    private String tag;

    public LargeImage(int type, String imageBgUrl, String btnBgColor, String btnText, String btnTextColor, String tag) {
        super(type, imageBgUrl, btnBgColor, btnText, btnTextColor);
        this.tag = tag;
    }

    @Nullable
    public String getActionUrl() {
        return this.actionUrl;
    }

    public String getTag() {
        return this.tag;
    }

    public LargeImage(int type, String imageBgUrl, String btnBgColor, String btnText, String btnTextColor, String tag, @NonNull String actionUrl) {
        this(type, imageBgUrl, btnBgColor, btnText, btnTextColor, tag);
        this.actionUrl = actionUrl;
    }
}
