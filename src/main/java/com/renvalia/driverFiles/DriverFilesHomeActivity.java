/*
 * Hosts a three-tab screen: a pager of driving, trip and ranking fragments with a MagicIndicator
 * tab strip above it. onCreate sets the layout and calls initViewPager, which makes the fragment
 * list and hands off to initView. initView reads the starting tab from the intent, builds the
 * fragments, wires the tab strip and the pager to each other, and opens the chosen page. The page
 * showing at destroy time is reported through setBuried, and onDestroy empties the fragment list.
 */
package com.renvalia.driverFiles;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.NoScrollViewPager;
import com.renvalia.publics.myFragmentPagerAdapter;
import com.renvalia.shop.adapter.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DriverFilesHomeActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;
    @BindView(R.id.indicator_view)
    MagicIndicator indicator_view;
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;

    private List<Fragment> FragViews;
    private myFragmentPagerAdapter FragAdapter;

    /**
     * Their order must match the order fragments are added to FragViews, because a tab's index is
     * both its title index and the pager page it selects.
     */
    private String[] title = new String[]{"驾驶", "行程", "排行榜"};
    //类型 0 驾驶  1 行程  2 排行
    private int type_position = 0;

    private DrivieFragment drivieFragment;
    private TripFragment tripFragment;
    private RankingFragment rankingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_home);
        initState();
        initViewPager();
    }

    public void initViewPager() {
        FragViews = new ArrayList<>();
        initView();
    }

    public void initView() {
        if (getIntent() != null) {
            // A missing extra gives 0, and values above 2 fall back to 0, so type 5 opens the
            // driving tab. Only 2 sends 1 to RankingFragment.newInstance; every other value sends
            // 0.
            type_position = getIntent().getIntExtra("type", 0);
            if (type_position > 2) {
                type_position = 0;
            }
        }
        drivieFragment = new DrivieFragment();
        if (type_position==2){
            rankingFragment = RankingFragment.newInstance(1);
        }else {
            rankingFragment = RankingFragment.newInstance(0);
        }
        tripFragment = new TripFragment();
        FragViews.add(drivieFragment);
        FragViews.add(tripFragment);
        FragViews.add(rankingFragment);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // the strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the array fixed above this is 3; the null check would only yield an empty
                // strip.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(title[index]);
                colorFlipPagerTitleView.getPaint().setFakeBoldText(true);
                colorFlipPagerTitleView.setNormalColor(Color.rgb(0x99, 0x99, 0x99));
                colorFlipPagerTitleView.setSelectedColor(Color.rgb(0x2c, 0xbf, 0x64));
                // A title click moves the pager to the same index; the pager listener below then
                // moves the indicator.
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view_pager.setCurrentItem(index);
                    }
                });

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 14dp width set below rather than the
                // title's width; 5dp height and radius give it rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.rgb(0x2c, 0xbf, 0x64));
                return indicator;
            }
        });
        indicator_view.setNavigator(commonNavigator);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragAdapter = new myFragmentPagerAdapter(fragmentManager, FragViews);
        view_pager.setNoScroll(true);
        view_pager.setAdapter(FragAdapter);
        // With three pages, a limit of 2 keeps every fragment attached once created, so switching
        // tabs does not rebuild them.
        view_pager.setOffscreenPageLimit(2);
        // Forwarding all three callbacks keeps the tab strip's underline and title colours in step
        // with the pager, including page changes made in code.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator_view.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int pos) {
                indicator_view.onPageSelected(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator_view.onPageScrollStateChanged(state);
            }
        });

        common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs last, after the adapter and listener exist, so the starting page is both shown and
        // passed on to the indicator.
        view_pager.setCurrentItem(type_position);
    }



    @Override
    protected void onActivityDestroyBuried() {
        HashMap<String,String> map=new HashMap<>();
        // Pages 0 and 1 map to their tab names; any other value, in practice page 2, is reported
        // with the ranking label.
        int position=view_pager.getCurrentItem();
        if (position==0){
            map.put("type","驾驶");
        }else if (position==1){
            map.put("type","行程");
        }else {
            map.put("type","排行");
        }
        setBuried("P30",map);
    }

    @Override
    protected void onDestroy() {
        // The null check keeps onDestroy from failing if the list was never created or already
        // cleared.
        if (FragViews!=null){
            FragViews.clear();
            FragViews=null;
        }
        super.onDestroy();
    }
}
