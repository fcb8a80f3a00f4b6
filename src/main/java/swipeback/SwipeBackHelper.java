/*
 * The order of calls matters: onActivityCreate must run before onPostCreate, which uses the layout
 * that onActivityCreate made.
 */
package swipeback;

import android.app.Activity;
import android.view.View;

import com.tormedex.view.swipeBack.SwipeBackLayout;

/**
 * Gives an activity a SwipeBackLayout: created with the activity, put around its content once
 * the content is set.
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        // Throws NullPointerException if onActivityCreate has not run.
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Gives null before onActivityCreate; the cast is unchecked, so a wrong T fails where the
        // result is used.
        return swipeBackLayout == null ? null : (T) swipeBackLayout.findViewById(id);
    }
}
