/*
 * Groups remote sale pack data: one novice pack item and a list of sale pack items, both
 * RemoteSalePackItemInfo, stored and returned by reference.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class RemoteSalePackInfo implements IGsonUnconfuse {
  private RemoteSalePackItemInfo novice_pack_item;
  /**
   * This is null when absent from the parsed data, and no copy is made when it is returned.
   */
  private List<RemoteSalePackItemInfo> sale_pack_items;

  public RemoteSalePackItemInfo getNovice_pack_item() {
    return novice_pack_item;
  }

  public List<RemoteSalePackItemInfo> getSale_pack_items() {
    return sale_pack_items;
  }

  public void setNovice_pack_item(RemoteSalePackItemInfo novice_pack_item) {
    this.novice_pack_item = novice_pack_item;
  }

  public void setSale_pack_items(List<RemoteSalePackItemInfo> sale_pack_items) {
    this.sale_pack_items = sale_pack_items;
  }
}
