/*
 * Pairs a greeting card id with the PictureItemInfo it displays, using plain accessors with no
 * validation; both fields stay null until set.
 */
package com.rennonix.paintist.main.model;

public final class GreetingCardItemInfo implements IGsonUnconfuse {
    private String id;
    private PictureItemInfo pictureItemInfo;

    public String getId() {
        return id;
    }

    public PictureItemInfo getPictureItemInfo() {
        return pictureItemInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPictureItemInfo(PictureItemInfo pictureItemInfo) {
        this.pictureItemInfo = pictureItemInfo;
    }
}
