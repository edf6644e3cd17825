/*
 * Shows the user's orders as five ViewPager pages of OrderListFragment, with a MagicIndicator tab
 * strip kept in step with the pager. Each fragment is built from a state code "0" to "4" whose
 * index matches its tab title. Page changes drive the indicator, send an analytics code, and
 * decide whether order_evaluation is visible. A "showOrderEvaluation" EventBus message turns
 * order_evaluation on for the first page; the subscription is registered in initViews and removed
 * in onDestroy.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.shop.adapter.ColorFlipPagerTitleView;
import com.renvalia.shop.adapter.MyOrderPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单/服务列表
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.indicator_view)
    MagicIndicator indicator_view;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private MyOrderPagerAdapter pagerAdapter;
    /**
     * title and state are matched by index and must keep the same length: state supplies one
     * fragment per page, title supplies one tab per page.
     */
    private String[] title = new String[]{"全部", "待付款", "待收货", "待服务", "待评价"};
    private String[] state = new String[]{"0", "1", "2", "3", "4"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.order_evaluation)
    TextView order_evaluation;
    /**
     * Set only by the EventBus message; once true it stays true, so order_evaluation reappears
     * each time the pager returns to page 0.
     */
    private boolean isShowEvaluation = false;
    /**
     * Updated from onPageScrolled, so it follows the page under the scroll position and can change
     * before a swipe finishes.
     */
    private int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound views are used right after setContentView, so view binding must be done by
        // that point.
        setContentView(R.layout.activity_my_order);
        common_title_txt.setText("我的订单");
        initState();
        initViews();
    }

    private void initViews() {
        common_title_back.setOnClickListener(this);
        for (String str : state) {
            fragments.add(OrderListFragment.newInstance(str));
        }
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles across the full strip width instead of letting it scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setIncludeFontPadding(false);
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(Color.rgb(0x99, 0x99, 0x99));
                simplePagerTitleView.setSelectedColor(Color.rgb(0x26, 0x26, 0x26));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline use the fixed 24dp width set below instead of
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.rgb(0x26, 0x26, 0x26));
                return indicator;
            }
        });
        indicator_view.setNavigator(navigator);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator has no pager of its own, so all three pager callbacks are passed
                // on to it to keep the tab strip in step.
                indicator_view.onPageScrolled(position, positionOffset, positionOffsetPixels);
                index = position;
                // Example: once the flag is set, swiping to page 1 hides order_evaluation and
                // swiping back to page 0 shows it again.
                if (position == 0 && isShowEvaluation) {
                    order_evaluation.setVisibility(View.VISIBLE);
                } else {
                    order_evaluation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicator_view.onPageSelected(position);
                // Pages 0 to 3 each send their own analytics code when selected; page 4 sends
                // none.
                switch (position) {
                    case 0:
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10252");
                        break;
                    case 1:
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10253");
                        break;
                    case 2:
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10254");
                        break;
                    case 3:
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10255");
                        break;
                    case 4:

                        break;
                    case 5: StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10256");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator_view.onPageScrollStateChanged(state);
            }
        });
        pagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(pagerAdapter);
        EventBus.getDefault().register(this);
    }
    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent event) {
        if (event.getMap()!=null){
            event.getMap();
        }else if (event.getMessage().equals("showOrderEvaluation")) {
            // The message counts only while page 0 is current; when another page is showing it is
            // ignored and the flag stays false, so order_evaluation will not show on a later
            // return to page 0.
            if (index==0) {
                isShowEvaluation = true;
                order_evaluation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes the subscription registered in initViews so that EventBus does not keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
