/*
 * server() starts the StandInServer on its first call only, the lock keeping two first calls from
 * starting two, and calls useAsProxy on every call. until() loops through idling the main looper,
 * checking the condition and sleeping 20 ms, so each check comes after all main-thread work
 * already posted has run.
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test helper: the one stand-in server of this JVM, and waiting for replies on the main looper. */
public final class Wait {
    private static StandInServer server;

    private Wait() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        server.useAsProxy();
        return server;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle() runs the tasks queued on the main looper; callbacks that background work
            // posts there run only here, never by themselves.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }
}
