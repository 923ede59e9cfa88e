/*
 * Holds process-wide static state that the activities share: ad image paths and links, screen
 * size, font, the loaded video list and server base paths.
 */
package com.ixleza;

import android.graphics.Typeface;

import com.ixleza.videos.VideoItem;

import org.json.JSONArray;

public class Utils {

    public static String AdsPathBanner = "", AdsLink = "", AdsLink1 = "", AdsPathFull = "";

    /**
     * Default to 0 until assigned, and banner sizes in MainActivity and PrankActivity are derived
     * from them.
     */
    public static int screenWidth, screenHeight;
    public static Typeface fontSegoeui;

    public static String menu_id = "2";
    public static String APIPath = "http://content.example/entertainment/api/menuCategoryNew";
    public static String IMAGEPath = "http://content.example/entertainment/files/menu_category/photo/";


    public static VideoItem videoItem;
    public static JSONArray bannerIds;
    public static JSONArray fullScreenIds;
}
