/*
 * Keeps one recharge observer in a static field for another page.
 */
package helper;

import com.tormedex.recharge.RechargeObserver;

/**
 * Hands the pay flow's observer to the order page it opens.
 */
public class ComicOrderObserverHolder {

    public static RechargeObserver observer;
}
