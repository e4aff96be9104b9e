/*
 * Shows a grid splash ad whose layout and media depend on the ad data. The constructor runs
 * bindData, which calls setupViews to inflate either the big layout (uiStyleType 2) or the normal
 * one, then fills the text and picks video, GIF or image. After that it applies the logo setting
 * and calls bindClicks, which needs the rootView set by setupViews. A countdown view is started on
 * attach, and setTimeUpCallback chooses whether time-up closes the card itself.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.outerads.AdConfigManager;
import com.daldato.outerads.DimenRes;
import com.daldato.outerads.DrawableRes;
import com.daldato.outerads.IdRes;
import com.daldato.outerads.LayoutRes;
import com.daldato.outerads.ad.splash.TimeUpCallback;
import com.daldato.outerads.util.VideoUtils;
import com.dl.shell.video.gif.GifViewWithController;
import com.dl.shell.video.video.VideoViewListener;
import com.dl.shell.video.video.VideoViewWithController;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.view.GridItemHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Grid splash card view
 */
public class ADSplashGridView extends BaseGridView {
    /**
     * Countdown view found in both layouts; this class sets its callback and start time and
     * starts, pauses and stops it.
     */
    ADSplashTimeView timeView;
    /**
     * Set only by the big layout; it stays null for the normal style, which turns
     * setCloseViewOnClickListener into a no-op.
     */
    ImageView closeView;
    private int imageWidth;
    private int imageHeight;

    public ADSplashGridView(Context context, GridItemHandler itemHandler) {
        super(context, itemHandler);
        bindData();
        // Runs after bindData so logoView already exists; called earlier, setLogoVisible would
        // find it null and do nothing.
        setLogoVisible(AdConfigManager.getInstance(context).isLogoVisible());
        bindClicks();
    }

    private void initNormalLayout() {
        rootView = inflate(context, LayoutRes.grid_splash_card_layout, this);

        logoView = (ImageView) rootView.findViewById(IdRes.splash_ad_left_logo);
        titleView = (TextView) rootView.findViewById(IdRes.ad_title);
        descView = (TextView) findViewById(IdRes.ad_desc);
        iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
        actionView = (TextView) rootView.findViewById(IdRes.ad_dl);
        videoView = (VideoViewWithController) findViewById(IdRes.video_view);
        gifView = (GifViewWithController) findViewById(IdRes.gif_view);
        timeView = (ADSplashTimeView) rootView.findViewById(IdRes.ad_time);

        imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
        // The video and GIF views share the image's LayoutParams object, so all three get the same
        // size: screen width by width / 1.9.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        imageView.setLayoutParams(lp);
        videoView.setLayoutParams(lp);
        gifView.setLayoutParams(lp);
    }

    private void initBigLayout() {
        rootView = inflate(context, LayoutRes.grid_big_splash_card_layout, this);

        logoView = (ImageView) rootView.findViewById(IdRes.splash_ad_left_logo);
        actionView = (TextView) rootView.findViewById(IdRes.ad_dl);
        videoView = (VideoViewWithController) findViewById(IdRes.video_view);
        gifView = (GifViewWithController) findViewById(IdRes.gif_view);
        timeView = (ADSplashTimeView) rootView.findViewById(IdRes.ad_time);
        imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
        closeView = (ImageView) findViewById(IdRes.ad_close);

        // Only in the big layout does a video ad get the larger bottom margin on the action
        // button. The big layout leaves title, description and icon unset and does not resize the
        // media views.
        if (!TextUtils.isEmpty(adData.videoUrl)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) actionView
                    .getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(
                    DimenRes.grid_splash_big_card_ad_dl_margin_bottom);
            actionView.setLayoutParams(lp);
        }
    }

    private boolean isVideoPlayable() {
        // Return true when the video duration is positive and within the configured limit.
        long videoDuration = VideoUtils.getVideoDuration(adData.videoUrl);
        // Example: with a configured splash duration of 5000, a video duration of 5000 passes and
        // 5001 fails. Both values are compared as returned, with no unit conversion.
        return videoDuration <= AdConfigManager.getInstance(context).getSplashDuration()
                && videoDuration > 0;
    }

    @Override
    protected void setupViews() {
        if (initialized) {
            return;
        }

        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.defualt_icon_fullscreen)
                .showImageForEmptyUri(DrawableRes.defualt_icon_fullscreen)
                .showImageOnFail(DrawableRes.defualt_icon_fullscreen)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();

        imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Max width height ratio is 1.9 : 1
        imageHeight = (int) (imageWidth / 1.9);

        // Only uiStyleType 2 selects the big layout; every other value, including 0, uses the
        // normal one.
        if (adData.uiStyleType == 2) {// 大图
            initBigLayout();
        } else { // normal style
            initNormalLayout();
        }

        initialized = true;
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void bindData() {
        setupViews();

        int uiStyle = adData.uiStyleType;

        // The big layout has no title, description or icon views, so these are filled only for
        // other styles and only when all three were found.
        if (uiStyle != 2) {
            if (titleView != null && descView != null && iconView != null) {
                titleView.setText(adData.title);
                descView.setText(adData.description);
                imageLoader.displayImage(adData.iconUrl, iconView, iconOptions);
            }
        }

        actionView.setText(adData.buttonText);

        // Media choice: video when a URL exists and it either fits the splash duration or the
        // style is big; otherwise GIF when a GIF URL exists; otherwise the big image. Example: a
        // normal-style ad whose video is longer than the splash duration and which has no GIF URL
        // shows the big image. Each branch leaves exactly one of the three views visible.
        if (!TextUtils.isEmpty(adData.videoUrl) && (isVideoPlayable() || uiStyle == 2)) {// 视频广告 && (播放时长过段 || 大样式)
            videoView.setVideoUrl(adData.videoUrl, null, false);

            // bigImageUrl is reused as the cover for the video, and below for the GIF, when it is
            // present.
            if(!TextUtils.isEmpty(adData.bigImageUrl)) {
                videoView.setVideoCover(adData.bigImageUrl);
            }

            videoView.setVisibility(VISIBLE);
            videoView.play();

            imageView.setVisibility(GONE);
            gifView.setVisibility(GONE);
        } else if(!TextUtils.isEmpty(adData.gifUrl)) {
            gifView.setCount(-1);
            gifView.setGifUrl(adData.gifUrl, null, false);

            if(!TextUtils.isEmpty(adData.bigImageUrl)) {
                gifView.setCoverUrl(adData.bigImageUrl);
            }

            gifView.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            imageView.setVisibility(GONE);
        } else { // Picture
            imageLoader.displayImage(adData.bigImageUrl, imageView, coverOptions);
            imageView.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            gifView.setVisibility(GONE);
        }
    }

    public void startTimer() {
        timeView.start();
    }

    public void pauseTimer() {
        timeView.pause();
    }

    @Override
    public void release() {
        super.release();
        timeView.stop();
    }

    public int getUiStyle() {
        return adData != null ? adData.uiStyleType
                : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        if (Logger.isDebug()) {
            Logger.debug("ADSplashGridView", "onAttachedToWindow");
        }

        super.onAttachedToWindow();

        // Each attach resets the countdown to the configured splash duration and posts timeView, a
        // Runnable, to the main looper, so it runs after the current message finishes.
        timeView.setStartTime(AdConfigManager.getInstance(context).getSplashDuration());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(timeView);
    }

    public void setCloseViewOnClickListener(OnClickListener l) {
        if (closeView != null) {
            closeView.setOnClickListener(l);
        }
    }

    public void setTimeUpCallback(final TimeUpCallback cb) {
        TimeUpCallback callback = cb;
        // When the big layout shows a video and has a close view, the given callback is ignored
        // and a CloseOnTimeUpCallback bound to this view is used instead; in every other case cb
        // is installed as passed.
        if (adData.uiStyleType == 2
                && timeView != null && closeView != null
                && !TextUtils.isEmpty(adData.videoUrl)) {
            callback = new CloseOnTimeUpCallback(this);
        }

        timeView.setTimeCallback(callback);
    }

    public void setVideoViewListener(VideoViewListener listener) {
        if (videoView != null) {
            videoView.setOnVideoViewCallback(listener);
        }
    }
}
