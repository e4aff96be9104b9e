/*
 * Shows an ad's cover image and its downloaded GIF in one layout and tracks which of them is
 * displayed. setCoverUrl and setGifUrl start the two loads. CoverLoadListener and
 * GifDownloadListener write this view's package-private fields when the loads finish, and
 * getDisplayCase reads the result. setAdData has to come before the loads finish, because both
 * reports read adData and skip when it is null. Detaching the view cancels a pending GIF download.
 */
package com.dl.shell.video.gif;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;
import com.dl.shell.video.download.GifDownloader;
import com.dl.shell.video.report.ImageGridReporter;

public class GifViewWithController extends FrameLayout implements GifEndListener {
    ImageView coverView;
    AdData adData;
    int displayCase;
    GifView gifView;
    boolean gifReady = false;
    boolean coverLoaded = false;
    String referrer;
    int adPosition;
    boolean hasDetail;
    private String gifUrl;
    private boolean reported = false;

    public GifViewWithController(Context context) {
        super(context);
        init();
    }

    public GifViewWithController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifViewWithController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateView();
    }

    final void reportShow() {
        // Sent at most once per view. reported is set even without ad data, so a later call cannot
        // send it either.
        if (coverView.getVisibility() == VISIBLE && !reported && coverLoaded) {
            reported = true;
            if (adData != null) {
                ImageGridReporter.reportGifShow(getContext(), adData.adId, adData.adLogId, 2, adPosition, referrer, "netBitmap", hasDetail);
            }
        }
    }

    @Override
    public void onGifEnd() {
        gifView.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        // displayCase falls back to the cover, but getDisplayCase still returns 2 because gifReady
        // stays set.
        if (coverLoaded) {
            displayCase = 1;
        } else {
            displayCase = 0;
        }
    }

    protected void inflateView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(LayoutRes.view_gif_controller, this);
        gifView = (GifView) findViewById(IdRes.gif);
        gifView.setListener(this);
        coverView = (ImageView) findViewById(IdRes.gif_cover);
        // This runs from the constructor while coverLoaded is still false, so displayCase starts
        // at 0.
        if (coverLoaded) {
            displayCase = 1;
        } else {
            displayCase = 0;
        }
    }

    public int getDisplayCase() {
        // A ready GIF overrides cases 0 and 1. For example, after the GIF ends and onGifEnd sets
        // 1, this still returns 2.
        if ((displayCase == 0 || displayCase == 1) && gifReady) {
            return 2;
        } else {
            return displayCase;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending download is cancelled by its URL when the view leaves the window.
        if (!TextUtils.isEmpty(gifUrl)) {
            GifDownloader.getInstance().cancel(gifUrl);
        }
    }

    public void setAdData(AdData data, int position) {
        adData = data;
        adPosition = position;
    }

    public void setCount(int count) {
        gifView.setCount(count, false);
    }

    public void setCoverUrl(@NonNull String url) {
        ImageLoaderHelper.getImageLoader(getContext().getApplicationContext()).loadImage(url,
                ImageLoaderHelper.getDisplayOptions(),
                new CoverLoadListener(this));
    }

    /**
     * The URL is kept for cancelling on detach. The other two are kept for the report sent on
     * success.
     */
    public void setGifUrl(String gifUrl, String referrer, boolean hasDetail) {
        this.gifUrl = gifUrl;
        this.hasDetail = hasDetail;
        this.referrer = referrer;
        GifDownloader.getInstance().download(getContext().getPackageName(),
                gifUrl,
                new GifDownloadListener(this));
    }
}
