/*
 * Shows the driver's prizes in a paged grid filtered by a category tab, reloading from page 0 on
 * every onStart, on pull-to-refresh, on a tab tap and on a "refresh" broadcast. All of these reset
 * pageNumber and isEnd and call getData, which appends each response into the shared list the
 * adapter reads. Stale responses are dropped by comparing the category and page captured at
 * request time with the current ones. Fragment-type prizes are split into one tile per full
 * exchange set plus one for the remainder. A one-time dialog is gated by a stored flag, and the
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.renvalia.center.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.adapter.RewardAdapter;
import com.renvalia.center.entity.RewardBean;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.adapter.ColorFlipPagerTitleView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyRewardActivity extends BaseActivity {
    private LinearLayout back_ll; //返回
    private LinearLayout right_ll; //右上角记录
    private SmartRefreshLayout rewardSm; //头部刷新
    private GridView mGridView; //GridView
    private ImageView rewards_shadow_up; //阴影
    private MagicIndicator my_rewards_magic;//类型切换
    private LinearLayout reward_data; //有数据的布局
    private LinearLayout reward_no_data; //无数据的布局

    private RewardAdapter adapter; //奖励适配器
    /**
     * Owned by this activity and handed to RewardAdapter by reference, so it is mutated in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    private List<RewardBean.PrizesBean> list = new ArrayList<>(); //数据源
    /**
     * Holds the next page to request; it is advanced only when a response brings at least one
     * prize.
     */
    private int pageNumber = 0; //当前页数
    private boolean isEnd = false; //是否到达最后一页
    private int prizeType = 0; //0：全部  4:我的加油金 2：核销奖品 1：实物奖品  3：福利券

    private String[] title = {"全部", "加油金", "核销奖品", "实物奖品", "福利券"}; //类型名
    /**
     * Parallel to title: tab index i sends type[i], e.g. tapping index 2 ("核销奖品") queries
     * prizeType 2, and index 1 ("加油金") queries 4.
     */
    private Integer[] type = {0, 4, 2, 1, 3}; //查询条件

    private String refresh = "refresh"; //广播
    //广播接收
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reset as pull-to-refresh, so the list is rebuilt from page 0 of the currently
            // selected category.
            pageNumber = 0;
            isEnd = false;
            getData();
        }
    };

    /**
     * 创建
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rewards);
        initState();
        initView();
        //注册广播
        registerBoradcastReceiver();
    }

    //初始化视图
    private void initView() {
        back_ll = findViewById(R.id.reward_back_ll);
        right_ll = findViewById(R.id.reward_right_ll);
        rewards_shadow_up = findViewById(R.id.rewards_shadow_up);
        my_rewards_magic = findViewById(R.id.my_rewards_magic);
        //导航器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title array, so title and type must stay the same
                // length.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(title[index]);
                titleView.setPadding(0,0,0,0);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setNormalColor(Color.rgb(153, 153, 153));
                titleView.setSelectedColor(Color.rgb(51,51,51));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reloads the tapped category from page 0.
                        choice(type[index]);

                        // No ViewPager drives this indicator, so the selection and redraw are
                        // triggered by hand after each tap.
                        my_rewards_magic.onPageSelected(index);
                        my_rewards_magic.getNavigator().notifyDataSetChanged();
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.rgb(44, 191, 100));
                return indicator;
            }
        });

        my_rewards_magic.setNavigator(commonNavigator);

        reward_data = findViewById(R.id.reward_data);
        rewardSm = findViewById(R.id.rewards_grid_sm);
        mGridView = findViewById(R.id.rewards_grid);
        reward_no_data = findViewById(R.id.reward_no_data);

        rewardSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once an empty page has set isEnd, no further request is sent; the footer is
                // closed so the load-more spinner does not hang.
                if (!isEnd) {
                    getData();
                } else {
                    MyToast.t(mContext, "已经是最后一页了");
                    onRefreshComplete();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 0;
                isEnd = false;
                getData();
            }
        });
        //点击返回
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击右上角查看记录
        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(MyRewardActivity.this, MyRewardRecordActivity.class);
                startActivity(intent);
            }
        });

        mGridView.setSelector(new ColorDrawable(0)); //去掉点击时的背景
        //创建适配器
        adapter = new RewardAdapter(list, MyRewardActivity.this);
        mGridView.setAdapter(adapter);
        //对于GridView进行监听
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {}

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
        });

        // The dialog appears only while the stored value is 0; oilDialog writes 1, so it shows
        // once per install until that value is cleared.
        if (MySharedData.sharedata_ReadInt(mContext, "dialog_oil_gold_reward") == 0) {
            //加油金奖励弹框
            oilDialog();
        }
    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, so the current category is reloaded from page 0 and
        // the list is replaced rather than appended. isEnd is reset so load-more works again.
        pageNumber = 0;
        isEnd = false;
        getData();
        super.onStart();
    }


    //获取数据
    public void getData() {
        String driverId = MySharedData.sharedata_ReadString(this, "driverFilesId");
        // Only prizeType and pageNumber vary between calls; the driver id is read from stored data
        // on each call.
        String url = C.getReward + "driverFileID=" + driverId + "&prizeType=" + prizeType + "&pageNumber=" + pageNumber;
        // Captured so the callback can tell whether the category or page changed while the request
        // was in flight.
        final int requestType = prizeType;
        final int requestPage = pageNumber;
        Type type = new TypeToken<LzyResponse<RewardBean>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, MyRewardActivity.this, url, null, false, new ObserverCallback<RewardBean>() {
            @Override
            public void onSuccess(RewardBean data) {
                // Discards out-of-date responses, e.g. a page-0 request for type 0 that returns
                // after the user switched to type 4 would otherwise mix the old category into the
                // new list.
                if (requestType != prizeType || requestPage != pageNumber) {
                    return;
                }
                // A page-0 response replaces the list; later pages append to it.
                if (pageNumber == 0) {
                    list.clear();
                }

                // An empty page marks the end, and pageNumber stays put, so a later reset is
                // needed before loading resumes.
                if (data.getPrizes().size() == 0) {
                    isEnd = true;
                } else {
                    pageNumber++;
                }

                for (int i = 0; i < data.getPrizes().size(); i++) {
                    RewardBean.PrizesBean bean = data.getPrizes().get(i);
                    RewardBean.PrizesBean.DebrisInfoBean debrisInfo = bean.getDebrisInfo();
                    // Each prize carries the driver id, set from the value used to build the
                    // request.
                    bean.setDriverFileID(driverId);
                    // Prizes whose isDebris value Tools.isNull treats as empty fall through both
                    // branches and are never added to the list.
                    if (!Tools.isNull(bean.getIsDebris())) {
                        if ("true".equals(bean.getIsDebris())) {
                            // A missing own or exchange count is treated as 1.
                            int num = Tools.isNull(bean.getOwnCount()) ? 1 : Integer.parseInt(bean.getOwnCount());
                            int exnum = Tools.isNull(debrisInfo.getExchangeCount()) ? 1 : Integer.parseInt(debrisInfo.getExchangeCount());
                            // Example: ownCount 7 and exchangeCount 3 give groups 2 and rest 1, so
                            // the loop adds two copies showing 3 and then the original bean
                            // showing 1; with ownCount 6, rest is 0 and only the two copies are
                            // added.
                            int groups = num / exnum;
                            int rest = num % exnum;

                            for (int j = 0; j < groups+1; j++) {
                                // The last pass handles the remainder and reuses the original
                                // bean, which is added only when something is left over.
                                if (j == groups) {
                                    bean.setOwnCount(rest+"");
                                    if (rest != 0) {
                                        list.add(bean);
                                    }
                                } else {
                                    bean.setOwnCount(debrisInfo.getExchangeCount());
                                    // a full set's tile is a copy: one shared object would show the remainder on every tile
                                    list.add(new Gson().fromJson(new Gson().toJson(bean), RewardBean.PrizesBean.class));
                                }
                            }
                        } else {
                            // Non-fragment prizes get a blank exchange count before being added as
                            // a single tile.
                            debrisInfo.setExchangeCount("");
                            KLog.i(bean.getPrizeName());
                            list.add(bean);
                        }
                    }
                }

                // Checks the whole accumulated list, not just this page, so an empty later page
                // keeps the grid visible.
                if (list.size() == 0) {
                    reward_no_data.setVisibility(View.VISIBLE);
                    reward_data.setVisibility(View.GONE);
                } else {
                    reward_no_data.setVisibility(View.GONE);
                    reward_data.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                // Closes whichever of refresh or load-more started this request; a request from
                // onStart, a tab tap or the broadcast leaves the layout in neither state, and
                // nothing changes.
                onRefreshComplete();
            }

            @Override
            public void onError(String msg) {
                // The list and pageNumber are left as they were, so a retry requests the same page
                // again.
                OkGoUtil.onErrorTips(msg);
                onRefreshComplete();
            }
        });
    }

    //切换类型
    private void choice(int type) {
        prizeType = type;
        pageNumber = 0;
        isEnd = false;
        // Shows the data layout while the new category loads; the old items stay in the list until
        // the page-0 response clears them.
        reward_no_data.setVisibility(View.GONE);
        reward_data.setVisibility(View.VISIBLE);
        getData();
    }

    //注册广播
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Listens for the same "refresh" action string held in the refresh field.
        myIntentFilter.addAction(refresh);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void onRefreshComplete() {
        // Each finish call is made only while the layout is in the matching state.
        if (rewardSm != null && rewardSm.getState() == RefreshState.Refreshing) {
            rewardSm.finishRefresh(true);
        }

        if (rewardSm != null && rewardSm.getState() == RefreshState.Loading) {
            rewardSm.finishLoadMore(true);
        }
    }

    private void oilDialog() {
        // The flag is written before showing, so the dialog will not reappear even if this screen
        // is closed while it is open.
        MySharedData.sharedata_WriteInt(this, "dialog_oil_gold_reward", 1);
        final Dialog dialog = new Dialog(mContext, R.style.RoundDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_oil_gold, null);
        TextView oil_gold_ok = contentView.findViewById(R.id.oil_gold_ok);
        // The dialog cannot be dismissed with back or an outside touch; only the OK view closes
        // it.
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setContentView(contentView);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: on a 1080-pixel-wide screen the dialog is (int) 907.2 = 907 pixels wide.
        params.width = (int) (screenWidth * 0.84); // Set the width of the dialog as a percentage of the screen width
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // Allow the dialog to wrap its content
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);

        dialog.show();

        oil_gold_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityDestroyBuried() {
        setBuried("P14");
    }
}
