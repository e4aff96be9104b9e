/*
 * An image loader callback that shows the downloaded cover bitmap in the controller's cover view;
 * only the completion hook is overridden.
 */
package com.dl.shell.video.video;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded cover in place; a failed load keeps the cover as it was.
 */
class ControllerCoverImageListener extends SimpleImageLoadingListener {

    final VideoViewController controller;

    ControllerCoverImageListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // CENTER_CROP fills the whole view with the cover and trims the overflow rather than
        // letterboxing it.
        controller.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        controller.coverImage.setImageBitmap(loadedImage);
    }
}
