/*
 * Restarts the app at LogoActivity in a new task. With clearTask, the activities already in that
 * task are finished first, so back does not return to them.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;

import com.tormedex.activity.LogoActivity;

/**
 * Starts the app again from its launch screen, on top of a cleared task.
 */
public class ReaderLauncher {

    public static void launch(Activity activity, boolean clearTask) {
        Intent intent = new Intent(activity, LogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }
}
