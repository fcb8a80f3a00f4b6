/*
 * A single shared instance that sends each DzErrorInfo as JSON to the "error" call on a background
 * thread.
 */
package report;

import com.dz.lib.utils.ALog;
import com.tormedex.log.error.DzErrorInfo;

import org.json.JSONObject;

import net.HttpClient;
import task.DelayUtils;

/**
 * Sends error reports to the server in the background.
 */
public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(final DzErrorInfo info) {
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The caller has returned before this runs, and a failure is only logged, not
                    // retried.
                    HttpClient.call("error", new JSONObject(info.toJson()));
                } catch (Exception e) {
                    ALog.logException(e);
                }
            }
        });
    }
}
