/*
 * Carries the same eleven values as CustomVideo, in the same constructor order and with the same
 * getters, but as a separate type. A CustomVideo cannot be passed where an allslider is expected
 * without copying each field across.
 */
package com.mivevik.factsdiary.model;

public class allslider {

    private String ids;
    private String names;
    private String videoID;
    private String images;
    private String menuID;
    private String submenuID;
    private String likes;
    private String views;
    private String duration;
    private String menuName;
    /**
     * type is the only non-string field, and nothing in this class checks or interprets its value.
     */
    private int type;

    /**
     * Every argument is stored as given, including null, with no copying or trimming.
     */
    public allslider(String ids, String names, String videoID, String images, String menuID, String submenuID, String likes, String views, String duration, String menuName, int type) {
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
        this.type = type;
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

    public int getType() {
        return type;
    }

}
