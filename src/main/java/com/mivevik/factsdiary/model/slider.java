/*
 * Holds one slider entry with the same ten string fields, constructor order and getters as
 * categoryvideo2 and watch, but without the int type of allslider.
 */
package com.mivevik.factsdiary.model;

public class slider {

    private String ids;
    private String names;
    private String videoID;
    private String images;
    private String menuID;
    private String submenuID;
    /**
     * likes and views are raw strings; nothing here parses or validates them.
     */
    private String likes;
    private String views;
    private String duration;
    private String menuName;

    /**
     * Each of the ten arguments is stored unchanged, null included, and no setter exists to change
     * it later.
     */
    public slider(String ids, String names, String videoID, String images, String menuID, String submenuID, String likes, String views, String duration, String menuName) {
        this.ids = ids;
        this.names = names;
        this.videoID = videoID;
        this.images = images;
        this.menuID = menuID;
        this.submenuID = submenuID;
        this.likes = likes;
        this.views = views;
        this.duration = duration;
        this.menuName = menuName;
    }

    public String getIds() {
        return ids;
    }

    public String getNames() {
        return names;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getImages() {
        return images;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getSubmenuID() {
        return submenuID;
    }

    public String getLikes() {
        return likes;
    }

    public String getViews() {
        return views;
    }

    public String getDuration() {
        return duration;
    }

    public String getMenuName() {
        return menuName;
    }

}
