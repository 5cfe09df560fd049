/*
 * Describes one picture entry read from JSON: an id, an integer type, flags for unlock, gif,
 * colorful thumb, hot and new, a resource identifier, a publish time and a tag list. The class is
 * final and has only getters and setters, so Gson fills the snake_case fields directly.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class PictureItemInfo implements IGsonUnconfuse {
  private String id;
  /**
   * The int values of type are not defined here; a missing key leaves it 0 and leaves each boolean
   * false.
   */
  private int type;
  private boolean need_unlock;
  private String resource_identifier;
  private boolean has_gif;
  private boolean has_colorful_thumb;
  private boolean is_hot;
  private boolean is_new;
  /**
   * The publish time stays an unparsed String, and no format check happens here, so any conversion
   * is left to callers.
   */
  private String publish_time;
  /**
   * getTags returns the stored list itself, or null when the key was missing.
   */
  private List<String> tags;

  public String getId() {
    return id;
  }

  public String getPublish_time() {
    return publish_time;
  }

  public String getResource_identifier() {
    return resource_identifier;
  }

  public List<String> getTags() {
    return tags;
  }

  public int getType() {
    return type;
  }

  /**
   * Boolean getters put "is" in front of the field name, which gives names such as isHas_gif and
   * isIs_hot.
   */
  public boolean isHas_colorful_thumb() {
    return has_colorful_thumb;
  }

  public boolean isHas_gif() {
    return has_gif;
  }

  public boolean isIs_hot() {
    return is_hot;
  }

  public boolean isIs_new() {
    return is_new;
  }

  public boolean isNeed_unlock() {
    return need_unlock;
  }

  public void setHas_colorful_thumb(boolean has_colorful_thumb) {
    this.has_colorful_thumb = has_colorful_thumb;
  }

  public void setHas_gif(boolean has_gif) {
    this.has_gif = has_gif;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIs_hot(boolean is_hot) {
    this.is_hot = is_hot;
  }

  public void setIs_new(boolean is_new) {
    this.is_new = is_new;
  }

  public void setNeed_unlock(boolean need_unlock) {
    this.need_unlock = need_unlock;
  }

  public void setPublish_time(String publish_time) {
    this.publish_time = publish_time;
  }

  public void setResource_identifier(String resource_identifier) {
    this.resource_identifier = resource_identifier;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public void setType(int type) {
    this.type = type;
  }
}
