/*
 * Banner variant with a title and content text, each with its own colour and shadow colour, plus a
 * source image URL and an action URL. Unlike the other banner types, its action URL can be
 * replaced after construction.
 */
package com.rennonix.paintist.main.model.banner;

public class SmallImageWithText extends BannerInfo {
    private String actionUrl;
    private String content;
    private String contentColor;
    private String contentShadowColor;
    private String sourceImageUrl;
    private String title;
    private String titleColor;
    private String titleShadowColor;

    /**
     * The sourceImgUrl argument is stored as sourceImageUrl, and the button values follow it.
     * actionUrl comes last, after btnTextColor, and all thirteen values are passed positionally
     * with twelve of them strings.
     */
    public SmallImageWithText(int type, String imageBgUrl, String title, String titleColor, String titleShadowColor, String content, String contentColor, String contentShadowColor, String sourceImgUrl, String btnBgColor, String btnText, String btnTextColor, String actionUrl) {
        super(type, imageBgUrl, btnBgColor, btnText, btnTextColor);
        this.title = title;
        this.titleColor = titleColor;
        this.titleShadowColor = titleShadowColor;
        this.content = content;
        this.contentColor = contentColor;
        this.contentShadowColor = contentShadowColor;
        this.sourceImageUrl = sourceImgUrl;
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public String getContent() {
        return this.content;
    }

    public String getContentColor() {
        return this.contentColor;
    }

    public String getContentShadowColor() {
        return this.contentShadowColor;
    }

    public String getSourceImageUrl() {
        return this.sourceImageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleColor() {
        return this.titleColor;
    }

    public String getTitleShadowColor() {
        return this.titleShadowColor;
    }

    /**
     * This is the only setter among the banner classes; every other field keeps the value the
     * constructor gave it.
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
