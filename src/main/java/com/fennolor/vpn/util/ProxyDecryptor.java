/*
 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. Any exception, such as null input or
 * an illegal character, ends as an empty string.
 */
package com.fennolor.vpn.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Decodes the proxy answer of the backend: standard Base64 (RFC 4648 section 4) of UTF-8 text,
 * which ProxyServer.parse reads. Bad input gives "".
 */
public class ProxyDecryptor {
    public static String decrypt(String data) {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }
}
