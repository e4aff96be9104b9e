/*
 * Receives the result of the asynchronous cover load started by
 * VideoViewWithController.setVideoCover and puts the bitmap into the cover view. Only a successful
 * load has an effect: a failed or cancelled load leaves coverLoaded false, so displayCase stays 0
 * and reportShow never reports.
 */
package com.dl.shell.video.video;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverImageListener extends SimpleImageLoadingListener {

    final VideoViewWithController controller;

    CoverImageListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        controller.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        controller.coverImage.setImageBitmap(loadedImage);
        controller.coverLoaded = true;
        // While the video plays the cover is INVISIBLE, so displayCase keeps its value of 2.
        if (controller.coverImage.getVisibility() == View.VISIBLE) {
            controller.displayCase = 1;
        }
        controller.reportShow();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
