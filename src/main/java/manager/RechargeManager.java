/*
 * A process-wide singleton that holds the retention offer's fields and a set of listeners keyed by
 * tag. The offer counts as enabled only after setWlShown(true) with a non-empty url. clearWlData
 * resets every field, but listeners stay registered until they are unregistered.
 */
package manager;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.StringUtils;

/**
 * The recharge retention offer ("wl") shown as a web page: the recharge page stores it when it
 * shows it, the reader shows it again while it is enabled, and the pages showing it register to
 * be told when it is closed.
 */
public class RechargeManager {

    private static final RechargeManager INSTANCE = new RechargeManager();
    /**
     * Keyed by tag, so registering a tag again replaces its earlier listener. LinkedHashMap keeps
     * the registration order that closeWlView calls them in.
     */
    private final Map<String, RechargeListener> listeners = new LinkedHashMap<>();
    private String wlUrl;
    private String wlSetId;
    private String wlGroupId;
    private String wlType;
    private boolean wlShown;

    public static RechargeManager getInstance() {
        return INSTANCE;
    }

    public void register(String tag, RechargeListener listener) {
        listeners.put(tag, listener);
    }

    public void unregister(String tag) {
        listeners.remove(tag);
    }

    /**
     * Closes the offer on every page that shows it.
     */
    public void closeWlView() {
        // Iterates over an array copy, so a listener that unregisters itself inside closedWlView
        // does not trigger a ConcurrentModificationException.
        for (RechargeListener listener : listeners.values().toArray(new RechargeListener[0])) {
            listener.closedWlView();
        }
    }

    public boolean isRetainEnabled() {
        return wlShown && !TextUtils.isEmpty(wlUrl);
    }

    public String getWlUrl() {
        return wlUrl;
    }

    public void setWlUrl(String url, String wlId) {
        this.wlUrl = url;
    }

    public void setWlSetId(String wlSetId) {
        this.wlSetId = wlSetId;
    }

    public void setWlGroupId(String wlGroupId) {
        this.wlGroupId = wlGroupId;
    }

    public void setWlShown(boolean wlShown) {
        this.wlShown = wlShown;
    }

    public void setWlType(String wlType) {
        this.wlType = wlType;
    }

    public void clearWlData() {
        wlUrl = null;
        wlSetId = null;
        wlGroupId = null;
        wlType = null;
        wlShown = false;
    }

    /**
     * The offer's page for the given type ("0" on exit, "1" elsewhere).
     */
    public String getUrl(int type) {
        // Puts the type parameter on the stored url: type 0 for the exit case, 1 for the others.
        return StringUtils.putUrlParam(wlUrl, "type", String.valueOf(type));
    }

    // The exposure log's fields, in the slots where the recharge page logs the offer's url, type,
    // set id and group id.
    public String getLogId() {
        return wlUrl;
    }

    public String getLogName() {
        return wlType;
    }

    public String getLogType() {
        return wlSetId;
    }

    public String getLogExtra() {
        return wlGroupId;
    }

    public interface RechargeListener {
        void closedWlView();

        void onReferenceText(String text);
    }
}
