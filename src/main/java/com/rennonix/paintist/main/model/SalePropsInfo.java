/*
 * Describes one sale offer for props: a discount, a product id, a prop id with an integer count,
 * and the sale pack id and sale pack type it belongs to.
 */
package com.rennonix.paintist.main.model;

public class SalePropsInfo implements IGsonUnconfuse {
  private String discount;
  private String product_id;
  private String props_id;
  /**
   * props_count is the only numeric field; it is 0 when its JSON key is missing, while the string
   * fields are then null.
   */
  private int props_count;
  /**
   * These are plain strings, and nothing here checks them against a SalePackInfo's
   * pack_group_type.
   */
  private String sale_pack_id;
  private String sale_pack_type;

  public String getDiscount() {
    return discount;
  }

  public String getProduct_id() {
    return product_id;
  }

  public int getProps_count() {
    return props_count;
  }

  public String getProps_id() {
    return props_id;
  }

  public String getSale_pack_id() {
    return sale_pack_id;
  }

  public String getSale_pack_type() {
    return sale_pack_type;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setProduct_id(String product_id) {
    this.product_id = product_id;
  }

  public void setProps_count(int props_count) {
    this.props_count = props_count;
  }

  public void setProps_id(String props_id) {
    this.props_id = props_id;
  }

  public void setSale_pack_id(String sale_pack_id) {
    this.sale_pack_id = sale_pack_id;
  }

  public void setSale_pack_type(String sale_pack_type) {
    this.sale_pack_type = sale_pack_type;
  }
}
