package com.renvalia.shop.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.myFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看商品大图：按 "images" 中的图片名逐页显示，从 "position" 页开始；"storeId" 为图片所在店铺。
 * 没有图片时显示一页默认图。点击图片关闭页面。
 */
public class ShowBigPictrue extends BaseActivity {
    private ViewPager viewPager;
    private TextView tv_index;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_big_pictrue);
        viewPager = (ViewPager) findViewById(R.id.show_big_pictrue_vp);
        tv_index = (TextView) findViewById(R.id.show_big_pictrue_index);

        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        String storeId = getIntent().getStringExtra("storeId");
        int position = getIntent().getIntExtra("position", 0);
        // With no images, one page with an empty name is added, so the pager is never empty and
        // count is at least 1.
        if (images == null || images.size() == 0) {
            images = new ArrayList<>();
            images.add("");
        }
        for (String image : images) {
            fragments.add(new PictureFragment(image, storeId, this));
        }
        // Declared final so the page listener below can read it.
        final int count = fragments.size();
        // An out-of-range start page falls back to the first. With 3 images and position 5, the
        // pager opens on page 0 and shows "1/3".
        if (position < 0 || position >= count) {
            position = 0;
        }
        viewPager.setAdapter(new myFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(position);
        // Pages are numbered from 0 and the label from 1.
        tv_index.setText((position + 1) + "/" + count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_index.setText((position + 1) + "/" + count);
            }
        });
    }
}
