/*
 * Builds each server endpoint once, at class load, as a static string: base URL, then the app id
 * and "_factsdiary/", then a PHP script name with app_id as the query. Java runs static
 * initializers in textual order, so appid and server_url must stay above the fields that read
 * them, or those fields would pick up null.
 */
package com.mivevik.factsdiary.utils;

public class Config {
    public static String appid = "1";
    /**
     * The system property is read only when the class is first used, so setting it afterwards
     * leaves every URL unchanged.
     */
    public static String server_url = System.getProperty("server_url", "http://video-api.example/webservice/") + appid + "_factsdiary/";
    public static String home_url = Config.server_url + "fetch_video_home.php?app_id=" + Config.appid;
    
    //slider
    public static String slider_url = Config.server_url + "fetch_video_slider.php?app_id=" + Config.appid;
    //category list
    public static String category_url = Config.server_url + "fetch_menu_video.php?app_id=" + Config.appid;
    
    public static String video_url = Config.server_url + "fetch_video.php?app_id=" + Config.appid;
    public static String notification_url = Config.server_url + "fetch_notification.php?app_id=" + Config.appid;
    public static String notification_video_url = Config.server_url + "fetch_video_notification.php?app_id=" + Config.appid;
    public static String search_url = Config.server_url + "fetch_video_search.php?app_id=" + Config.appid;
    public static String trending_url = Config.server_url + "fetch_video_trending.php?app_id=" + Config.appid;
    public static String related_url = Config.server_url + "fetch_video_related.php?app_id=" + Config.appid;
    public static String policy_url = Config.server_url + "fetch_privacypolicy.php?app_id=" + Config.appid;

    //update config
    public static String update_url = Config.server_url + "fetch_version.php?app_id=" + Config.appid + "&app_version=1";
}
