/*
 * Turns the encrypted proxy string returned by fetchProxy into a ProxyServer and hands it, or
 * null, to the caller's callback.
 */
package com.fennolor.ui.network;

import android.text.TextUtils;

import com.fennolor.ui.activity.model.ProxyServer;
import com.fennolor.vpn.util.ProxyDecryptor;

class ProxyCallback implements ResultCallback<String> {
  final ServerManager manager;
  final ResultCallback callback;

  ProxyCallback(ServerManager manager, ResultCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onResult(String encryptedProxy) {
    // Null or empty input, or text that ProxyServer.parse turns into null, gives null; callback is
    // always called, so it must not be null.
    ProxyServer server = null;
    if (!TextUtils.isEmpty(encryptedProxy)) {
      String decryptedProxy = ProxyDecryptor.decrypt(encryptedProxy);
      server = ProxyServer.parse(decryptedProxy);
      if (server != null) {
        // The encrypted form is kept next to the parsed fields.
        server.rawData = encryptedProxy;
      }
    }
    callback.onResult(server);
  }
}
