/*
 * Describes one explore group: an int id, a title, a subtitle, a cover image URL and the
 * ColorFillInfo entries in it. All of these are set once in the constructor, with no setters.
 */
package com.rennonix.paintist.main.model;

import java.util.ArrayList;

public class ExploreGroup {
    private int mGroupId;
    private String mGroupTitle;
    private String mGroupSubtitle;
    private String mGroupCoverImageUrl;
    private ArrayList<ColorFillInfo> mColorFillInfoList;

    public ExploreGroup(int groupId
            , String groupTitle
            , String groupSubtitle
            , String groupCoverImageUrl
            , ArrayList<ColorFillInfo> colorFillInfoList) {
        mGroupId = groupId;
        mGroupTitle = groupTitle;
        mGroupSubtitle = groupSubtitle;
        mGroupCoverImageUrl = groupCoverImageUrl;
        mColorFillInfoList = colorFillInfoList;
    }

    /**
     * Returns the stored ArrayList itself, so callers that add or remove entries change this
     * group's contents. It is null if the constructor was given null.
     */
    public ArrayList<ColorFillInfo> getColorFillInfoList() {
        return mColorFillInfoList;
    }

    public String getGroupCoverImageUrl() {
        return mGroupCoverImageUrl;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public String getGroupSubtitle() {
        return mGroupSubtitle;
    }

    public String getGroupTitle() {
        return mGroupTitle;
    }
}
