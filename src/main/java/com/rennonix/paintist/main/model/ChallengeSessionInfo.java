/*
 * Mutable record of one challenge session, with a plain getter and setter for its description, id,
 * title and a nested PictureItemInfo.
 */
package com.rennonix.paintist.main.model;

public final class ChallengeSessionInfo implements IGsonUnconfuse {
  /** 摘要 */
  private String session_description;
  /** 小节id */
  private String session_id;
  /** 图片信息 */
  private PictureItemInfo session_pic_item;
  /** 小节标题 */
  private String session_title;

  public String getSession_description() {
    return session_description;
  }

  public String getSession_id() {
    return session_id;
  }

  /**
   * Returns the nested PictureItemInfo object itself, or null if setSession_pic_item was never
   * called. Edits made to the returned object affect this session.
   */
  public PictureItemInfo getSession_pic_item() {
    return session_pic_item;
  }

  public String getSession_title() {
    return session_title;
  }

  public void setSession_description(String session_description) {
    this.session_description = session_description;
  }

  public void setSession_id(String session_id) {
    this.session_id = session_id;
  }

  public void setSession_pic_item(PictureItemInfo session_pic_item) {
    this.session_pic_item = session_pic_item;
  }

  public void setSession_title(String session_title) {
    this.session_title = session_title;
  }
}
