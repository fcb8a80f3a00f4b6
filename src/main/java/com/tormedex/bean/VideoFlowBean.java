/*
 * Holds one page of video-flow items and the hasMore flag for the next page. list stays null until
 * something assigns it, and coverType 2 marks a landscape cover.
 */
package com.tormedex.bean;

import java.util.ArrayList;

/**
 * One page of the video flow, as the server answers it.
 */
public class VideoFlowBean {

    public ArrayList<VideoInfo> list;
    /** More pages follow this one. */
    public boolean hasMore;

    /**
     * One video: its description, click count and cover (coverType 2 = landscape).
     */
    public static class VideoInfo {
        public String desc;
        public String clickNum;
        public int coverType;
        public String cover;
    }
}
