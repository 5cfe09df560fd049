/*
 * Aggregates a store's contents: a list of ExchangeInfo exchange packs, one NovicePackInfo, and a
 * list of SalePackInfo groups, each stored and returned by reference.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class StoreInfo implements IGsonUnconfuse {
  private List<ExchangeInfo> exchange_pack_items;
  /**
   * This is a single object, not a list, and it is null when its key is absent, so read it only
   * after a null check.
   */
  private NovicePackInfo novice_pack_item;
  private List<SalePackInfo> sale_pack_items;

  public List<ExchangeInfo> getExchange_pack_items() {
    return exchange_pack_items;
  }

  public NovicePackInfo getNovice_pack_item() {
    return novice_pack_item;
  }

  public List<SalePackInfo> getSale_pack_items() {
    return sale_pack_items;
  }

  public void setExchange_pack_items(List<ExchangeInfo> exchange_pack_items) {
    this.exchange_pack_items = exchange_pack_items;
  }

  public void setNovice_pack_item(NovicePackInfo novice_pack_item) {
    this.novice_pack_item = novice_pack_item;
  }

  public void setSale_pack_items(List<SalePackInfo> sale_pack_items) {
    this.sale_pack_items = sale_pack_items;
  }
}
