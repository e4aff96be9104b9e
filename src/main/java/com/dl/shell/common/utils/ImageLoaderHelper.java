/*
 * Hands out the one Universal Image Loader instance, initialised once with the default
 * configuration, along with one shared set of display options.
 */
package com.dl.shell.common.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The shell modules' image loader: Universal Image Loader, set up with its default configuration
 * on first use.
 */
public class ImageLoaderHelper {

    private static DisplayImageOptions displayOptions;

    public static synchronized ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Synchronised, so two first callers can't both initialise it; the application context
            // keeps the loader from holding an activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    /**
     * Covers are kept in memory and on disk.
     */
    public static synchronized DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            // Built once and then shared by all callers.
            displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return displayOptions;
    }
}
