/*
 * NO_WRAP keeps the output on one line, and URL_SAFE uses "-" and "_" instead of "+" and "/".
 */
package com.fennolor.vpn.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the env query value: URL-safe Base64 (RFC 4648 section 5, with padding) of the UTF-8
 * text.
 */
public class EnvEncoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
