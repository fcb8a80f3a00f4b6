package com.tormedex.database.bean;

/**
 * A picture of a comic chapter.
 */
public class ComicCatalogPic {

    public String bookid;
    public String catalogid;
    public String url;
}
