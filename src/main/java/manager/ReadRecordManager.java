/*
 * A singleton per application context that sends API requests through HttpClient on the calling
 * thread and parses the answers into bean objects.
 */
package manager;

import android.content.Context;

import com.tormedex.bean.MakeUp230BeanInfo;

import org.json.JSONObject;

import net.HttpClient;
import utils.UserManager;
import utils.VersionUtils;

/**
 * The app's requests to its server. Each call blocks: run it off the main thread.
 */
public class ReadRecordManager {

    private static ReadRecordManager instance;
    private final Context context;

    private ReadRecordManager(Context context) {
        this.context = context;
    }

    public static synchronized ReadRecordManager getInstance(Context context) {
        // The instance holds the application context, not the caller's, so an activity is not kept
        // alive by it. The instance is rebuilt only when a different application context arrives.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ReadRecordManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends the installed version; the answer tells the latest one and whether it is newer. A
     * successful answer is kept as the last known update.
     */
    public MakeUp230BeanInfo requestAppUpdate() throws Exception {
        JSONObject params = new JSONObject().put("version", VersionUtils.getVersionName(context));
        MakeUp230BeanInfo info = new MakeUp230BeanInfo().parseJSON(HttpClient.call("230", params));
        // Only a successful answer that carries update data overwrites the stored update; a failed
        // answer leaves the previous one. Network and parse errors reach the caller as exceptions.
        if (info.publicBean.isSuccess() && info.updateAppBean != null) {
            UserManager.getInstance(context).setUpdateAppBean(info.updateAppBean);
        }
        return info;
    }
}
