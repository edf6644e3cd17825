/*
 * Pages a caller-supplied list of fragments through FragmentStatePagerAdapter; a null list reports
 * zero pages, and getItem returns the fragment at that position of the list.
 */
package com.renvalia.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class VipActivityPagerAdpater extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public VipActivityPagerAdpater(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

}
