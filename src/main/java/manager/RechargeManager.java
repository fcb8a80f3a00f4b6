package manager;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Recharge retention ("挽留"): the retention page offered to a user who leaves a recharge, and
 * the screens listening for it.
 */
public class RechargeManager {

    public interface RechargeListener {
        void onReferenceText(String title);

        void closedWlView();
    }

    private static final RechargeManager INSTANCE = new RechargeManager();
    private final HashMap<String, RechargeListener> listeners = new HashMap<>();
    private String wlUrl;
    private String wlId;
    private String wlType;
    private String wlSetId;
    private String wlGroupId;

    public static RechargeManager getInstance() {
        return INSTANCE;
    }

    /** A retention page is set. */
    public boolean isRetainEnabled() {
        return !TextUtils.isEmpty(wlUrl);
    }

    public void register(String tag, RechargeListener listener) {
        listeners.put(tag, listener);
    }

    public void unregister(String tag) {
        listeners.remove(tag);
    }

    /** The retention page for where it shows (type 1: the reader). */
    public String getUrl(int type) {
        return wlUrl + (wlUrl.contains("?") ? "&" : "?") + "type=" + type;
    }

    public String getLogId() {
        return wlId;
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
}
