package subscription;

import io.reactivex.disposables.Disposable;
import rxmanager.CompositeDisposable;

/**
 * A screen's pending RxJava work, by key, to dispose of together when the screen goes: the app's
 * keyed CompositeDisposable under the names the About screen calls.
 */
public class SubscriptionManager extends CompositeDisposable {

    public void add(String key, Disposable disposable) {
        put(key, disposable);
    }

    public void disposeAll() {
        clear();
    }
}
