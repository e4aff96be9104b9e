package com.dl.shell.scenerydispatcher.storage;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

public class PackageUtils {

    /**
     * The Play Store referrer of a click in this app: utm_source (this app), utm_medium (the kind
     * given) and utm_content (the entry), encoded as one value of the URL's referrer parameter.
     */
    public static String encodeReferrer(Context context, String referrer, String medium) {
        return Uri.encode("utm_source=" + context.getPackageName() + "&utm_medium=" + medium
                + "&utm_content=" + referrer);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }
}
