/*
 * Bundles a base URL, an update time and a list of ColorFillInfo entries, set once in the
 * constructor and exposed only through getters and toString.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class DailyRecommend {
    private String mBaseUrl;
    private long mUpdateTime;
    private List<ColorFillInfo> mColorFillInfoList;

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getColorFillInfoList.
     */
    public DailyRecommend(String baseUrl, long updateTime, List<ColorFillInfo> colorFillInfoList) {
        mBaseUrl = baseUrl;
        mUpdateTime = updateTime;
        mColorFillInfoList = colorFillInfoList;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public List<ColorFillInfo> getColorFillInfoList() {
        return mColorFillInfoList;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DailyRecommend{");
        sb.append("mBaseUrl='").append(mBaseUrl).append('\'');
        sb.append(", mUpdateTime=").append(mUpdateTime);
        sb.append(", mColorFillInfoList=").append(mColorFillInfoList);
        sb.append('}');
        return sb.toString();
    }
}
