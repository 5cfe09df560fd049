/*
 * Describes one group of greeting cards as a flat bean: its id, title, subtitle, cover image URL,
 * a card type string and the pictures of the group as PictureItemInfo entries. GreetingCardInfo
 * keeps a list of these groups.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class GreetingCardGroupItemInfo {
    private String group_id;
    private String group_title;
    private String group_cover_image_url;
    private String group_subtitle;
    private String card_type;
    /**
     * Null until set; getGroup_items hands out this same list, so changes made through it show in
     * this object.
     */
    private List<PictureItemInfo> group_items;

    public String getCard_type() {
        return card_type;
    }

    public String getGroup_cover_image_url() {
        return group_cover_image_url;
    }

    public String getGroup_id() {
        return group_id;
    }

    public List<PictureItemInfo> getGroup_items() {
        return group_items;
    }

    public String getGroup_subtitle() {
        return group_subtitle;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setGroup_cover_image_url(String group_cover_image_url) {
        this.group_cover_image_url = group_cover_image_url;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_items(List<PictureItemInfo> group_items) {
        this.group_items = group_items;
    }

    public void setGroup_subtitle(String group_subtitle) {
        this.group_subtitle = group_subtitle;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }
}
