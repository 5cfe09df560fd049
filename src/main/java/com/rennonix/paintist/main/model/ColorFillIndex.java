/*
 * Ties one index number and color int to the list of Area objects that use them, plus a separately
 * kept total count.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class ColorFillIndex {
    private int index;
    private int color;
    private List<Area> areaList;
    /**
     * Not set by the constructor, so it reads 0 until setTotalCount is called. It is independent
     * of areaList's size.
     */
    private int totalCount;

    public ColorFillIndex(int index, int color, List<Area> areaList) {
        this.index = index;
        this.color = color;
        this.areaList = areaList;
    }

    public List<Area> getAreaList() {
        return areaList;
    }

    public int getColor() {
        return color;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "ColorFillIndex{" +
                "index=" + index +
                ", color=" + color +
                ", areaList=" + areaList +
                ", totalCount=" + totalCount +
                '}';
    }
}
