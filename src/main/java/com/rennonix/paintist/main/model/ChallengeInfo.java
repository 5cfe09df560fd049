/*
 * Mutable summary of one challenge, with a plain getter and setter for each field: cover image
 * URL, id, subtitle, title, a session count and a nested style record. Unlike ChallengeItemInfo,
 * it carries only the number of sessions, not the sessions themselves or a resource base URL.
 */
package com.rennonix.paintist.main.model;

public final class ChallengeInfo implements IGsonUnconfuse {
  private String challenge_cover_image_url;

  private String challenge_id;

  private String challenge_subtitle;

  private String challenge_title;

  /**
   * Defaults to 0 until set, and nothing ties it to an actual list of sessions.
   */
  private int session_count;

  /**
   * Null until setStyle_info is called, so readers must allow for a missing style.
   */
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

  public int getSession_count() {
    return session_count;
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

  public void setSession_count(int session_count) {
    this.session_count = session_count;
  }

  public void setStyle_info(ChallengeStyleInfo style_info) {
    this.style_info = style_info;
  }
}
