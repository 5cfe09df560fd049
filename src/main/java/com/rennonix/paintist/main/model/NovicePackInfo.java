/*
 * Holds a novice pack read from JSON: a discount string, the GoodsInfo entries in the pack, a
 * product id and a sale pack id. Getters and setters hand the stored references straight through.
 */
package com.rennonix.paintist.main.model;

import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;

import java.util.List;

public class NovicePackInfo implements IGsonUnconfuse {
  private String discount;
  /**
   * getPack_goods returns this same list, so a caller that changes it changes this object; it is
   * null when the key was missing.
   */
  private List<GoodsInfo> pack_goods;
  private String product_id;
  private String sale_pack_id;

  public String getDiscount() {
    return discount;
  }

  public List<GoodsInfo> getPack_goods() {
    return pack_goods;
  }

  public String getProduct_id() {
    return product_id;
  }

  public String getSale_pack_id() {
    return sale_pack_id;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setPack_goods(List<GoodsInfo> pack_goods) {
    this.pack_goods = pack_goods;
  }

  public void setProduct_id(String product_id) {
    this.product_id = product_id;
  }

  public void setSale_pack_id(String sale_pack_id) {
    this.sale_pack_id = sale_pack_id;
  }
}
