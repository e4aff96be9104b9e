package com.dl.shell.grid.innerpop.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.grid.download.AdData;

/**
 * The pages of a Banner: the ad's big image over its title.
 */
final class BannerAdapter extends PagerAdapter {

    final Banner banner;

    BannerAdapter(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getCount() {
        return banner.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdData ad = banner.items.get(position).getmAdData();
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView title = new TextView(container.getContext());
        title.setText(ad.title);
        page.addView(title);
        banner.imageLoader.displayImage(ad.bigImageUrl, image, ImageLoaderHelper.getDisplayOptions());
        page.setTag(position);
        page.setOnClickListener(banner);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
