/*
 * Appends an env query parameter to every OkHttp request, carrying an encoded summary of device
 * and app details. The signature is built once, when the class loads, and reused for every
 * request. ServerConfig also calls buildEnvSignature to put the same kind of value into switchUrl.
 */
package com.fennolor.ui.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.fennolor.vpn.util.AdIdHelper;
import com.fennolor.vpn.util.DeviceInfo;
import com.fennolor.vpn.util.EnvEncoder;
import com.fennolor.vpn.util.SystemInfo;

public class EnvInterceptor implements Interceptor {
    /**
     * Static and never reassigned, so a later change of language or country shows up only after
     * the process restarts.
     */
    private static String envSignature = buildEnvSignature();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // The builder starts from the original URL, which keeps the path and any existing query
        // parameters; addQueryParameter appends env even if one is already there.
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder().scheme(request.url().scheme()).host(request.url().host());

        httpUrlBuilder.addQueryParameter("env", envSignature);
        // Method and body carry over unchanged, so the new URL is the only difference from the
        // original request.
        requestBuilder.method(request.method(), request.body()).url(httpUrlBuilder.build());
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Builds ten segments, each followed by "-", the last one too, and passes the joined string to
     * EnvEncoder. Version code and screen sizes are appended as they are; the other values go
     * through escapeSegment.
     */
    public static String buildEnvSignature() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(escapeSegment(AdIdHelper.getAdvertisingId())).append("-");
        stringBuilder.append(DeviceInfo.getVersionCode()).append("-");
        stringBuilder.append(escapeSegment(AdIdHelper.getAndroidId())).append("-");
        stringBuilder.append(escapeSegment(AdIdHelper.getDeviceModel())).append("-");
        stringBuilder.append(escapeSegment(AdIdHelper.getOsVersion())).append("-");
        stringBuilder.append(SystemInfo.getScreenWidth()).append("-");
        stringBuilder.append(SystemInfo.getScreenHeight()).append("-");
        stringBuilder.append(escapeSegment(AdIdHelper.getLanguage())).append("-");
        stringBuilder.append(escapeSegment(SystemInfo.getCountryCode())).append("-");
        stringBuilder.append(escapeSegment(String.valueOf(SystemInfo.getSdkVersion()))).append("-");
        return EnvEncoder.encode(stringBuilder.toString());
    }

    /**
     * "%" is escaped before "-" is rewritten, so escaped text never contains "-" and "-" stays the
     * only separator: "en-US" becomes "en_US" and "5%" becomes "5%25". Null or empty input yields
     * an empty segment.
     */
    protected static String escapeSegment(String src) {
        return TextUtils.isEmpty(src) ? "" : src.replaceAll("%", "%25").replaceAll("-", "_");
    }
}
