/*
 * Saved state of one greeting-card group: its id, a card type string and the
 * LocalGreetingCardItemInfo entries that record which pictures are completed.
 * LocalGreetingCardInfo holds a list of these.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class LocalGreetingCardGroupItemInfo {
    private String id;
    private String cardType;
    private List<LocalGreetingCardItemInfo> itemInfoList;

    public String getCardType() {
        return cardType;
    }

    public String getId() {
        return id;
    }

    public List<LocalGreetingCardItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemInfoList(List<LocalGreetingCardItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }
}
