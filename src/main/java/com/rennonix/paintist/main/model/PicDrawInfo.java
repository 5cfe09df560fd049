/*
 * Keeps one picture's drawing progress: id, total seed count, the user's points, last selected
 * color, finished flag, modification time, source type and lock flag. The constructor sets every
 * value once, and only the finished flag can change afterward, through setFillFinished.
 */
package com.rennonix.paintist.main.model;

import android.graphics.Point;

import java.util.List;

public class PicDrawInfo {
  // picture id
  private String mId;
  // picture total seed count
  private int mTotalSeedCount;
  // user draw info list
  private List<Point> mPointList;
  // last select color
  private int mLastSelectedColor;
  // fill is finished or not
  private boolean mIsFillFinished;
  // last modified time
  private long mLastModifiedTime;
  // source type
  private int mSourceType;
  // is source lock or not
  private boolean mIsSourceLock;

  /**
   * The list passed as fillInfo is stored by reference, so later changes to it show through
   * getPointList, and no argument is checked for null or range.
   */
  public PicDrawInfo(String id, int totalSeedCount, List<Point> fillInfo, int lastSelectedColor,
      boolean isFillFinished, long modifiedTime, int sourceType, boolean isSourceLock) {
    mId = id;
    mTotalSeedCount = totalSeedCount;
    mPointList = fillInfo;
    mLastSelectedColor = lastSelectedColor;
    mIsFillFinished = isFillFinished;
    mLastModifiedTime = modifiedTime;
    mSourceType = sourceType;
    mIsSourceLock = isSourceLock;
  }

  public String getId() {
    return mId;
  }

  public long getLastModifiedTime() {
    return mLastModifiedTime;
  }

  public int getLastSelectedColor() {
    return mLastSelectedColor;
  }

  public List<Point> getPointList() {
    return mPointList;
  }

  public int getSourceType() {
    return mSourceType;
  }

  public int getTotalSeedCount() {
    return mTotalSeedCount;
  }

  public boolean isFillFinished() {
    return mIsFillFinished;
  }

  public boolean isSourceLock() {
    return mIsSourceLock;
  }

  /**
   * This is the only mutator, so the finished flag can flip without rebuilding the object while
   * every other field keeps its constructor value.
   */
  public void setFillFinished(boolean fillFinished) {
    mIsFillFinished = fillFinished;
  }
}
