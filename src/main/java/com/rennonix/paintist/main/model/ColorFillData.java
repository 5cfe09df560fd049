/*
 * Groups a list of ColorFillIndex entries under one id and counts their areas.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class ColorFillData {
    private String mId;
    private List<ColorFillIndex> mColorIndexItemList;

    public ColorFillData(String id, List<ColorFillIndex> colorIndexItemList) {
        mId =id;
        mColorIndexItemList = colorIndexItemList;
    }

    public List<ColorFillIndex> getColorIndexItemList() {
        return mColorIndexItemList;
    }

    /**
     * Sums the area list sizes of every index; for example, indexes with 3, 0 and 5 areas give 8.
     * An empty list gives 0, and both the list and every area list must be non-null.
     */
    public int getCurrentAreaCount(){
        int count = 0;
        for (ColorFillIndex colorFillIndex:mColorIndexItemList){
            count += colorFillIndex.getAreaList().size();
        }
        return count;
    }

    public String getId() {
        return mId;
    }
}
