/*
 * Banner variant carrying a title and content text with their colours, a title shadow colour and
 * an action URL. All are set once in the constructor and read through getters, and toString builds
 * a debug string from these text fields.
 */
package com.rennonix.paintist.main.model.banner;

import app.util.MessageHelper;

public class LargeImageWithText extends BannerInfo {
    private String actionUrl;
    private String content;
    private String contentColor;
    private String title;
    private String titleColor;
    private String titleShadowColor;

    /**
     * The adLink argument is stored as actionUrl. The argument order differs from the base
     * constructor: the three button values come after adLink here, and all are strings, so a
     * swapped argument compiles without error.
     */
    public LargeImageWithText(int type, String imageBgUrl, String title, String titleColor, String titleShadowColor, String content, String contentColor, String adLink, String btnBgColor, String btnText, String btnTextColor) {
        super(type, imageBgUrl, btnBgColor, btnText, btnTextColor);
        this.title = title;
        this.titleColor = titleColor;
        this.titleShadowColor = titleShadowColor;
        this.content = content;
        this.contentColor = contentColor;
        this.actionUrl = adLink;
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
     * Only the six fields declared in this class are passed to MessageHelper, so the inherited
     * base fields and type do not appear in the result. Each call receives the builder, one field
     * value, a quote character and the label for the next field; the last call ends with a quote
     * and a closing brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = MessageHelper.newStringBuilder("LargeImageWithText{title='");
        MessageHelper.buildStringCharString(sb, this.title, '\'', ", titleColor='");
        MessageHelper.buildStringCharString(sb, this.titleColor, '\'', ", titleShadowColor='");
        MessageHelper.buildStringCharString(sb, this.titleShadowColor, '\'', ", content='");
        MessageHelper.buildStringCharString(sb, this.content, '\'', ", contentColor='");
        MessageHelper.buildStringCharString(sb, this.contentColor, '\'', ", actionUrl='");
        return MessageHelper.buildStringTwoChars(sb, this.actionUrl, '\'', '}');
    }
}
