/*
 * Root of the greeting-card data: a version tag, a resource base URL string and the list of
 * GreetingCardGroupItemInfo groups, each holding its own pictures.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class GreetingCardInfo {
    private String version_tag;
    private String resource_base_url;
    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private List<GreetingCardGroupItemInfo> item_groups;

    public List<GreetingCardGroupItemInfo> getItem_groups() {
        return item_groups;
    }

    public String getResource_base_url() {
        return resource_base_url;
    }

    public String getVersion_tag() {
        return version_tag;
    }

    public void setItem_groups(List<GreetingCardGroupItemInfo> item_groups) {
        this.item_groups = item_groups;
    }

    public void setResource_base_url(String resource_base_url) {
        this.resource_base_url = resource_base_url;
    }

    public void setVersion_tag(String version_tag) {
        this.version_tag = version_tag;
    }
}
