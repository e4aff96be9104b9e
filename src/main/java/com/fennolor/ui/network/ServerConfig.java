package com.fennolor.ui.network;

public class ServerConfig {
    public static final String switchUrl = "http://203.0.113.10:8081/api/switch?type=doa&env=" + EnvInterceptor.buildEnvSignature();
}
