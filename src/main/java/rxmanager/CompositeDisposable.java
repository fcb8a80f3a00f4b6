/*
 * Gives SubscriptionManager the names put and clear, which lead straight to add and disposeAll.
 */
package rxmanager;

import io.reactivex.disposables.Disposable;
import subscription.SubscriptionManager;

/**
 * A screen's running subscriptions by key (the same as SubscriptionManager): a new one disposes
 * the one it replaces, clear() disposes them all.
 */
public class CompositeDisposable extends SubscriptionManager {

    public void put(String key, Disposable disposable) {
        add(key, disposable);
    }

    public void clear() {
        disposeAll();
    }
}
