/*
 * Groups a list of categoryvideo2 entries under an id, a name and an int type.
 */
package com.mivevik.factsdiary.model;

import java.util.List;

public class categoryvideo {

    private String ids;
    private String names;
    private int type;
    /**
     * This field is public, and getVidList returns the same reference the constructor received, so
     * changes made through either one reach the caller's list.
     */
    public List<categoryvideo2> vidList;

    public categoryvideo(String ids, String names, int type, List<categoryvideo2> vidList) {
        this.ids = ids;
        this.names = names;
        this.vidList = vidList;
        this.type = type;

    }

    public String getIds() {
        return ids;
    }

    public String getNames() {
        return names;
    }

    public int getType() {
        return type;
    }

    public List<categoryvideo2> getVidList() {
        return vidList;
    }

}
