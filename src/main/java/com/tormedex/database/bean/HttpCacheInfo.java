/*
 * Pairs a request key with the raw response text cached for it.
 */
package com.tormedex.database.bean;

/**
 * A cached server answer, stored under its request's key.
 */
public class HttpCacheInfo {

    public String key;
    public String response;
}
