/*
 * Wraps a list of PictureItemInfo entries together with a resource base URL stored alongside them.
 */
package com.rennonix.paintist.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimilarRecommendPictureInfo implements IGsonUnconfuse {
  private List<PictureItemInfo> items;

  /**
   * Read from the resource_base_url key, while under default Gson naming the items list uses its
   * field name as its key.
   */
  @SerializedName("resource_base_url")
  private String resourceBaseUrl;

  public List<PictureItemInfo> getItems() {
    return items;
  }

  public String getResourceBaseUrl() {
    return resourceBaseUrl;
  }

  public void setItems(List<PictureItemInfo> items) {
    this.items = items;
  }

  public void setResourceBaseUrl(String resourceBaseUrl) {
    this.resourceBaseUrl = resourceBaseUrl;
  }
}
