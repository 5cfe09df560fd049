/*
 * Holds one page of pictures under a tag: the PictureItemInfo list, page number, page size, total
 * page count, resource base URL and the tag's cover image URL. Gson maps every field through its
 * @SerializedName key, so the Java names differ from the JSON keys.
 */
package com.rennonix.paintist.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagContentInfo implements IGsonUnconfuse {
  /**
   * The JSON key is items, but the list is exposed as getPictureItemInfoList.
   */
  @SerializedName("items")
  private List<PictureItemInfo> pictureItemInfoList;

  /**
   * Nothing here relates pageNum, pageSize and totalPages, so any test of whether more pages
   * remain is left to callers, and all three are 0 when their keys are missing.
   */
  @SerializedName("page_num")
  private int pageNum;

  @SerializedName("page_size")
  private int pageSize;

  @SerializedName("resource_base_url")
  private String resourceBaseUrl;

  @SerializedName("tag_cover_image_url")
  private String tagCoverImageUrl;

  @SerializedName("total_pages")
  private int totalPages;

  public int getPageNum() {
    return pageNum;
  }

  public int getPageSize() {
    return pageSize;
  }

  public List<PictureItemInfo> getPictureItemInfoList() {
    return pictureItemInfoList;
  }

  public String getResourceBaseUrl() {
    return resourceBaseUrl;
  }

  public String getTagCoverImageUrl() {
    return tagCoverImageUrl;
  }

  public int getTotalPages() {
    return totalPages;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setPictureItemInfoList(List<PictureItemInfo> pictureItemInfoList) {
    this.pictureItemInfoList = pictureItemInfoList;
  }

  public void setResourceBaseUrl(String resourceBaseUrl) {
    this.resourceBaseUrl = resourceBaseUrl;
  }

  public void setTagCoverImageUrl(String tagCoverImageUrl) {
    this.tagCoverImageUrl = tagCoverImageUrl;
  }

  public void setTotalPages(int totalPages) {
    this.totalPages = totalPages;
  }
}
