/*
 * Backs a ViewPager with a fixed list of fragments, where the page count is the list size and page
 * i is the list's i-th fragment. It also records the fragment the pager currently treats as
 * primary in a public field, for callers to read.
 */
package com.renvalia.publics;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class myFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmetnmanager;
    public Fragment currentFragment;
    private List<Fragment> listfragment;



    public myFragmentPagerAdapter(FragmentManager fm,List<Fragment>listfragment) {
        super(fm);
        fragmetnmanager  =fm;
        this.listfragment =listfragment;
    }

    @Override
    public void setPrimaryItem(@NonNull @NotNull ViewGroup container, int position, @NonNull @NotNull Object object) {
        // The ViewPager passes the object that instantiateItem returned, which for this adapter is
        // a Fragment, so the cast holds. The field stays null until the first call.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int i) {

        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so the list instances are reused and not recreated.
        return  listfragment.get(i);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes to it are reflected here, but the pager learns
        // of them only after notifyDataSetChanged.
        return listfragment.size();
    }

}
