/*
 * Holds one video entry with the same ten string fields and getters as CustomVideo, but with no
 * type field. All values are fixed at construction, and there are no setters.
 */
package com.mivevik.factsdiary.model;

public class categoryvideo2 {

    private String ids;
    private String names;
    private String videoID;
    private String images;
    private String menuID;
    private String submenuID;
    /**
     * likes, views and duration stay unparsed strings, so an empty or non-numeric value is stored
     * as is and only fails where a caller converts it.
     */
    private String likes;
    private String views;
    private String duration;
    private String menuName;

    /**
     * Parameters follow the field order; passing an eleventh type argument, as CustomVideo takes,
     * does not compile here.
     */
    public categoryvideo2(String ids, String names, String videoID, String images, String menuID, String submenuID, String likes, String views, String duration, String menuName) {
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
