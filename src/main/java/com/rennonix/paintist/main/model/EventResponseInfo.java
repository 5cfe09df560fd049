/*
 * Wraps a settable list of EventInfo entries, which is null until set and returned without
 * copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class EventResponseInfo {
  private List<EventInfo> activity_items;

  public List<EventInfo> getActivity_items() {
    return activity_items;
  }

  public void setActivity_items(List<EventInfo> activity_items) {
    this.activity_items = activity_items;
  }
}
