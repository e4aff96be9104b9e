/*
 * Base for grid ad views. The constructor that takes a GridItemHandler validates it, stores its
 * AdData and prepares the image loader and default display options. Subclasses supply setupViews
 * and bindData to fill the shared view fields. Clicks on the bound views run the subclass hook,
 * then any close listener, then report the click to the item handler. The other constructors skip
 * this setup, leaving context, adData and imageLoader null.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.outerads.DrawableRes;
import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.video.gif.GifViewWithController;
import com.dl.shell.video.video.VideoViewWithController;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.grid.view.GridItemHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseGridView extends FrameLayout implements View.OnClickListener {

	protected Context context;
	protected AdData adData;
	protected GridItemHandler itemData;

	protected boolean initialized = false;
	protected DisplayImageOptions iconOptions;
	protected DisplayImageOptions coverOptions;
	protected ImageLoader imageLoader;

	// UI views.
    protected View rootView;
	protected ImageView logoView;
	protected ImageView imageView;
	protected ImageView iconView;
	protected TextView titleView;
	protected TextView descView;
	protected TextView actionView;
	protected GifViewWithController gifView;
	protected VideoViewWithController videoView;

	/**
	 * Guards clickListener so that setting it and reading it in onClick do not overlap.
	 */
	private final Object lock = new Object();
	private CardCloseListener clickListener;

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseGridView(Context context, GridItemHandler data) {
		super(context, null);

		init(context, data);
	}

	public BaseGridView(Context context) {
		super(context);
	}

	public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Throws before any field is assigned if an argument fails checkArgs.
	 */
	private void init(Context context, GridItemHandler data) {
		checkArgs(context, data);

		this.context = context;
		this.itemData = data;
		this.adData = data.getmAdData();

        imageLoader = ImageLoaderHelper.getImageLoader(this.context);

        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.defualt_notification_icon)
                .showImageForEmptyUri(DrawableRes.defualt_notification_icon)
                .showImageOnFail(DrawableRes.defualt_notification_icon)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();

        // Cover images get no placeholder drawables, unlike the icon options above.
        coverOptions =  new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();
	}

	private void checkArgs(Context context, GridItemHandler data) {
		if (context == null) {
			throw new IllegalArgumentException("Context is null");
		}

		if (data == null) {
			throw new IllegalArgumentException("ItemData is null");
		}

		if (data.getmAdData() == null) {
			throw new IllegalArgumentException("AdData is null");
		}
	}

	// init UI components
	protected abstract void setupViews();

	protected abstract void onViewClick(View view);

	/**
	 * Has no effect while logoView is null, as when called before the layout is inflated.
	 */
	protected void setLogoVisible(boolean isShow) {
		if (logoView != null) {
			if (isShow) {
				logoView.setVisibility(VISIBLE);
			} else {
				logoView.setVisibility(GONE);
			}
		}
	}

	protected abstract void bindData();

	protected void bindClickView(View view) {
		view.setOnClickListener(this);
	}

	public void release() {
        // imageLoader is null when init never ran.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }
	}

	/**
	 * Needs rootView from the subclass layout, so it must follow setupViews and throws
	 * NullPointerException otherwise. The action view is bound too when it is present.
	 */
	protected void bindClicks() {
		if(rootView == null) {
			throw new NullPointerException("mView is null, need inflate layout");
		}

		bindClickView(rootView);

        if(actionView != null) {
			bindClickView(actionView);
		}
	}

	/**
	 * Order: subclass hook, close listener, then the item handler's click report; the handler is
	 * called even when no listener is set.
	 */
	@Override
	public void onClick(View view) {
		onViewClick(view);

		synchronized (lock) {
			if(clickListener != null) {
				clickListener.onClose();
			}
		}

		itemData.onAdClick();
	}

	/**
	 * Passing null stops close notifications, since onClick skips a null listener.
	 */
	public void setDXClickListener(CardCloseListener l) {
		synchronized (lock) {
			clickListener = l;
		}
	}
}
