/*
 * Holds two GoodsInfo lists, daily_bounds and rewards, read from JSON and returned exactly as
 * stored.
 */
package com.rennonix.paintist.main.model;

import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;

import java.util.List;

public class SubscribeRewardInfo implements IGsonUnconfuse {

  /**
   * Under default Gson naming the JSON key must match the spelling daily_bounds exactly, or the
   * list stays null.
   */
  private List<GoodsInfo> daily_bounds;
  private List<GoodsInfo> rewards;

  public List<GoodsInfo> getDaily_bounds() {
    return daily_bounds;
  }

  public List<GoodsInfo> getRewards() {
    return rewards;
  }

  public void setDaily_bounds(List<GoodsInfo> daily_bounds) {
    this.daily_bounds = daily_bounds;
  }

  public void setRewards(List<GoodsInfo> rewards) {
    this.rewards = rewards;
  }
}
