/*
 * Holds a lottery state read from JSON: whether a video must currently be watched, a last update
 * value, and remaining and total counts. Each value is read and written through plain getters and
 * setters with no checks.
 */
package com.rennonix.paintist.main.model;

import com.google.gson.annotations.SerializedName;

public class LotteryStatus implements IGsonUnconfuse {
  @SerializedName("current_need_watch_video")
  private boolean currentNeedWatchVideo;

  @SerializedName("last_update_date")
  private long lastUpdateDate;

  /**
   * Nothing here relates remainCount to totalCount, and both stay 0 when their keys are missing.
   */
  @SerializedName("remain_count")
  private int remainCount;

  @SerializedName("total_count")
  private int totalCount;

  public long getLastUpdateDate() {
    return lastUpdateDate;
  }

  public int getRemainCount() {
    return remainCount;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public boolean isCurrentNeedWatchVideo() {
    return currentNeedWatchVideo;
  }

  public void setCurrentNeedWatchVideo(boolean currentNeedWatchVideo) {
    this.currentNeedWatchVideo = currentNeedWatchVideo;
  }

  public void setLastUpdateDate(long lastUpdateDate) {
    this.lastUpdateDate = lastUpdateDate;
  }

  public void setRemainCount(int remainCount) {
    this.remainCount = remainCount;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }
}
