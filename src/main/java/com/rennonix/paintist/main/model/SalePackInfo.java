/*
 * Pairs a pack group type string with the SalePropsInfo items in that group.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class SalePackInfo implements IGsonUnconfuse {
  private String pack_group_type;
  /**
   * The list reference is stored and returned as is, so edits made through getSale_props_items
   * change this object.
   */
  private List<SalePropsInfo> sale_props_items;

  public String getPack_group_type() {
    return pack_group_type;
  }

  public List<SalePropsInfo> getSale_props_items() {
    return sale_props_items;
  }

  public void setPack_group_type(String pack_group_type) {
    this.pack_group_type = pack_group_type;
  }

  public void setSale_props_items(List<SalePropsInfo> sale_props_items) {
    this.sale_props_items = sale_props_items;
  }
}
