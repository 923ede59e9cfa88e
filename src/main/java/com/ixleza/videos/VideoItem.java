/*
 * Holds the loaded content: ad settings plus the videos, each with id, name and logo.
 */
package com.ixleza.videos;

import java.util.ArrayList;

public class VideoItem {

    public String status;
    public String banner;
    public String full;
    public String link;
    public String link1;

    public ArrayList<Data> data;

    public class Data {
        public String id, name, logo;
    }
}
