package com.renvalia.center.ui.message.emojikeyboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 表情面板各页的适配器，页面为给定的 Fragment 列表
 */
public class NoHorizontalScrollerVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> datas = new ArrayList<>();

    /**
     * A null list keeps the empty default, so getCount gives 0. A given list is held as is, not
     * copied.
     */
    public NoHorizontalScrollerVPAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        if (datas != null) {
            this.datas = datas;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}
