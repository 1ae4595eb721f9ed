/*
 * Holds static state shared by the database helpers in Utils (the open database and one reusable
 * cursor), plus table names, the image cache folder and list size limits.
 */
package com.mivevik.factsdiary.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Constant {
    /**
     * Stays null until Utils.createDatabase opens it.
     */
    public static SQLiteDatabase db = null;
    public static Cursor cr;

    public static final String likeTableName = "db_like";

    public static final String watchListTableName = "db_watch";

    public static final String CACHE_DIR = ".facts_diary/Cache";

    public static final int videoListTop = 10;
    public static final int categoryTop = 6;
    public static final int watchListLimit = 40;
    public static final int likeListLimit = 40;
    public static final int sliderLimit = 5;
    public static final int relatedVideosLimit = 10;
}
