/*
 * Root of the saved greeting-card state, holding the list of LocalGreetingCardGroupItemInfo
 * groups; the list is null until set and returned without copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class LocalGreetingCardInfo {
    private List<LocalGreetingCardGroupItemInfo> groupItemInfoList;

    public List<LocalGreetingCardGroupItemInfo> getGroupItemInfoList() {
        return groupItemInfoList;
    }

    public void setGroupItemInfoList(List<LocalGreetingCardGroupItemInfo> groupItemInfoList) {
        this.groupItemInfoList = groupItemInfoList;
    }
}
