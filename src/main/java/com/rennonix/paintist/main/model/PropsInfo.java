/*
 * Holds a prop entry made of a string id, a count and a long deadline. The no-argument constructor
 * lets Gson create instances, and the two-argument constructor sets id and count while deadline
 * stays 0.
 */
package com.rennonix.paintist.main.model;

import androidx.annotation.NonNull;

public class PropsInfo implements IGsonUnconfuse {
  private int count;
  private long deadline;
  private String id;

  public PropsInfo() {}

  public int getCount() {
    return count;
  }

  public long getDeadline() {
    return deadline;
  }

  public String getId() {
    return id;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setDeadline(long deadline) {
    this.deadline = deadline;
  }

  public void setId(String id) {
    this.id = id;
  }

  public PropsInfo(@NonNull String id, int count) {
    this.id = id;
    this.count = count;
  }
}
