/*
 * Helpers shared by the Robolectric tests. startServer starts the stub server and stores its
 * address where the app reads its host. idle and waitFor run the paused main looper so that posted
 * and delayed work actually happens, and nextStarted reads the queue of started activities. Each
 * test starts a server in its setup and must stop that server itself.
 */
package com.tormedex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.HostManager;
import stubserver.StubServer;
import utils.UserManager;

/**
 * What the tests need of the host: the stub server the app is pointed at, and the main looper run
 * until background work has come back.
 */
public class TestHost {

    /**
     * Starts the stub server and points the app at it, under both the current and the legacy key
     * (a new install resets the current one and moves the legacy one over).
     */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        HostManager.setAvailableIp(server.address());
        UserManager.getInstance().putString("available_ip", server.address());
        return server;
    }

    /**
     * Moves the looper clock forward by millis and runs every task that falls due, so delayed
     * posts up to that time execute.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Results posted from background threads only run when the looper is idled; the short
            // sleep gives those threads time to progress before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next screen started, passing over the system's permission dialogs. */
    public static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
