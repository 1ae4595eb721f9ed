/*
 * Holds one video entry of ten strings set once in the constructor and exposed through getters,
 * with no setters and no type field.
 */
package com.mivevik.factsdiary.model;

public class watch {

    private String ids;
    private String names;
    private String videoID;
    private String images;
    private String menuID;
    private String submenuID;
    /**
     * likes and views stay strings, so text comparison puts "100" before "99" unless a caller
     * parses them.
     */
    private String likes;
    private String views;
    private String duration;
    private String menuName;

    /**
     * Values are stored as passed, null included, in the same order as the field declarations.
     */
    public watch(String ids, String names, String videoID, String images, String menuID, String submenuID, String likes, String views, String duration, String menuName) {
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
