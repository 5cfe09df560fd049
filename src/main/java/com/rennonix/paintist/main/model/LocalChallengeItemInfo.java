/*
 * One saved challenge: its id and the list of LocalChallengeSessionInfo sessions, each tying a
 * session id to a picture id and its progress flags.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class LocalChallengeItemInfo implements IGsonUnconfuse {
    private String id;
    private List<LocalChallengeSessionInfo> sessionIdInfoList;

    public String getId() {
        return id;
    }

    public List<LocalChallengeSessionInfo> getSessionIdInfoList() {
        return sessionIdInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionIdInfoList(List<LocalChallengeSessionInfo> sessionIdInfoList) {
        this.sessionIdInfoList = sessionIdInfoList;
    }
}
