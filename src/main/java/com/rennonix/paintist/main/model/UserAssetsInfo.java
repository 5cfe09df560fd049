package com.rennonix.paintist.main.model;

import java.util.List;

/**
 * The user's assets as stored under "user_assets": the props held (gold coins, diamonds, tips,
 * paint buckets) with their counts. Null until set.
 */
public class UserAssetsInfo implements IGsonUnconfuse {
  private List<PropsInfo> props;

  public List<PropsInfo> getProps() {
    return props;
  }

  public void setProps(List<PropsInfo> props) {
    this.props = props;
  }
}
