package rxmanager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * A screen's running subscriptions by key: a new one disposes the one it replaces, clear()
 * disposes them all.
 */
public class CompositeDisposable {

    private final Map<String, Disposable> disposables = new HashMap<>();

    public void put(String key, Disposable disposable) {
        Disposable old = disposables.put(key, disposable);
        if (old != null) {
            old.dispose();
        }
    }

    public void clear() {
        for (Disposable disposable : disposables.values()) {
            disposable.dispose();
        }
        disposables.clear();
    }
}
