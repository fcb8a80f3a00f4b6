/*
 * enabled starts as false, so a new instance shows no mark until it is set.
 */
package com.tormedex.bean;

/**
 * The chapter's sponsored video: when enabled, the page shows its copyright mark.
 */
public class ChapterBusinessVideo {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
