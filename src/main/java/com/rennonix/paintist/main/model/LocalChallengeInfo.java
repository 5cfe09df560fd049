/*
 * Holds the list of LocalChallengeItemInfo entries that make up the saved challenge state; the
 * list is null until set and returned without copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class LocalChallengeInfo implements IGsonUnconfuse {
    private List<LocalChallengeItemInfo> itemList;

    public List<LocalChallengeItemInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<LocalChallengeItemInfo> itemList) {
        this.itemList = itemList;
    }
}
