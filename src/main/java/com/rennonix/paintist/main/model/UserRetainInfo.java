/*
 * Stores a retention day count and a last retain date as a long; the explicit empty constructor
 * leaves both at 0.
 */
package com.rennonix.paintist.main.model;

public class UserRetainInfo implements IGsonUnconfuse {
  private int currentRetainDays;
  /**
   * The setters accept any value, including negatives, and nothing keeps the two fields
   * consistent.
   */
  private long lastRetainDate;

  public UserRetainInfo() {
  }

  public int getCurrentRetainDays() {
    return currentRetainDays;
  }

  public long getLastRetainDate() {
    return lastRetainDate;
  }

  public void setCurrentRetainDays(int currentRetainDays) {
    this.currentRetainDays = currentRetainDays;
  }

  public void setLastRetainDate(long lastRetainDate) {
    this.lastRetainDate = lastRetainDate;
  }
}
