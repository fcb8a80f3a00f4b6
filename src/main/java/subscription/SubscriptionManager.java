/*
 * Holds at most one Disposable per key in a HashMap, and all of them are disposed at once when the
 * screen goes.
 */
package subscription;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * A screen's pending RxJava work, by key, to dispose of together when the screen goes.
 */
public class SubscriptionManager {

    private final Map<String, Disposable> disposables = new HashMap<>();

    public void add(String key, Disposable disposable) {
        // A key already in use disposes its old work, so one key runs at most one piece of work.
        Disposable old = disposables.put(key, disposable);
        if (old != null) {
            old.dispose();
        }
    }

    public void disposeAll() {
        for (Disposable disposable : disposables.values()) {
            disposable.dispose();
        }
        // Cleared after disposing, so later adds start fresh and the old ones are not disposed
        // again.
        disposables.clear();
    }
}
