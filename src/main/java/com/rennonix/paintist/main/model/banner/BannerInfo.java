/*
 * Abstract base for banner entries: it holds the background image URL, the button's text and
 * colours, and an int type. All five are set once by the constructor and exposed only through
 * getters, so every subclass shares them unchanged.
 */
package com.rennonix.paintist.main.model.banner;

public abstract class BannerInfo {
    private String btnBgColor;
    private String btnText;
    private String btnTextColor;
    private String imageBgUrl;
    private int type;

    public BannerInfo(int type, String imageBgUrl, String btnBgColor, String btnText, String btnTextColor) {
        this.type = type;
        this.imageBgUrl = imageBgUrl;
        this.btnBgColor = btnBgColor;
        this.btnText = btnText;
        this.btnTextColor = btnTextColor;
    }

    public String getBtnBgColor() {
        return this.btnBgColor;
    }

    public String getBtnText() {
        return this.btnText;
    }

    public String getBtnTextColor() {
        return this.btnTextColor;
    }

    public String getImageBgUrl() {
        return this.imageBgUrl;
    }

    public int getType() {
        return this.type;
    }
}
