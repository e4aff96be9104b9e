package com.dl.shell.reflux.silentdownload;

import android.graphics.Bitmap;

import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.reflux.RefluxEnv;
import com.nostra13.universalimageloader.core.assist.ImageSize;

class IconLoader {

    /**
     * Blocking load through the shell's image loader; null when the image can't be had.
     */
    static Bitmap loadBitmap(String url, int width, int height) {
        return ImageLoaderHelper.getImageLoader(RefluxEnv.getContext())
                .loadImageSync(url, new ImageSize(width, height), ImageLoaderHelper.getDisplayOptions());
    }
}
