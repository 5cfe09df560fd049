/*
 * Mutable set of five style strings for a challenge, each with a plain getter and setter: two
 * background layer images, a box picture, a solid background color and a show type.
 */
package com.rennonix.paintist.main.model;

public final class ChallengeStyleInfo implements IGsonUnconfuse {
  /** 底层背景图 */
  private String bg_layer_bottom;
  /** 上层背景图 */
  private String bg_layer_top;
  /** 宝盒图 */
  private String box_picture;
  /** 纯色背景色 */
  private String default_color;
  /** 风格样式类型 */
  private String show_type;

  public String getBg_layer_bottom() {
    return bg_layer_bottom;
  }

  public String getBg_layer_top() {
    return bg_layer_top;
  }

  public String getBox_picture() {
    return box_picture;
  }

  /**
   * The color is kept as a String, not a color int, so any parsing into a color value happens
   * outside this class.
   */
  public String getDefault_color() {
    return default_color;
  }

  /**
   * Any String is accepted, because this class defines no allowed values.
   */
  public String getShow_type() {
    return show_type;
  }

  public void setBg_layer_bottom(String bg_layer_bottom) {
    this.bg_layer_bottom = bg_layer_bottom;
  }

  public void setBg_layer_top(String bg_layer_top) {
    this.bg_layer_top = bg_layer_top;
  }

  public void setBox_picture(String box_picture) {
    this.box_picture = box_picture;
  }

  public void setDefault_color(String default_color) {
    this.default_color = default_color;
  }

  public void setShow_type(String show_type) {
    this.show_type = show_type;
  }
}
