/*
 * Hosts a GifView over a cover ImageView from the view_gif_controller layout and swaps them when
 * the GIF ends. setData stores the ad data and an ad type. The type selects which of the ad's
 * three GIF paths and image URLs the getters return.
 */
package com.dl.shell.video.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dl.shell.grid.download.AdData;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;

public class GifViewController extends FrameLayout implements GifEndListener {
    private GifView gifView;
    private ImageView coverView;

    private boolean loaded = false;

    private AdData adData;
    private int displayCase;

    private int adType = -1;

    public GifViewController(Context context) {
        super(context);
        init();
    }

    public GifViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateView();
    }

    @Override
    public void onGifEnd() {
        // Called by GifView when its loops are used up; the cover takes the place of the stopped
        // animation.
        gifView.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
    }

    protected void inflateView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(LayoutRes.view_gif_controller, this);
        gifView = (GifView) findViewById(IdRes.gif);
        gifView.setListener(this);
        coverView = (ImageView) findViewById(IdRes.gif_cover);
    }

    public String getGIFPath() {
        // Types 1, 2 and 3 select the primary, secondary and tertiary path. With no ad data, or
        // any other type such as the default -1, the result is an empty string.
        String path = "";
        if (adData != null) {
            if (adType == 1) {
                path = adData.primaryGifPath;
            } else if (adType == 2) {
                path = adData.secondaryGifPath;
            } else if (adType == 3) {
                path = adData.tertiaryGifPath;
            }
        }
        return path;
    }

    public String getImageUrl() {
        // Uses the same type mapping as getGIFPath, applied to the image URLs.
        String url = "";
        if (adData != null) {
            if (adType == 1) {
                url = adData.primaryImageUrl;
            } else if (adType == 2) {
                url = adData.secondaryImageUrl;
            } else if (adType == 3) {
                url = adData.tertiaryImageUrl;
            }
        }
        return url;
    }

    public void setCount(int count) {
        // The animation always ends on frame 0 rather than the last frame; -1 loops without end.
        gifView.setCount(count, false);
    }

    public void setData(AdData data, int adType) {
        setData(data, adType, 1);
    }

    public void setData(AdData data, int adType, int displayCase) {
        this.adData = data;
        this.displayCase = displayCase;
        this.adType = adType;
    }
}
