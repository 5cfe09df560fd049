/*
 * A plain holder for one music track that Gson fills: getters and setters for id, name, url and
 * the vip flag, with no checks or defaults, so each field stays null or false until set. toString
 * shows id, name and vip but leaves the url out.
 */
package com.rennonix.paintist.main.model;

/**
 * One track of the music list: {"id", "name", "url", "is_vip"}. VIP tracks play only for pro
 * users.
 */
public final class MusicItemInfo implements IGsonUnconfuse {
    private String id;
    private String name;
    private String url;
    private boolean vip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "MusicItemInfo{id='" + id + "', name='" + name + "', vip=" + vip + '}';
    }
}
