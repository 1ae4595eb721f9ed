/*
 * Pairs an ids string and a key string with an int type, all fixed at construction and read
 * through getters.
 */
package com.mivevik.factsdiary.model;

public class home {

    private String ids;
    private String key;
    private int type;

    public home(String ids, String key, int type) {
        this.ids = ids;
        this.key = key;
        this.type = type;
    }

    public String getIds() {
        return ids;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

}
