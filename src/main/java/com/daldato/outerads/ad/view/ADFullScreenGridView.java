/*
 * Renders a full-screen grid ad from the adData supplied by BaseGridView. It chooses one of two
 * layouts: uiStyleType 2 gives a big layout with only a button, media and a close image, and any
 * other value gives a layout with title, description and icon. bindData then shows exactly one of
 * video, GIF or static image, setting each kind's visibility to match. The constructor binds data
 * first, then applies the configured logo visibility and calls bindClicks, so the views already
 * exist when those two run.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dl.shell.video.gif.GifViewWithController;
import com.dl.shell.video.video.VideoViewWithController;
import com.dl.shell.grid.view.GridItemHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ADFullScreenGridView extends BaseGridView {
    private int cardWidth;
    private int cardHeight;

    private ImageView shadowImage;

    private ImageView closeImage;

    public ADFullScreenGridView(Context context, GridItemHandler gridItemHandler) {
        super(context, gridItemHandler);
        bindData();
        // Runs after bindData, because logoView is only looked up while the layout is inflated.
        setLogoVisible(AdConfigManager.getInstance(context).isLogoVisible());
        bindClicks();
    }

    /**
     * Inflates the standard layout and gives one shared 1.9:1 LayoutParams object to the image,
     * shadow, video and GIF views, so every media kind occupies the same box.
     */
    private void initFullScreenLayout() {
        rootView = inflate(context, LayoutRes.grid_fullscreen_card_layout, this);

        logoView = (ImageView) findViewById(IdRes.outer_ad_left_logo);
        titleView = (TextView) rootView.findViewById(IdRes.ad_title);
        descView = (TextView) findViewById(IdRes.ad_desc);
        iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
        actionView = (TextView) rootView.findViewById(IdRes.ad_dl);

        videoView = (VideoViewWithController) rootView.findViewById(IdRes.video_view);
        gifView = (GifViewWithController) rootView.findViewById(IdRes.gif_view);

        imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
        shadowImage = (ImageView) rootView.findViewById(IdRes.ad_image_shadow);

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = cardWidth;
        lp.height = cardHeight;
        imageView.setLayoutParams(lp);
        shadowImage.setLayoutParams(lp);

        videoView.setLayoutParams(lp);
        gifView.setLayoutParams(lp);
    }

    /**
     * 初始化大开屏布局
     */
    private void initBigFullScreenLayout() {
        // This layout looks up no title, description, icon or shadow view. bindData and the
        // visibility code check those for null.
        rootView = inflate(context, LayoutRes.grid_big_fullscreen_card_layout, this);

        logoView = (ImageView) findViewById(IdRes.outer_ad_left_logo);
        actionView = (TextView) rootView.findViewById(IdRes.ad_dl);

        videoView = (VideoViewWithController) rootView.findViewById(IdRes.video_view);
        gifView = (GifViewWithController) rootView.findViewById(IdRes.gif_view);

        imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
        closeImage = (ImageView) findViewById(IdRes.ad_close);

        // 有视频文件时，调整actionView的下边距
        if (!TextUtils.isEmpty(adData.videoUrl)) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) actionView.getLayoutParams();
            margin.bottomMargin = getResources().getDimensionPixelSize(DimenRes.grid_splash_big_card_ad_dl_margin_bottom);
            actionView.setLayoutParams(margin);
        }
    }

    @Override
    protected void setupViews() {
        if (!initialized) {
            iconOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(DrawableRes.defualt_icon_fullscreen)
                    .showImageForEmptyUri(DrawableRes.defualt_icon_fullscreen)
                    .showImageOnFail(DrawableRes.defualt_icon_fullscreen)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();

            // Cover options have no placeholder images, so the cover stays empty while loading or
            // after a failure.
            coverOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();

            // Width is the full screen width. For example, 720 px gives a height of (int)(720 /
            // 1.9) = 378 px.
            cardWidth = context.getResources().getDisplayMetrics().widthPixels;
            cardHeight = (int) (cardWidth / 1.9);

            // adData is dereferenced here without a null check, so the base constructor must have
            // set it.
            if (adData.uiStyleType == 2) {
                // 开屏大图
                initBigFullScreenLayout();
            } else {
                initFullScreenLayout();
            }

            initialized = true;
        }
    }

    @Override
    protected void onViewClick(View view) {
    }


    @Override
    protected void bindData() {
        // Inflates the layout only on the first call. Later calls only rebind content.
        setupViews();

        //大开屏不可显示文字
        if (adData.uiStyleType != 2 && titleView != null && descView != null && iconView != null) {
            // Text and icon are filled only outside the big layout, and only when all three views
            // exist.
            titleView.setText(adData.title);
            descView.setText(adData.description);
            imageLoader.displayImage(adData.iconUrl, iconView, iconOptions);
        }
        actionView.setText(adData.buttonText);

        // 视频
        if (!TextUtils.isEmpty(adData.videoUrl)) {
            // A non-empty videoUrl wins over gifUrl and bigImageUrl; the cover is set only when
            // a big image URL exists.
            videoView.setVideoUrl(adData.videoUrl, null, false);

            // 视频封面图
            if (!TextUtils.isEmpty(adData.bigImageUrl)) {
                videoView.setVideoCover(adData.bigImageUrl);
            }
            // The cover is set before the view is shown and play starts.
            videoView.setVisibility(View.VISIBLE);
            videoView.play();

            // INVISIBLE, unlike GONE, keeps the image's layout space, so the views positioned
            // around it do not shift.
            imageView.setVisibility(View.INVISIBLE);

            if (shadowImage != null) {
                shadowImage.setVisibility(View.GONE);
            }
            gifView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(adData.gifUrl)) {
            // GIF
            gifView.setCount(-1);
            // Used only when there is no videoUrl and gifUrl is non-empty. bigImageUrl then serves
            // as the GIF cover.
            gifView.setGifUrl(adData.gifUrl, null, false);

            // GIF封面图
            if (!TextUtils.isEmpty(adData.bigImageUrl)) {
                gifView.setCoverUrl(adData.bigImageUrl);
            }

            gifView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);

            imageView.setVisibility(View.INVISIBLE);
            if (shadowImage != null) {
                shadowImage.setVisibility(View.GONE);
            }
        } else {
            // 图片
            imageLoader.displayImage(adData.bigImageUrl, imageView, coverOptions);
            // Fallback when both videoUrl and gifUrl are empty. bigImageUrl goes to the image view
            // even if it is empty.
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            gifView.setVisibility(View.GONE);

            // 大开屏不需要要重复显示图片
            if (shadowImage != null) {
                // shadowImage is null in the big layout, so only the standard layout shows the
                // duplicate cover.
                shadowImage.setVisibility(View.VISIBLE);
                imageLoader.displayImage(adData.bigImageUrl, shadowImage, coverOptions);
            }
        }
    }

    public void setCloseViewOnClickListener(OnClickListener listener) {
        // closeImage exists only in the big layout. In the standard layout this call does nothing.
        if (closeImage != null) {
            closeImage.setOnClickListener(listener);
        }
    }
}
