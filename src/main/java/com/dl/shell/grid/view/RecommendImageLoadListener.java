package com.dl.shell.grid.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded big image of a cloud ad into the detail page.
 */
final class RecommendImageLoadListener extends SimpleImageLoadingListener {

    final RecommendFragment fragment;

    RecommendImageLoadListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.bigImage.setImageBitmap(loadedImage);
    }
}
