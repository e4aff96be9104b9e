// Shared helper of the stand-ins in stubs/java (not any outside SDK): their one way to the local
// backend replacement named by the netwalker.api setting. Nothing goes out when it is unset.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandIn {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private StandIn() {
    }

    /** The backend replacement's base URL, or null when the setting is unset. */
    public static String api() {
        return System.getProperty("netwalker.api");
    }

    public static void background(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void main(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Blocking GET; returns the body, throws on a failed request. */
    public static String get(String url) throws IOException {
        return request("GET", url, null);
    }

    /** POSTs the body off the main thread; a failure is only logged. */
    public static void post(final String url, final String body) {
        if (url == null) {
            return;
        }
        background(() -> {
            try {
                request("POST", url, body);
            } catch (IOException e) {
                Log.w("StandIn", "POST " + url + " failed: " + e);
            }
        });
    }

    /** POSTs {"event":..,"params":..} to <netwalker.api>stats/NAME; nothing when the setting is unset. */
    public static void postStat(String name, String event, JSONObject params) {
        String api = api();
        if (api != null) {
            post(api + "stats/" + name, event(event, params));
        }
    }

    public static String event(String event, JSONObject params) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("params", params == null ? new JSONObject() : params);
        } catch (Exception e) {
            // only a null name fails, and event names are never null here
        }
        return json.toString();
    }

    private static String request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
