package com.renvalia.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvalia.publics.myFragmentPagerAdapter;

import java.util.List;

/**
 * 订单列表和商城分类的页面适配器：与 myFragmentPagerAdapter 相同，按调用方的列表提供 Fragment
 */
public class MyOrderPagerAdapter extends myFragmentPagerAdapter {

    /**
     * Adds nothing to myFragmentPagerAdapter. Pages follow the order of the fragments list.
     */
    public MyOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
