/*
 * Tests two rules of the server code without the backend. ProxyCallback decodes a Base64 proxy
 * answer into a ProxyServer, and ServerManager.buildSsUrl turns that into an ss URL. The other
 * test checks two comparators that order servers. Both comparators are built on a
 * SortAndNotifyTask over the list, and the id saved with Preferences.saveServerId lifts that
 * server above faster ones.
 */
package com.fennolor.ui.network;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.activity.model.ProxyServer;
import com.fennolor.vpn.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Test
    public void theProxyAnswerDecodesToAnSsUrl() {
        // One-element array so the lambda can hold the delivered server.
        ProxyServer[] result = new ProxyServer[1];
        ProxyCallback callback = new ProxyCallback(ServerManager.getInstance(), server -> result[0] = (ProxyServer) server);
        // Base64 of {"method":"aes-256-cfb","password":"p@ss","host":"127.0.0.1","port":8388}
        callback.onResult("eyJtZXRob2QiOiJhZXMtMjU2LWNmYiIsInBhc3N3b3JkIjoicEBzcyIsImhvc3QiOiIxMjcuMC4wLjEiLCJwb3J0Ijo4Mzg4fQ==");
        assertEquals("ss://aes-256-cfb:p@ss@127.0.0.1:8388", ServerManager.buildSsUrl(result[0]));

        callback.onResult("bm90IGpzb24=");  // "not json"
        // An answer that is not JSON delivers null, and buildSsUrl turns null into an empty
        // string.
        assertNull(result[0]);
        assertEquals("", ServerManager.buildSsUrl(result[0]));
    }

    @Test
    public void theSelectedServerSortsFirstThenTheFastest() {
        // Latencies 300, 200 and 10 ms. With "b" saved, the order is b, c, a: the saved server
        // first despite its 200 ms, then the rest by rising latency.
        CountryItem slow = item("a", 300), selected = item("b", 200), fast = item("c", 10);
        Preferences.saveServerId("b");
        List<CountryItem> servers = new ArrayList<>(Arrays.asList(slow, selected, fast));
        SortAndNotifyTask task = new SortAndNotifyTask(null, servers);
        Collections.sort(servers, new ActiveFirstComparator(task));
        assertEquals(Arrays.asList(selected, fast, slow), servers);
        // Shuffled so the second comparator is shown to reach the same order from any start.
        Collections.shuffle(servers);
        Collections.sort(servers, new ActiveFirstSortComparator(task));
        assertEquals(Arrays.asList(selected, fast, slow), servers);
        // the selected server beside itself (a list that holds it twice) ranks equal
        assertEquals(0, new ActiveFirstComparator(task).compare(selected, selected));
        assertEquals(0, new ActiveFirstSortComparator(task).compare(selected, selected));
    }

    private static CountryItem item(String serverId, int latency) {
        CountryItem item = new CountryItem();
        item.serverId = serverId;
        item.latency = latency;
        return item;
    }
}
