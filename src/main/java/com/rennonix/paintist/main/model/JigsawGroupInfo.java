/*
 * Top-level jigsaw data: a resource base URL string plus the list of JigsawGroupItemInfo groups,
 * with plain accessors; the getter returns the stored list itself.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public class JigsawGroupInfo implements IGsonUnconfuse {
    private String resourceBaseUrl;
    private List<JigsawGroupItemInfo> jigsawGroups;

    public List<JigsawGroupItemInfo> getJigsawGroups() {
        return jigsawGroups;
    }

    public String getResourceBaseUrl() {
        return resourceBaseUrl;
    }

    public void setJigsawGroups(List<JigsawGroupItemInfo> jigsawGroups) {
        this.jigsawGroups = jigsawGroups;
    }

    public void setResourceBaseUrl(String resourceBaseUrl) {
        this.resourceBaseUrl = resourceBaseUrl;
    }
}
