/*
 * Holds only the address of one picture in a comic chapter.
 */
package com.tormedex.database.bean;

/**
 * A picture of a comic chapter.
 */
public class ComicCatalogPic {

    public String url;
}
