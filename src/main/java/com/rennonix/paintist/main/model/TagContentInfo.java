package com.rennonix.paintist.main.model;

import c.p.e.w.c_2;

import java.util.List;

/**
 * Paging values are stored as given; nothing checks pageNum against totalPages or the list length
 * against pageSize.
 */
public class TagContentInfo implements IGsonUnconfuse {
  @c_2("items")
  private List<PictureItemInfo> pictureItemInfoList;

  @c_2("page_num")
  private int pageNum;

  @c_2("page_size")
  private int pageSize;

  @c_2("resource_base_url")
  private String resourceBaseUrl;

  /**
   * The cover url is kept apart from resourceBaseUrl and not combined with it here.
   */
  @c_2("tag_cover_image_url")
  private String tagCoverImageUrl;

  @c_2("total_pages")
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
