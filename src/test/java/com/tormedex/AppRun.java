/*
 * Starts the app under Robolectric and prints what it shows, step by step, driven by system
 * properties. It starts the stub server, stores pref.* settings, builds the launch intent with its
 * data, extras and an optional setup class, then launches the Activity. For each listed click it
 * clicks the view, then calls print, which runs the main looper, answers a pending permission
 * request and lists the texts, dialog, toast and started intents. The answered field is shared
 * between print calls so that each permission request is answered only once.
 */
package com.tormedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's start in its host (Robolectric):
 * mvn -q test -Dtest=AppRun [-Dscreen=<activity class>] [-Ddata=<uri>] [-Dextras=k=v,...]
 * [-Dclicks=id,...] [-Dpermission=grant|deny] [-Dsetup=class] [-Dwait=seconds] starts the stub
 * server, launches the screen (default: the launcher intent), clicks the views by id name, answers
 * permission requests, runs the main looper (wait seconds after each step, default 1) and prints
 * what is on screen after each step. An extra is a
 * string, or an int or boolean when its key ends in ":int" or ":bool"; -Dpref.<key>=<value> stores
 * a setting before the start; a click id#position clicks that item of a list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // The server's address replaces "{server}" in the data URI and in the extras below.
        StubServer server = TestHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("pref.")) {
                // Every setting is stored as a string, whatever type the app later reads it as.
                utils.UserManager.getInstance().putString(name.substring(5), System.getProperty(name));
            }
        }
        Intent intent;
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            // With no screen given, the launcher intent of the app's own package is used.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(app, Class.forName(screen));
        }
        if (!System.getProperty("data", "").isEmpty()) {
            intent.setData(android.net.Uri.parse(System.getProperty("data").replace("{server}", server.address())));
        }
        // An empty property splits into one empty entry, which the "=" check below skips.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                // The limit of 2 keeps any later "=" inside the value.
                String[] kv = extra.split("=", 2);
                String value = kv[1].replace("{server}", server.address());
                if (kv[0].endsWith(":int")) {
                    // The 4 characters of ":int" are dropped from the key. Example: "page:int=2"
                    // puts the int 2 under "page".
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(value));
                } else if (kv[0].endsWith(":bool")) {
                    // The 5 characters of ":bool" are dropped. Boolean.parseBoolean reads anything
                    // but "true" (any case) as false.
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(kv[0], value);
                }
            }
        }
        if (!System.getProperty("setup", "").isEmpty()) {
            // a test-side Consumer<Intent> that writes the screen's data and completes the intent
            @SuppressWarnings("unchecked")
            java.util.function.Consumer<Intent> setup = (java.util.function.Consumer<Intent>)
                    Class.forName(System.getProperty("setup")).getDeclaredConstructor().newInstance();
            // Runs after the extras, so the setup class can override or add to them.
            setup.accept(intent);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts and resumes the Activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Window focus is given only to a screen still running; a screen that finished during
        // start gets none.
        if (!controller.get().isFinishing()) {
            controller.windowFocusChanged(true);
        }
        Activity activity = controller.get();
        print("start " + type.getSimpleName(), activity);
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            String[] item = click.split("#");
            // Ids are looked up by name in the app's own package; an unknown name gives 0, which
            // then finds no view.
            int id = activity.getResources().getIdentifier(item[0], "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog is searched first, so a click aims at the dialog's view before the
            // screen's.
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null) {
                view = activity.findViewById(id);
            }
            if (view == null) {
                System.out.println("no view " + click);
                continue;
            }
            if (item.length > 1) {
                int position = Integer.parseInt(item[1]);
                AdapterView<?> list = (AdapterView<?>) view;
                // Item positions are converted to child indexes among the visible rows. Example:
                // with the first visible row at 3, "#5" clicks child 2; the position is also
                // passed as the item id.
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
            } else {
                view.performClick();
            }
            print("click " + click, activity);
        }
        server.stop();
    }

    /**
     * The last permission request already answered, so the same request is not answered again in a
     * later step.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /**
     * Runs the main looper for the wait, in fake time, giving background work real time too; a wait
     * of 0 only runs what is due now, so the next step comes as quickly as a user's tap.
     */
    private static void runLooper() throws InterruptedException {
        // Long.getLong gives 1 when -Dwait is missing and null for a value that is not a number,
        // in which case unboxing throws.
        if (Long.getLong("wait", 1) == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        // Ten rounds of 50 ms real sleep plus 100×wait ms of fake time add up to wait seconds of
        // fake time. Example: wait 2 gives 10 × 200 ms = 2 s of fake time and 0.5 s of real time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100 * Long.getLong("wait", 1)));
        }
    }

    private static void print(String step, Activity activity) throws InterruptedException {
        System.out.println("== " + step);
        runLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only a request that was not answered before is handled.
        if (request != null && request != answered) {
            answered = request;
            // Anything but "deny", including a missing property, grants.
            boolean grant = !"deny".equals(System.getProperty("permission"));
            System.out.println("-- permission " + String.join(",", request.requestedPermissions) + (grant ? " granted" : " denied"));
            if (grant) {
                // Granting on the shadow application makes later permission checks pass, not only
                // this callback.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            // The looper runs again so the screen's reaction to the answer is printed.
            runLooper();
        }
        if (activity.isFinishing()) {
            System.out.println("-- screen finished");
        }
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
        Intent next;
        // Draining the started intents also clears them, so the next step lists only new starts.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Each intent is put at the front, so the printed order is the reverse of the order
            // getNextStartedActivity returned them.
            started.addFirst(next);
        }
        for (Intent intent : started) {
            System.out.println("-> started " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        }
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, so only what is on screen is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getClass().getSimpleName();
            try {
                // Throws for a view without an id or with an id that has no name, and the class
                // name is then kept.
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // a view without an id name
            }
            System.out.println(name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so texts print in view-tree order.
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
