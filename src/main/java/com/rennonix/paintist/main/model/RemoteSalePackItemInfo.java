/*
 * Holds one remote sale pack item as three strings, a discount, a product item id and a sale pack
 * id, with no validation.
 */
package com.rennonix.paintist.main.model;

public class RemoteSalePackItemInfo implements IGsonUnconfuse {
  /**
   * The discount is kept as text, so any numeric use needs parsing by the caller.
   */
  private String discount;
  private String product_item_id;
  private String sale_pack_id;

  public String getDiscount() {
    return discount;
  }

  public String getProduct_item_id() {
    return product_item_id;
  }

  public String getSale_pack_id() {
    return sale_pack_id;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setProduct_item_id(String product_item_id) {
    this.product_item_id = product_item_id;
  }

  public void setSale_pack_id(String sale_pack_id) {
    this.sale_pack_id = sale_pack_id;
  }
}
