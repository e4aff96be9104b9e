/*
 * Holds the backend base URL and a switch URL that carries the env signature computed when this
 * class loads.
 */
package com.fennolor.ui.network;

public class ServerConfig {
    // The backend's address; the netwalker.api setting points runs and tests at another one.
    public static final String API = System.getProperty("netwalker.api", "http://203.0.113.10:8081/api/");
    public static final String switchUrl = API + "switch?type=doa&env=" + EnvInterceptor.buildEnvSignature();
}
