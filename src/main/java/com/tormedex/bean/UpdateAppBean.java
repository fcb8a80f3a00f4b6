/*
 * Holds the update-check answer as public fields. isNewVersion returns the stored newVersion flag
 * and does no version comparison of its own.
 */
package com.tormedex.bean;

/**
 * The server's answer to the update check: the latest version, whether it is newer than the
 * installed one, what it brings and where to get it.
 */
public class UpdateAppBean {

    public boolean newVersion;
    public String updateVersion;
    public String updateMsg;
    public String downloadUrl;

    public boolean isNewVersion() {
        return newVersion;
    }
}
