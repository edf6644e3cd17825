package com.renvalia.main.circles;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Endless pager that cycles through a fixed list of image views by taking the position modulo the
 * list size.
 */
public class ViewImgPagerAdapter extends PagerAdapter {
    private List<ImageView> images = null;
    private ViewPager viewPager = null;

    public ViewImgPagerAdapter(List<ImageView> images, ViewPager viewPager) {
        this.images = images;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list makes the modulo throw; with fewer images than the pager keeps alive, one
        // view is shared by several positions, so it is detached before being added again.
        ImageView imageView = this.images.get(position % this.images.size());
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        // Views are added to the stored pager rather than the container argument, so both must be
        // the same pager.
        this.viewPager.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.images.size() > 2 * this.viewPager.getOffscreenPageLimit() + 1) {
            this.viewPager.removeView(this.images.get(position % this.images.size()));
        }
    }

    @Override
    public int getCount() {
        // Reports the largest int count so swiping never reaches an end; the real item count is
        // the list size.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
