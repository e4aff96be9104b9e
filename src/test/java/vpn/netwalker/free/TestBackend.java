package vpn.netwalker.free;

import android.os.Looper;

import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement from stubs/ on the port that the build's netwalker.api setting names. */
public final class TestBackend {
    private TestBackend() {
    }

    public static synchronized String start() throws Exception {
        URI api = URI.create(System.getProperty("netwalker.api"));
        try {
            new Backend(api.getPort(), Paths.get("stubs/server/data").toAbsolutePath()).start();
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
        return api.toString();
    }

    /** The stats events the backend replacement has received so far (a JSON array). */
    public static String received() throws Exception {
        try (Scanner in = new Scanner(URI.create(start() + "stats/received").toURL().openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** Runs the main looper until the condition holds (background work posts back to it), or fails after ms. */
    public static void waitFor(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
