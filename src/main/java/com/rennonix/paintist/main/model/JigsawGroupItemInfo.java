/*
 * Describes one jigsaw group: its id, a picture count and the ColorFillInfo items of the group.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class JigsawGroupItemInfo implements IGsonUnconfuse {
    private String jigsawGroupId;
    /**
     * Stored on its own and 0 until set; nothing here keeps it equal to picItems.size().
     */
    private int jigsawPicCount;
    private List<ColorFillInfo> picItems;

    public String getJigsawGroupId() {
        return jigsawGroupId;
    }

    public int getJigsawPicCount() {
        return jigsawPicCount;
    }

    public List<ColorFillInfo> getPicItems() {
        return picItems;
    }

    public void setJigsawGroupId(String jigsawGroupId) {
        this.jigsawGroupId = jigsawGroupId;
    }

    public void setJigsawPicCount(int jigsawPicCount) {
        this.jigsawPicCount = jigsawPicCount;
    }

    public void setPicItems(List<ColorFillInfo> picItems) {
        this.picItems = picItems;
    }
}
