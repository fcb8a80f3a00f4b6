/*
 * Logs a user-growth action to the statistics manager under "user_grow", with the enum name and
 * the book id.
 */
package com.tormedex.model;

import stats.StatisticsManager;

/**
 * The user-growth system ("用户成长体系"): the user's actions, logged for it.
 */
public class UserGrow {

    public enum EnumUserGrowAction {
        ENTRY, EXIT
    }

    public static void onAction(EnumUserGrowAction action, String bookId) {
        StatisticsManager.getInstance().logEvent("user_grow", action.name(), bookId);
    }
}
