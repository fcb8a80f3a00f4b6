/*
 * A single shared instance whose clearAll drops every sticky event held by the default greenrobot
 * EventBus, so later subscribers no longer receive them.
 */
package manager;

import de.greenrobot.event.EventBus;

/**
 * The app's pending (sticky) events.
 */
public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void clearAll() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
