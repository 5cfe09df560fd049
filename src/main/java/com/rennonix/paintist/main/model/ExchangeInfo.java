/*
 * Mutable record of one exchange pack, with a getter and setter for its id, a gold price, and the
 * id and count of the target props.
 */
package com.rennonix.paintist.main.model;

public class ExchangeInfo implements IGsonUnconfuse {
  private String exchange_pack_id;
  private int gold_price;
  private int target_props_count;
  private String target_props_id;

  public String getExchange_pack_id() {
    return exchange_pack_id;
  }

  public int getGold_price() {
    return gold_price;
  }

  public int getTarget_props_count() {
    return target_props_count;
  }

  public String getTarget_props_id() {
    return target_props_id;
  }

  public void setExchange_pack_id(String exchange_pack_id) {
    this.exchange_pack_id = exchange_pack_id;
  }

  /**
   * Accepts any int, including zero or negative values, because no range check is made here.
   */
  public void setGold_price(int gold_price) {
    this.gold_price = gold_price;
  }

  public void setTarget_props_count(int target_props_count) {
    this.target_props_count = target_props_count;
  }

  public void setTarget_props_id(String target_props_id) {
    this.target_props_id = target_props_id;
  }
}
