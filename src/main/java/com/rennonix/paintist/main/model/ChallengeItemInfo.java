/*
 * Mutable detail record of one challenge, holding the same headline fields as ChallengeInfo plus a
 * resource base URL and the full list of ChallengeSessionInfo entries. Every field starts null and
 * is filled through its setter; nothing is validated or derived.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class ChallengeItemInfo implements IGsonUnconfuse {
  /** 头图 */
  private String challenge_cover_image_url;
  /** 挑战id */
  private String challenge_id;
  /** 副标题 */
  private String challenge_subtitle;
  /** 挑战标题 */
  private String challenge_title;
  /** base url */
  private String resource_base_url;
  /** 小节列表 */
  private List<ChallengeSessionInfo> session_items;
  /** 样式 */
  private ChallengeStyleInfo style_info;

  public String getChallenge_cover_image_url() {
    return challenge_cover_image_url;
  }

  public String getChallenge_id() {
    return challenge_id;
  }

  public String getChallenge_subtitle() {
    return challenge_subtitle;
  }

  public String getChallenge_title() {
    return challenge_title;
  }

  /**
   * Returned as stored, since nothing in this class joins it with the other fields.
   */
  public String getResource_base_url() {
    return resource_base_url;
  }

  /**
   * Returns the stored list itself, so callers that modify it change this record. It is null if
   * setSession_items was never called.
   */
  public List<ChallengeSessionInfo> getSession_items() {
    return session_items;
  }

  public ChallengeStyleInfo getStyle_info() {
    return style_info;
  }

  public void setChallenge_cover_image_url(String challenge_cover_image_url) {
    this.challenge_cover_image_url = challenge_cover_image_url;
  }

  public void setChallenge_id(String challenge_id) {
    this.challenge_id = challenge_id;
  }

  public void setChallenge_subtitle(String challenge_subtitle) {
    this.challenge_subtitle = challenge_subtitle;
  }

  public void setChallenge_title(String challenge_title) {
    this.challenge_title = challenge_title;
  }

  public void setResource_base_url(String resource_base_url) {
    this.resource_base_url = resource_base_url;
  }

  /**
   * Keeps the caller's list reference without copying it.
   */
  public void setSession_items(List<ChallengeSessionInfo> session_items) {
    this.session_items = session_items;
  }

  public void setStyle_info(ChallengeStyleInfo style_info) {
    this.style_info = style_info;
  }
}
