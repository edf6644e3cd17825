/*
 * Shows a fuel-rebate income list and either loads its pages from OilcardService or, when no card
 * is bound, offers to add one. onCreate picks a path from the intent extras. Loading runs initData
 * or a similar lambda on a worker thread, which stores the response in mapResult and posts what =
 * 1, 2 or 3 to mHandler. mHandler then updates the views on the main thread. The scroll listener
 * asks for the next page when the content bottom is reached, using page, totalPage and mEnableFlag
 * as shared paging state.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.AllRebateAdapter;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyOilScrollView;
import com.renvalia.shop.ui.ShowGoodsInfoWebView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 返油收益列表
 */
public class BackOilIncomeActivity extends BaseActivity {
    private LinearLayout ll_back; //返回按钮
    private LinearLayout ll_information; //返油提示
    private LinearLayout ll_setoilcard; //提示设置返利卡的线性布局
    private TextView fanyouzongshouyi; //返油总收益
    private TextView tv_shouyi; //收益(yuan)
    private TextView tv_setfanli; //设置返利的text
    private RelativeLayout rl_wushouyi; //无收益显示
    private FrameLayout fr_huode; //获得加油卡
    private MyListView mListView; //返油收益列表
    private AllRebateAdapter adapter; //适配器
    /**
     * One-based index of the page last requested; it is incremented before a load and decremented
     * again by handler case 3 if that load fails.
     */
    private int page = 1;
    /**
     * Taken from pageResult on each successful load; scrolling stops requesting pages once page
     * equals it.
     */
    private int totalPage = 1;
    /**
     * Cleared when a scroll-triggered load starts and set again by handler cases 1 and 3, so only
     * one page request is in flight at a time.
     */
    boolean mEnableFlag = true;
    private MyOilScrollView scrollView;
    /**
     * Only recorded by the scroll listener; nothing else reads it here.
     */
    private int SCROLL_Y = 0; //scrollview滑动距离
    private LoadingDialog dialog;//加载框
    private String allIncome = ""; //总收益
    private String oilCardNumber = ""; //加油卡的ID
    private String busiType; //加油卡的类型
    private boolean isBangKa;
    //日期
    private TextView tv_infrom_time; //返油提示时间
    private int dayNum;  //天数
    private int daysToClear;
    /**
     * Static, so it keeps its value across instances; onRestart reloads the list only while it is
     * true.
     */
    public static boolean isJumpFanLi = false; //跳转返利设置提示false
    private boolean isYouMoRenOilCard = true;

    /**
     * Written by worker threads and read by mHandler on the main thread after the posted message
     * arrives.
     */
    private Map<String, Object> mapResult = new HashMap<>();
    private Map<String, Object> allRebateResult = new HashMap<>();
    private Map<String, Object> pageResult = new HashMap<>();
    private List<Map<String, Object>> listData = new ArrayList<>();
    /**
     * Accumulates every page's rows; each successful load appends to it rather than replacing it.
     */
    private List<Map<String, Object>> backoilData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the extras are read, because the branches below use views and
        // the LoadingDialog it creates.
        this.setContentView(R.layout.activity_back_oil_income);
        initView();
        busiType = getIntent().getStringExtra("busiType");
        oilCardNumber = getIntent().getStringExtra("oilcardnumber");
        isYouMoRenOilCard = getIntent().getBooleanExtra("isYouMoRenOilCard", true);
        // Both booleans default to true, so a missing extra is treated as a bound, default card.
        isBangKa = getIntent().getBooleanExtra("isBangKa", true);
        //判断是没有加油卡的情况
        if (isBangKa == false) {
            //设置提示信息
            setInformText();
            // This local Dialog shadows the LoadingDialog field inside this branch, which shows no
            // loading spinner.
            final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.xiaofeifanli_dialog, null);
            TextView tv_quxiao = (TextView) view.findViewById(R.id.xiaofeifanli_dialog_quxiao);
            TextView tv_queding = (TextView) view.findViewById(R.id.xiaofeifanli_dialog_queding);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancelling leaves the page entirely, since there is no card to show income
                    // for.
                    finish();
                }
            });
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(BackOilIncomeActivity.this, AddOilActivity.class);
                    intent.putExtra("isBackOilAdd", true);
                    // Request code 1 is matched in onActivityResult together with result code 1 to
                    // reload after a card is added.
                    startActivityForResult(intent, 1);
                }
            });
        } else if ("2".equals(busiType)) {
            setInformText();
            if (isYouMoRenOilCard == false) {
                ll_setoilcard.setVisibility(View.VISIBLE);
                // Without a default rebate card, no data is requested; the notice replaces the
                // month-end countdown text set just above.
                tv_infrom_time.setText("请及时设置返利加油卡,以免影响您的返油收益");
            } else {
                dialog.show();
                //城市服务商
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }).start();
            }
        } else {
            // Any busiType other than "2" reaches this branch, but initData only issues a request
            // for "1" or "2".
            tv_shouyi.setText("返油总收益(元)");
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initData(); //线下商家
                }
            }).start();
        }
    }


    //计算距月底清零的天数
    private void getDayNum(int year, int month, int date) {
        // Months 0 and 13 are wrapped into December of the previous year and January of the next,
        // so the switch only sees 1 to 12.
        if (month == 0) {
            year = year - 1;
            month = 12;
        }
        if (month == 13) {
            year = year + 1;
            month = 1;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayNum = 31;
                break;
            case 2:
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; for
                // example 1900 gives 28 and 2000 gives 29.
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                    dayNum = 29;
                } else {
                    dayNum = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayNum = 30;
                break;
        }
        // The count includes today, so on day 10 of a 29-day February this gives 29 - 10 + 1 = 20,
        // and on the last day it gives 1.
        this.daysToClear = dayNum - date + 1;
        tv_infrom_time.setText("下月1号会自动清零本月累计赚取的油数,距清零时间还有" + this.daysToClear + "天");
    }

    //加载返油收益数据
    private void initData() {
        try {
            if ("1".equals(busiType)) { //加油站
                // Only the "1" request passes the card number; the "2" request does not use it.
                mapResult = OilcardService.getInstance().getBackOilResult(this, mHandler, page + "", busiType, oilCardNumber);
            } else if ("2".equals(busiType)) { //城市服务商
                mapResult = OilcardService.getInstance().getConsumerlResult(this, mHandler, page + "", busiType);
            }
            // Any exception here, including a missing "code" entry, is caught and printed, and no
            // message is posted in that case.
            Log.e("mapResult", "" + mapResult);
            Message msg = new Message();
            // "000" shows the list and "001" shows the empty state. Any other code sends a message
            // with what = 3, which closes the loading dialog and allows the page to be requested again.
            if (mapResult.get("code").equals("000")) {
                msg.what = 1;
            } else if (mapResult.get("code").equals("001")) {
                msg.what = 2;
            } else {
                msg.what = 3;
            }
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化view
    private void initView() {
        scrollView = (MyOilScrollView) findViewById(R.id.back_oil_scrollview);
        // The scroll listener drives paging, so the view must be attached before any scrolling
        // happens.
        scrollView.setScrollChangedListener(mScrollChangedListener);
        //返回
        ll_back = (LinearLayout) findViewById(R.id.back_oil_income_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the activity was opened without the app already running, the start screen
                // is launched before this activity closes, so back does not exit the app.
                if(getIntent().getBooleanExtra("AppNotRunning",false)){
                    startActivity(new Intent(BackOilIncomeActivity.this,StartActivity.class));
                }
                finish();
            }
        });
        //线下商家返油信息提示
        ll_information = (LinearLayout) findViewById(R.id.back_oil_income_llayout_message);
        ll_setoilcard = (LinearLayout) findViewById(R.id.back_oil_llaout_setrebateoilcard);
        //返油信息
        fanyouzongshouyi = (TextView) findViewById(R.id.back_oil_income_tv_fanyouzongshouyi);
        tv_shouyi = (TextView) findViewById(R.id.back_oil_income_tv_shouyi);
        //收益列表
        mListView = (MyListView) findViewById(R.id.back_oil_income_listview);
        //设置返利跳转
        tv_setfanli = (TextView) findViewById(R.id.back_oil_tv_setfanli);
        tv_setfanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackOilIncomeActivity.this, OilCardListActivity.class);
                startActivity(intent);
            }
        });
        //无返油信息
        rl_wushouyi = (RelativeLayout) findViewById(R.id.back_oil_income_rl_wushouyi);
        //获得加油卡
        fr_huode = (FrameLayout) findViewById(R.id.back_oil_frlayout_huode);
        fr_huode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackOilIncomeActivity.this, ShowGoodsInfoWebView2.class);
                // The web page opens in the app's own web view activity, with the URL and title
                // passed as extras.
                intent.putExtra("url", "http://www.oilapp.example:361/jiayouzhan/");
                intent.putExtra("title", "免费加油栈");
                startActivity(intent);
            }
        });
        //提示信息时间
        tv_infrom_time = (TextView) findViewById(R.id.back_oil_tv_inform_time);
        //加载框
        dialog = new LoadingDialog(this);
    }

    //设置提示信息
    public void setInformText() {
        // Uses the device's default time zone, so the countdown follows local calendar days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        // The yyyy-MM-dd pattern gives a four-digit year, a month from 1 to 12 and a day of the
        // month.
        String[] times = sdf.format(nowDate).split("-");
        int year = Integer.parseInt(times[0]);
        int month = Integer.parseInt(times[1]);
        int day = Integer.parseInt(times[2]);
        getDayNum(year, month, day);
        ll_information.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1; any other result, such as the user backing out, leaves the page
        // unchanged.
        if (requestCode == 1 && resultCode == 1) {
            // Sets the static flag on OilcardInfoActivity as well as the local one, so both
            // screens treat the card as bound.
            OilcardInfoActivity.isBangKa = true;
            isBangKa = true;
            dialog.show();
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Always uses the "2" request, whatever busiType holds, and loads whatever
                        // page is current.
                        mapResult = OilcardService.getInstance().getConsumerlResult(BackOilIncomeActivity.this, mHandler, page + "", busiType);
                        Message msg = new Message();
                        if (mapResult.get("code").equals("000")) {
                            msg.what = 1;
                        } else if (mapResult.get("code").equals("001")) {
                            msg.what = 2;
                        } else {
                            msg.what = 3;
                        }
                        mHandler.sendMessage(msg);
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The rebate card prompt is hidden and the list reloaded only while the static flag is
        // true; otherwise returning to this screen changes nothing.
        if (isJumpFanLi) {
            ll_setoilcard.setVisibility(View.GONE);
            setInformText();
            dialog.show();
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mapResult = OilcardService.getInstance().getConsumerlResult(BackOilIncomeActivity.this, mHandler, page + "", busiType);
                        Message msg = new Message();
                        if (mapResult.get("code").equals("000")) {
                            msg.what = 1;
                        } else if (mapResult.get("code").equals("001")) {
                            msg.what = 2;
                        } else {
                            msg.what = 3;
                        }
                        mHandler.sendMessage(msg);
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread, so it is the only place these results touch the views; message
     * codes match those set by the loaders.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mEnableFlag = true;
                    //有数据
                    mListView.setVisibility(View.VISIBLE);
                    rl_wushouyi.setVisibility(View.GONE);
                    //返油总收益的数据
                    allRebateResult = (Map<String, Object>) mapResult.get("allRetMoney");
                    fanyouzongshouyi.setText(allRebateResult.get("RETMONEY") + "");
                    //解析listview
                    pageResult = (Map<String, Object>) mapResult.get("pageResult");
                    totalPage = (int) pageResult.get("totalPage");
                    listData = (List<Map<String, Object>>) mapResult.get("list");
                    // New rows are appended and a fresh adapter is set over the whole list, so
                    // earlier pages stay visible.
                    backoilData.addAll(listData);
                    adapter = new AllRebateAdapter(backoilData, BackOilIncomeActivity.this);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Only the first page scrolls back to the top; later pages keep the user's
                    // position.
                    if (page == 1) {
                        scrollView.smoothScrollTo(0, 0);
                    }
                    break;
                case 2:  //无数据
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mListView.setVisibility(View.GONE);
                    // Both types show the empty view; type "2" also shows the get-a-card entry.
                    if ("1".equals(busiType)) {
                        rl_wushouyi.setVisibility(View.VISIBLE);
                    } else if ("2".equals(busiType)) {
                        rl_wushouyi.setVisibility(View.VISIBLE);
                        fr_huode.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Undoes the increment made by the scroll listener, so the next bottom reach
                    // retries the same page; page 1 never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    mEnableFlag = true;
                    break;
            }
        }
    };

    private MyOilScrollView.ScrollChangedListener mScrollChangedListener =
            new MyOilScrollView.ScrollChangedListener() {
                public void onScrollChanged(int t) {
                    int scrollViewMeasuredHeight = scrollView.getHeight();
                    // Compares the visible height with the height of the scroll view's single
                    // child, which holds the full content.
                    int scrollViewHeight = scrollView.getChildAt(0).getMeasuredHeight();
                    SCROLL_Y = t;
                    //滑到底部时加载下一页
                    if (scrollViewMeasuredHeight + t >= scrollViewHeight && mEnableFlag) {
                        mEnableFlag = false;
                        // On the last page the flag stays cleared, so further bottom reaches do
                        // nothing until a handler case resets it.
                        if (page != totalPage) {
                            page++;
                            dialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            }).start();
                        }
                    }
                }
            };
}
