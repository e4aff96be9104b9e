/*
 * Shows the server countries a user can pick. On create it builds the list view, shows a progress
 * dialog and asks ServerManager to load servers. CountryListLoadCallback stores the result in
 * countries and calls onCountriesLoaded, which posts CountryListDisplayTask to the UI thread. That
 * task hides the dialog and either attaches an adapter or shows a timeout toast. The countries,
 * countryList and adapter fields are package-visible because those helper classes read and write
 * them.
 */
package com.fennolor.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fennolor.ui.activity.adapter.CountryListAdapter;
import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.network.ServerManager;
import com.fennolor.vpn.util.StatusBarHelper;

import java.util.List;

import vpn.netwalker.free.R;

public class CountryListActivity extends BaseActivity {
    /**
     * Null until the load callback runs; a null result makes the display task show the timeout
     * toast instead of a list.
     */
    List<CountryItem> countries;
    RecyclerView countryList;
    CountryListAdapter adapter;
    private ProgressDialog progressDialog;
    private ImageView closeButton;

    private void showProgress() {
        // Created on first use and reused after that.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * Package-visible so CountryListDisplayTask can call it; does nothing if the dialog was never
     * created.
     */
    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.close_img);
        closeButton.setOnClickListener(new CloseClickListener(this));
        countryList = (RecyclerView) findViewById(R.id.mRecyclerView);
        countryList.setHasFixedSize(true);
        countryList.setLayoutManager(new LinearLayoutManager(this));
        // Loading starts only after countryList exists, because the display task sets its adapter.
        loadCountries();
    }

    private void loadCountries() {
        showProgress();
        ServerManager.getInstance().loadServers(new CountryListLoadCallback(this));
    }

    /**
     * Skips showing results once the screen is finishing or destroyed, so no dialog or adapter is
     * touched after close.
     */
    final void onCountriesLoaded() {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(new CountryListDisplayTask(this));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        initViews();
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCountriesLoaded skips the display task once the screen is destroyed, so the dialog is
        // dismissed here instead.
        hideProgress();
        if (adapter != null) {
            // Drops the adapter's listener, a CountryClickListener that reaches back to this
            // activity.
            adapter.clearListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
