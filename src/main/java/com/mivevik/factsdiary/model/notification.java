/*
 * Holds one notification with eight fields fixed at construction, plus an isRead flag that setRead
 * can change afterwards.
 */
package com.mivevik.factsdiary.model;

public class notification {

    private String ids;
    private String desc;
    private String videoID;
    private String menuID;
    private String dates;
    private String images;
    private boolean isRead;
    private int type;
    private String timeAgo;

    /**
     * The parameter order differs from the field order: timeAgo comes seventh, before isRead and
     * type, so callers must follow this signature rather than the field list.
     */
    public notification(String ids, String desc, String videoID, String menuID, String dates, String images, String timeAgo, boolean isRead, int type) {
        this.ids = ids;
        this.desc = desc;
        this.videoID = videoID;
        this.menuID = menuID;
        this.dates = dates;
        this.images = images;
        this.isRead = isRead;
        this.type = type;
        this.timeAgo = timeAgo;
    }

    public String getIds() {
        return ids;
    }

    public String getDesc() {
        return desc;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getDates() {
        return dates;
    }

    public String getImages() {
        return images;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getType() {
        return type;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    /**
     * Mutates this object in place, so every holder of the same reference sees the new read state.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

}
