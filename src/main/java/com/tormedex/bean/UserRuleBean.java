/*
 * Compares the flags the server asks for (writeObjs) with the flags already written (clientList).
 * getClientList returns the live list, so anything added to it changes what shouldWriteObj
 * answers.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's rules for this user: which client flags to write, and the flags written.
 */
public class UserRuleBean {

    public List<String> writeObjs = new ArrayList<>();
    private final List<String> clientList = new ArrayList<>();

    /** The rule asks for the flag and it is not written yet. */
    public boolean shouldWriteObj(String obj) {
        // Matching is exact String equality. A flag listed twice in writeObjs gives the same
        // answer as one listed once.
        return writeObjs.contains(obj) && !clientList.contains(obj);
    }

    public List<String> getClientList() {
        return clientList;
    }
}
