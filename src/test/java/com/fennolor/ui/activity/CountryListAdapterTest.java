package com.fennolor.ui.activity;

import android.content.Context;
import android.widget.FrameLayout;

import com.fennolor.ui.activity.adapter.CountryListAdapter;
import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.network.ServerManager;
import com.fennolor.vpn.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CountryListAdapterTest {

    @Test
    public void theFastestRowHandsOnTheBestServerAndTheOthersTheirCountry() throws Exception {
        TestBackend.start();
        List<List<CountryItem>> answers = new ArrayList<>();
        ServerManager.getInstance().loadServers(answers::add);
        TestBackend.waitFor(() -> answers.size() == 2, 10_000);
        List<CountryItem> countries = answers.get(1);
        Preferences.saveServerId(countries.get(1).serverId);

        CountryListAdapter adapter = new CountryListAdapter(RuntimeEnvironment.getApplication(), countries);
        List<CountryItem> clicked = new ArrayList<>();
        adapter.setListener(clicked::add);
        click(adapter, 0);
        click(adapter, 1);
        assertEquals(countries.get(1).serverId, clicked.get(0).serverId);
        assertSame(countries.get(0), clicked.get(1));
    }

    private static void click(CountryListAdapter adapter, int row) {
        Context context = RuntimeEnvironment.getApplication();
        CountryListAdapter.CountryVH holder = adapter.createCountryHolder(new FrameLayout(context), 0);
        adapter.bindCountry(holder, row);
        holder.itemView.performClick();
    }
}
