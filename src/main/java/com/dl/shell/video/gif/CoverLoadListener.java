/*
 * Applies a loaded cover bitmap to the controller's cover view and updates the controller's shared
 * display state. Only completion does anything; the other loader callbacks are empty.
 */
package com.dl.shell.video.gif;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadListener extends SimpleImageLoadingListener {
    final GifViewWithController controller;

    CoverLoadListener(GifViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        controller.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        controller.coverView.setBackgroundColor(Color.TRANSPARENT);
        controller.coverView.setImageBitmap(loadedImage);
        controller.coverLoaded = true;
        // If the GIF was already shown, the download hid the cover, so displayCase keeps the value
        // the download set.
        if (controller.coverView.getVisibility() == View.VISIBLE) {
            controller.displayCase = 1;
        }
        // reportShow checks visibility and its own once-only flag, so nothing is sent if the cover
        // is hidden or was already reported.
        controller.reportShow();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
