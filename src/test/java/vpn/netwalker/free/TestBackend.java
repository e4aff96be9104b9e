/*
 * Test helper shared by the test classes. start() launches the local Backend at most once per
 * class loader, on the port of the netwalker.api system property, and returns that URL. received()
 * and events() read back what the app sent to the backend's stats endpoint, and waitFor() drives
 * the Robolectric main looper while polling a condition, so that tests can wait for that traffic.
 */
package vpn.netwalker.free;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement from stubs/ on the port that the build's netwalker.api setting names. */
public final class TestBackend {
    /**
     * Static, so it is kept per class loader. It is set even when the bind fails, so every later
     * call in the same loader goes straight to returning the URL.
     */
    private static boolean started;

    private TestBackend() {
    }

    public static synchronized String start() throws Exception {
        // getProperty gives null when netwalker.api is unset, and URI.create then throws, so the
        // build must set it. The URL needs an explicit port, since getPort() gives -1 without one.
        // It must also end in a slash, because received() appends "stats/received" to it directly.
        URI api = URI.create(System.getProperty("netwalker.api"));
        if (!started) {
            try {
                // The data folder is resolved against the process's working directory.
                new Backend(api.getPort(), Paths.get("stubs/server/data").toAbsolutePath()).start();
            } catch (BindException alreadyRunning) {
                // started by an earlier test class (in another sandbox)
            }
            started = true;
        }
        return api.toString();
    }

    /** The stats events the backend replacement has received so far (a JSON array). */
    public static String received() throws Exception {
        // Calls start() both to make sure the backend is up and to get its base URL. The \A
        // delimiter makes the whole response a single token, and an empty body gives "" instead of
        // a NoSuchElementException.
        try (Scanner in = new Scanner(URI.create(start() + "stats/received").toURL().openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** Each stats event received so far: its body ("event", "params") with the path it came on. */
    public static List<JSONObject> events() throws Exception {
        return events(received());
    }

    /** The same for what a backend's received() gave. */
    public static List<JSONObject> events(String received) throws Exception {
        JSONArray all = new JSONArray(received);
        List<JSONObject> events = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            // Each entry needs a string "body" holding an object's JSON text and a string "path",
            // or getString throws. An entry with the body text {"event":"install_referrer"} and
            // path P becomes {"event":"install_referrer","path":P}. A "path" key already in the
            // body is overwritten.
            events.add(new JSONObject(all.getJSONObject(i).getString("body")).put("path", all.getJSONObject(i).getString("path")));
        }
        return events;
    }

    /** Runs the main looper until the condition holds (background work posts back to it), or fails after ms. */
    public static void waitFor(Callable<Boolean> condition, long ms) throws Exception {
        // Wall-clock time, so the wait can overrun ms by up to one round of idle() plus 20 ms. A
        // condition that is already true returns without running the looper, and a condition that
        // throws ends the wait with its exception.
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs only tasks already posted to the main looper. The sleep gives background
            // threads real time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
