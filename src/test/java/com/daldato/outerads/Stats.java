/*
 * Filters the events recorded by TestBackend down to those posted to stats/reportservice. Each one
 * becomes the event name, a space and its params JSON, so tests compare whole lines. count() and
 * waitFor() read the whole log again on every call, so a count is taken before acting and compared
 * with the count after.
 */
package com.daldato.outerads;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import vpn.netwalker.free.TestBackend;

/** The report-service events the backend replacement has received, as "event params" lines. */
final class Stats {
    private Stats() {
    }

    /**
     * The no-argument form reads the shared TestBackend. The other form takes any backend's
     * received text, as TriggerAdActivityTest does with its empty backend.
     */
    static List<String> events() throws Exception {
        return events(TestBackend.received());
    }

    static List<String> events(String received) throws Exception {
        List<String> events = new ArrayList<>();
        for (JSONObject event : TestBackend.events(received)) {
            if (event.getString("path").equals("stats/reportservice")) {
                events.add(event.getString("event") + " " + event.getJSONObject("params"));
            }
        }
        return events;
    }

    /** Waits until the event line has come once more than the given count. */
    static void waitFor(String line, int before) throws Exception {
        // Polls for up to 5 s for the count to exceed before.
        TestBackend.waitFor(() -> count(line) > before, 5000);
    }

    static int count(String line) throws Exception {
        int n = 0;
        for (String event : events()) {
            n += event.equals(line) ? 1 : 0;
        }
        return n;
    }
}
