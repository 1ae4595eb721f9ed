/*
 * Holds one category row as six strings fixed at construction and exposed read-only through
 * getters.
 */
package com.mivevik.factsdiary.model;

public class category {

    private String ids;
    private String names;
    private String colors;
    /**
     * totalVideo is a string, not a count, so comparing two of them as text puts "10" before "9".
     */
    private String totalVideo;
    private String images;
    /**
     * submenu is a plain string, and nothing here parses it into separate items.
     */
    private String submenu;

    public category(String ids, String names, String colors, String totalVideo, String images, String submenu) {
        this.ids = ids;
        this.names = names;
        this.colors = colors;
        this.totalVideo = totalVideo;
        this.images = images;
        this.submenu = submenu;
    }

    public String getIds() {
        return ids;
    }

    public String getNames() {
        return names;
    }

    public String getColors() {
        return colors;
    }

    public String getTotalVideo() {
        return totalVideo;
    }

    public String getImages() {
        return images;
    }

    public String getSubmenu() {
        return submenu;
    }
}
