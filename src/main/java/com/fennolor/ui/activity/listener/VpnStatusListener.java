package com.fennolor.ui.activity.listener;

/**
 * What the main screen registers with ServerManager.
 */
public interface VpnStatusListener extends ServerListener {
}
