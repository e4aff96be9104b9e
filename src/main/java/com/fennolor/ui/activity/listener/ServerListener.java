/*
 * Callback for the server choice, carrying the chosen CountryItem.
 */
package com.fennolor.ui.activity.listener;

import com.fennolor.ui.activity.model.CountryItem;

/**
 * Hears the server the user picked; ServerManager.notifyListeners calls it on the UI thread.
 */
public interface ServerListener {
    void onServerSelected(CountryItem item);
}
