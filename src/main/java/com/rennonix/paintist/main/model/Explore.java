/*
 * Holds a base URL, a top group id and the list of ExploreGroup entries, fixed at construction and
 * read through getters. The list is stored and returned without copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class Explore {
    private String mBaseUrl;
    private int mTopGroupId;
    private List<ExploreGroup> mExploreGroupList;

    public Explore(String baseUrl, int topGroupId, List<ExploreGroup> exploreGroupList) {
        mBaseUrl = baseUrl;
        mTopGroupId = topGroupId;
        mExploreGroupList = exploreGroupList;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public List<ExploreGroup> getExploreGroupList() {
        return mExploreGroupList;
    }

    public int getTopGroupId() {
        return mTopGroupId;
    }
}
