/*
 * Mutable record of one event entry, with a plain getter and setter for each field: title,
 * content, a picture URL, and an action button label paired with an action URL.
 */
package com.rennonix.paintist.main.model;

public final class EventInfo implements IGsonUnconfuse {
  /** 内容 */
  private String content;
  /** 按钮标题 */
  private String action_button;
  /** 按钮路径 */
  private String action_url;
  /** 图片链接 */
  private String picture_url;
  /** 标题 */
  private String title;

  public String getAction_button() {
    return action_button;
  }

  /**
   * Returned as stored, because this class neither checks nor resolves the URL. It is null until
   * setAction_url is called.
   */
  public String getAction_url() {
    return action_url;
  }

  public String getContent() {
    return content;
  }

  public String getPicture_url() {
    return picture_url;
  }

  public String getTitle() {
    return title;
  }

  public void setAction_button(String action_button) {
    this.action_button = action_button;
  }

  public void setAction_url(String action_url) {
    this.action_url = action_url;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setPicture_url(String picture_url) {
    this.picture_url = picture_url;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
