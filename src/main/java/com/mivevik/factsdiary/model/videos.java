/*
 * Holds one video entry of ten strings and an int type, fixed at construction and read back
 * through getters only. Its shape matches CustomVideo and allslider field for field.
 */
package com.mivevik.factsdiary.model;

public class videos {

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
     * type is the only non-string field; this class neither checks its range nor gives its values
     * any meaning.
     */
    private int type;

    /**
     * Arguments are positional and ten of them are strings, so two swapped values compile and are
     * stored silently.
     */
    public videos(String ids, String names, String videoID, String images, String menuID, String submenuID, String likes, String views, String duration, String menuName, int type) {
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
