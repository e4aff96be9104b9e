package com.dl.shell.grid.innerpop.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dl.shell.grid.innerpop.listener.OnBannerItemClickListener;
import com.dl.shell.grid.view.GridItemHandler;
import com.dl.shell.scenerydispatcher.IdRes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The home-scene carousel: a page per grid item (its image and title), turned to the next one
 * every delay_time ms while is_auto_play holds. A tap on a page reaches the item click listener.
 */
public class Banner extends ViewPager implements View.OnClickListener, Runnable {

    private final int delayTime;
    private final boolean autoPlay;
    List<GridItemHandler> items;
    ImageLoader imageLoader;
    private OnBannerItemClickListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, IdRes.Inner_Banner);
        delayTime = a.getInt(IdRes.Inner_Banner_delay_time, 3000);
        autoPlay = a.getBoolean(IdRes.Inner_Banner_is_auto_play, true);
        a.recycle();
    }

    public Banner setItems(List<GridItemHandler> items) {
        this.items = items;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        setAdapter(new BannerAdapter(this));
        if (autoPlay && items.size() > 1) {
            postDelayed(this, delayTime);
        }
    }

    /**
     * Stops the turning.
     */
    public void release() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        setCurrentItem((getCurrentItem() + 1) % items.size());
        postDelayed(this, delayTime);
    }

    @Override
    public void onClick(View page) {
        int pos = (Integer) page.getTag();
        if (listener != null) {
            listener.onBannerItemClick(items.get(pos), pos);
        }
    }
}
