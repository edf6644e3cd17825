/*
 * Shows the oil-rebate screen for the member's oil cards: the chosen card's number, holder and
 * type label, the total rebate for a month, and that month's consumption records in a paged
 * pull-to-refresh list. Each onStart fetches the member's card list; when that list has entries,
 * changeOilCard applies the card at index and runs getBackOilDataList, which requests one page for
 * the month held in yearInt and monthInt. That month comes from initData at creation and from
 * updateData when the user picks one, and initTimeString turns it into first-day and last-day
 * strings. An overlay list lets the user move index and confirm a different card, which reloads
 * the records from page one.
 */
package com.renvalia.oilcard.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.BackOilAdapter;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.shop.ui.ShowGoodsInfoWebView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackOilActivity extends BaseActivity {

    private LinearLayout ll_back;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private MyListView mMyListView; // 列表加载器
    private LinearLayout ll_timeChoose;    //时间选择
    private LinearLayout ll_backOilWallet;   //返油钱包
    private LinearLayout ll_oilCard_chongzhi; // 油卡充值
    private LinearLayout ll_changeOilCard; // 切换油卡
    private TextView tv_manageOilCard; // 油卡管理
    private TextView tv_money;   //总金额
    private TextView tv_timeChoose; // 时间选择
    private TextView tv_oilCardNum; //油卡卡号
    private TextView tv_oilCardName; //油卡持卡人
    private ImageView back_oil_type; //卡类型标识
    private RelativeLayout rl_haveData; //有列表情况下View
    private RelativeLayout rl_bindOilCard;  //没有加油卡情况下View
    private RelativeLayout rl_changeOilCard_dialog; //切换油卡
    private TextView tv_quxiao; //取消按钮
    private TextView tv_queren; //确认按钮
    /**
     * Card list inside the change-card overlay; it gets a fresh OilCardListAdapter each time the
     * card list is reloaded successfully with at least one card.
     */
    private MyListView myListView;
    /**
     * Built over consumelist in initView; getBackOilDataList adds rows to that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private BackOilAdapter backAdapter;
    private LinearLayout ll_noBackData;//无数据
    private TextView noBackData_tv; // 无数据提示
    private ImageView noBackData_iv; // 无数据图标

    private ImageView iv_free_oilStation;    // 免费加油站

    private TimePickerView pvTime; // 时间选择器
    private Time time;
    /**
     * yearInt and monthInt hold the month being queried, counted 1 to 12; year and month are
     * scratch values of updateData; startYear and startMonth are overwritten by every
     * initTimeString call.
     */
    private int year, month, yearInt, monthInt, nowYear, nowDateYear, nowMonth, nowDateMonth, startMonth, startYear;
    private String monthStr = "";

    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;
    /**
     * Number of the chosen card; it goes into the records query and into the recharge screen's
     * intent, and stays empty until changeOilCard first runs.
     */
    private String oilCardNum = "";
    private String owner = "";
    /**
     * Display form of oilCardNum with a space after each group of four digits, built in
     * changeOilCard.
     */
    private String strOilCardNum = "";
    /**
     * One map per card from the card-list response, keyed by the response field names; cleared and
     * refilled on each successful reload.
     */
    private List<Map<String, String>> oilCardList = new ArrayList<Map<String, String>>();
    /**
     * Accumulates rows across pages, so a page-1 load must clear it first, which every caller does
     * before setting pg to 1.
     */
    private List<Map<String, String>> consumelist = new ArrayList<Map<String, String>>();//消费明细
    private OilCardListAdapter adapter;
    /**
     * Position in oilCardList of the chosen card; read by changeOilCard, the card-details click
     * and the overlay rows, and moved by tapping a row's check icon.
     */
    private int index = 0;
    /**
     * Page to request next, starting at 1; pull-up raises it until it equals totalPage from the
     * last response.
     */
    private int pg = 1;
    private int totalPage = 0;//总页数
    private String startdate = "", enddate = "";
    private String totalMoney = "";

    private String startDateStr = "";  //月开始时间
    private String endDateStr = "";   //月结束时间

    /**
     * Gates the change-card overlay; reset in onStart and set again once the card list arrives
     * with at least one card.
     */
    private boolean isBindOilCard = false; // 是否绑定油卡

    /**
     * Copied from the chosen card by changeOilCard and used to pick the hint shown when a month
     * has no records.
     */
    private String cardType = "1";  //油卡类型 // 1代校验//2卡号错了//3主卡//4副卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes the month label into tv_timeChoose found
        // there; the first records query is not made here but after onStart loads the cards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_oil);
        initState();
        initView();
        initData();
    }

    /**
     * Requests one page of consumption records for the chosen card and the month in yearInt and
     * monthInt, appends its rows to consumelist and refreshes the total and the list. Type 0 asks
     * initTimeString for that month unchanged, e.g. yearInt 2024 and monthInt 2 give 2024-2-1 to
     * 2024-2-29. The local startdate and enddate hide the same-named fields.
     */
    private void getBackOilDataList() {
        HashMap<String, String> data = initTimeString(yearInt, monthInt, 0);
        String startdate = data.get("startDateStr");
        String enddate = data.get("endDateStr");
        // The member id is read from shared preferences under cardid; pg selects which page of the
        // month's records comes back.
        String url = C.getBackOilData + "cardid=" + MySharedData.sharedata_ReadString(BackOilActivity.this, "cardid") + "&sinopeccard=" + oilCardNum + "&startdate=" + startdate + "&enddate=" + enddate + "&mtype=66&pg=" + pg;
        try {
            MyHttpUtils.getInstance().get(BackOilActivity.this, false, false, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    Log.i("results", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            JSONObject result_data = jsonObject.getJSONObject("resultData");
                            // totalMoney and totalPage are replaced on every page, so the label
                            // and the paging limit follow the latest response.
                            totalMoney = result_data.getString("totalMoney");
                            JSONObject page_object = result_data.getJSONObject("page");
                            totalPage = page_object.getInt("totalPage");
                            JSONArray consum_array = result_data.getJSONArray("consumelist");
                            // Each record is copied into a map of string values; getString throws
                            // if a key is absent, which jumps to the catch below and stops copying
                            // at that record.
                            for (int i = 0; i < consum_array.length(); i++) {
                                JSONObject consum_object = consum_array.getJSONObject(i);
                                Map<String, String> consumMap = new HashMap<String, String>();
                                consumMap.put("dealTime", consum_object.getString("dealTime"));
                                consumMap.put("dealPlace", consum_object.getString("dealPlace"));
                                consumMap.put("dealMoney", consum_object.getString("dealMoney"));
                                consumMap.put("oilType", consum_object.getString("oilType"));
                                consumMap.put("oilCount", consum_object.getString("oilCount"));
                                consumMap.put("oilPrice", consum_object.getString("oilPrice"));
                                consumMap.put("oilPoint", consum_object.getString("oilPoint"));
                                consumMap.put("oilRetStandard", consum_object.getString("oilRetStandard"));
                                consumMap.put("type", consum_object.getString("type"));
                                consumelist.add(consumMap);
                            }
                            // Ends the pull animation whichever path started the load: a pull, a
                            // month change or a card change.
                            mPullToRefreshScrollView.onRefreshComplete();
                            tv_money.setText(totalMoney);
                            // The list is shown or hidden by the size of consumelist as a whole,
                            // so a later page with no rows still keeps the earlier rows on screen.
                            if (consumelist.size() > 0) {
                                mMyListView.setVisibility(View.VISIBLE);
                                ll_noBackData.setVisibility(View.GONE);
                                backAdapter.notifyDataSetChanged();
                            } else {
                                mMyListView.setVisibility(View.GONE);
                                ll_noBackData.setVisibility(View.VISIBLE);
                                // With no records, cards of type 1 or 2 (not yet verified, or
                                // wrong number) get a hint that data appears once the card number
                                // passes verification; other types get a plain no-data message.
                                if ("1".equals(cardType) || "2".equals(cardType)) {
                                    noBackData_tv.setText("加油卡号校验成功即可正常显示数据");
                                    noBackData_iv.setBackgroundResource(R.drawable.fail_grey_300);
                                } else {
                                    noBackData_tv.setText("暂无数据");
                                    noBackData_iv.setBackgroundResource(R.drawable.none_box_300);
                                }
                            }
                        } else {
                            mPullToRefreshScrollView.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {
                    // A failed request only closes the pull animation; consumelist and the labels
                    // keep their earlier content.
                    mPullToRefreshScrollView.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads every oil card of the member, rebuilds oilCardList and switches between the card view
     * and the bind-card prompt. Called from each onStart, so cards added or changed on other
     * screens show up when the user returns here.
     */
    private void getOilCardInfo() {
        String url = C.getAllOilCardInfo + "memberId=" + MySharedData.sharedata_ReadString(BackOilActivity.this, "cardid");
        try {
            MyHttpUtils.getInstance().get(BackOilActivity.this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            if (oilCardList.size() > 0) {
                                oilCardList.clear();
                            }
                            JSONObject result_data = jsonObject.getJSONObject("resultData");
                            JSONArray oilCard_array = result_data.getJSONArray("oillist");
                            for (int i = 0; i < oilCard_array.length(); i++) {
                                JSONObject oilCard_object = oilCard_array.getJSONObject(i);
                                Map<String, String> oilCardMap = new HashMap<String, String>();
                                oilCardMap.put("scardid", oilCard_object.getString("scardid"));
                                oilCardMap.put("owner", oilCard_object.getString("owner"));
                                oilCardMap.put("totle", oilCard_object.getString("totle"));//总返油金额;
                                oilCardMap.put("monthTotle", oilCard_object.getString("monthTotle"));
                                oilCardMap.put("dealTime", oilCard_object.getString("dealTime"));
                                oilCardMap.put("dealMoney", oilCard_object.getString("dealMoney"));
                                oilCardMap.put("oilCount", oilCard_object.getString("oilCount"));
                                oilCardMap.put("cardType", oilCard_object.getString("cardType"));  //1待校验 2卡号错误 3主卡 4副卡

                                oilCardList.add(oilCardMap);
                            }

                            // With at least one card, index is reset to 0 if the list shrank below
                            // it, e.g. index 2 with two cards left becomes 0, before changeOilCard
                            // reads oilCardList.get(index).
                            if (oilCardList.size() > 0) {
                                isBindOilCard = true;
                                rl_haveData.setVisibility(View.VISIBLE);
                                rl_bindOilCard.setVisibility(View.GONE);
                                if (index >= oilCardList.size()) {
                                    index = 0;
                                }
                                changeOilCard();
                                // A new adapter is created on every reload. index is kept as it
                                // was unless the new list is too short for it.
                                adapter = new OilCardListAdapter(BackOilActivity.this);
                                myListView.setAdapter(adapter);
                            } else {
                                isBindOilCard = false;
                                rl_haveData.setVisibility(View.GONE);
                                rl_bindOilCard.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {

                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views and wires their clicks, the year-month picker and the pull-to-refresh list.
     * It only sets up listeners; data arrives later through initData, onStart and the pickers.
     */
    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.back_oil_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the AppNotRunning extra true, StartActivity is launched before this screen
                // finishes; otherwise it just finishes. onKeyDown does the same for the back key.
                if (getIntent().getBooleanExtra("AppNotRunning", false)) {
                    startActivity(new Intent(BackOilActivity.this, StartActivity.class));
                }
                finish();
            }
        });
        tv_manageOilCard = (TextView) findViewById(R.id.back_oil_tv_manage_oilcard);
        tv_manageOilCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member whose stored email equals the fixed guest account counts as a visitor
                // and is sent to login instead of card management.
                boolean isVisitor = "guest@oilapp.example".equals(UserInfoService.getInstance(BackOilActivity.this).getUserInfoById("email"));
                if (isVisitor) {
                    Intent intent = new Intent(BackOilActivity.this, User_login.class);
                    startActivity(intent);
                } else {
                    Intent intent_manage = new Intent(BackOilActivity.this, OilCardHomeActivity.class);
                    startActivity(intent_manage);
                }

            }
        });
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        Calendar currentDate = Calendar.getInstance();
        // The picker offers the current year and the 40 years before it, so no pick falls in a
        // later year.
        pvTime.setRange(currentDate.get(Calendar.YEAR) - 40, currentDate.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Each pick goes through updateData, which either reloads that month or refuses a
                // future one with a notice.
                updateData(date);
            }
        });
        tv_timeChoose = (TextView) findViewById(R.id.back_oil_tv_timeChoose);
        tv_money = (TextView) findViewById(R.id.back_oil_tv_money);
        tv_oilCardNum = (TextView) findViewById(R.id.back_oil_tv_oilCardNum);
        tv_oilCardName = (TextView) findViewById(R.id.back_oil_tv_oilCardName);
        back_oil_type = (ImageView) findViewById(R.id.back_oil_type);
        ll_timeChoose = (LinearLayout) findViewById(R.id.back_oil_ll_timeChoose);
        ll_timeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });
        ll_backOilWallet = (LinearLayout) findViewById(R.id.back_oil_ll_backOil_wallet);
        ll_backOilWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackOilActivity.this, MineOilBagActivity.class);
                startActivity(intent);
            }
        });
        ll_oilCard_chongzhi = (LinearLayout) findViewById(R.id.back_oil_ll_oilCard_chongzhi);
        ll_oilCard_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackOilActivity.this, OilCardAddMoney.class);
                // Passes the chosen card's number, which is empty until a card has been applied.
                intent.putExtra("oilCardNum", oilCardNum);
                startActivity(intent);
            }
        });
        ll_changeOilCard = (LinearLayout) findViewById(R.id.back_oil_ll_changeOilCard);
        ll_changeOilCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay opens only after the card list has loaded with at least one card;
                // otherwise a toast says there is no card.
                if (isBindOilCard) {
                    rl_changeOilCard_dialog.setVisibility(View.VISIBLE);
                } else {
                    MyToast.t(BackOilActivity.this, "暂无加油卡");
                }
            }
        });
        rl_haveData = (RelativeLayout) findViewById(R.id.back_oil_rl_haveData);
        rl_haveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens card details with the fields of the card at index; the size check keeps
                // get(index) off an empty list.
                if (oilCardList.size() > 0) {
                    Intent intent = new Intent(BackOilActivity.this, OilCardActivity.class);
                    intent.putExtra("ownerName", oilCardList.get(index).get("owner"));
                    intent.putExtra("oilCardNumber", oilCardList.get(index).get("scardid"));
                    intent.putExtra("banKaDate", oilCardList.get(index).get("dealTime"));
                    intent.putExtra("allCost", oilCardList.get(index).get("dealMoney"));
                    intent.putExtra("allOil", oilCardList.get(index).get("oilCount"));
                    intent.putExtra("allRebate", oilCardList.get(index).get("totle"));
                    intent.putExtra("cardType", oilCardList.get(index).get("cardType")); //1待校验 2卡号错误 3主卡 4副卡
                    startActivity(intent);
                }
            }
        });
        rl_bindOilCard = (RelativeLayout) findViewById(R.id.back_oil_rl_bindOilCard);
        rl_bindOilCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackOilActivity.this, AddOilActivity.class);
                startActivity(intent);
            }
        });

        mMyListView = (MyListView) findViewById(R.id.back_oil_list_mlv);

        backAdapter = new BackOilAdapter(BackOilActivity.this, consumelist);
        mMyListView.setAdapter(backAdapter);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.back_oil_ptrsv);

        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from page 1, clearing the old rows before the request so the
                // reply replaces them.
                consumelist.clear();
                pg = 1;
                getBackOilDataList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up loads the next page until pg equals totalPage; on the last page it shows
                // a toast and closes the footer after 200 ms.
                if (pg != totalPage) {
                    pg++;
                    getBackOilDataList();
                } else {
                    MyToast.t(BackOilActivity.this, "已经是最后一页了");
                    mPullToRefreshScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshScrollView.onRefreshComplete();
                        }
                    }, 200);
                }
            }

        });

        // BOTH enables the pull-down and pull-up handlers above; the header and footer each get
        // the refresh_anim drawable as their loading image.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉
        headerLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(
                true, false);
        Drawable drawable2 = getResources().
                getDrawable(R.drawable.refresh_anim);
        headerLayout.setLoadingDrawable(drawable2);

        //上拉
        footLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(
                false, true);
        Drawable drawable = getResources().
                getDrawable(R.drawable.refresh_anim);
        footLayout.setLoadingDrawable(drawable);
        ll_noBackData = (LinearLayout) findViewById(R.id.back_oil_ll_noBack);
        noBackData_tv = (TextView) findViewById(R.id.back_oil_ll_noBack_tv);
        noBackData_iv = (ImageView) findViewById(R.id.back_oil_ll_noBack_iv);
        iv_free_oilStation = (ImageView) findViewById(R.id.back_oil_iv_free_oil);
        iv_free_oilStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackOilActivity.this, ShowGoodsInfoWebView2.class);
                // Opens the fixed free-station page in the in-app web view with its own title.
                intent.putExtra("url", "http://www.oilapp.example/wechat/weChat/zerorefuel/gasStation?");
                intent.putExtra("title", "免费加油栈");
                startActivity(intent);
            }
        });
        rl_changeOilCard_dialog = (RelativeLayout) findViewById(R.id.back_oil_rl_dialog);
        // Tapping the dimmed overlay or cancel hides it without calling changeOilCard, so the
        // shown card and its records stay as they were.
        rl_changeOilCard_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_changeOilCard_dialog.setVisibility(View.GONE);
            }
        });
        tv_quxiao = (TextView) findViewById(R.id.back_oil_tv_quxiao);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_changeOilCard_dialog.setVisibility(View.GONE);
            }
        });
        tv_queren = (TextView) findViewById(R.id.back_oil_tv_queren);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm hides the overlay and applies the card at index, which reloads that
                // card's records from page 1.
                rl_changeOilCard_dialog.setVisibility(View.GONE);
                changeOilCard();
            }
        });

        myListView = (MyListView) findViewById(R.id.back_oil_myListView);
    }

    /**
     * Rows of the change-card overlay, one per entry of oilCardList, read live from the outer
     * list, with a check icon on the row at index and a coloured label for the card type.
     */
    class OilCardListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public OilCardListAdapter(Context context) {
            this.context = context;
            /*
			 * 获取指定XML文件构造LayoutInflater
			 */
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return oilCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return oilCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Row views are recycled through the ViewHolder tag, so each bind below sets every
            // shown property again, including the check icon for the row at index.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.oilcard_list_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_oilCard_num = (TextView) convertView.findViewById(R.id.oilcard_list_item_tv_oilCardNum);
                mViewHolder.tv_type = (TextView) convertView.findViewById(R.id.oilcard_list_item_iv_type);
                mViewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.oilcard_list_item_iv_choose);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
//            1代校验
//            2-->卡号有误请修改
//            3主卡
//            4副卡
            if (index == position) {
                mViewHolder.iv_choose.setBackgroundResource(R.drawable.choosed_green_48);
            } else {
                mViewHolder.iv_choose.setBackgroundResource(R.drawable.unchoosed_green_48);
            }
            // Made visible first because a recycled row may have been hidden for an unknown type;
            // codes 1 to 4 map to pending check, wrong number, main card and sub card.
            mViewHolder.tv_type.setVisibility(View.VISIBLE);
            if ("1".equals(oilCardList.get(position).get("cardType"))) {
                mViewHolder.tv_type.setBackgroundResource(R.drawable.oilcard_list_item_grey_bg);
                mViewHolder.tv_type.setTextColor(0xFFCCCCCC);
                mViewHolder.tv_type.setText("待校验");
            } else if ("2".equals(oilCardList.get(position).get("cardType"))) {
                mViewHolder.tv_type.setBackgroundResource(R.drawable.oilcard_list_item_grey_bg);
                mViewHolder.tv_type.setTextColor(0xFFCCCCCC);
                mViewHolder.tv_type.setText("卡号错误");
            } else if ("3".equals(oilCardList.get(position).get("cardType"))) {
                mViewHolder.tv_type.setBackgroundResource(R.drawable.oilcard_list_item_orange_bg);
                mViewHolder.tv_type.setTextColor(0xFFFF8949);
                mViewHolder.tv_type.setText("主卡");
            } else if ("4".equals(oilCardList.get(position).get("cardType"))) {
                mViewHolder.tv_type.setBackgroundResource(R.drawable.oilcard_list_item_green_bg);
                mViewHolder.tv_type.setTextColor(0xFF00DB8A);
                mViewHolder.tv_type.setText("副卡");
            } else {
                mViewHolder.tv_type.setVisibility(View.GONE);
            }
            mViewHolder.tv_oilCard_num.setText(oilCardList.get(position).get("scardid"));

            // Tapping the icon only moves index and redraws through the outer adapter field, which
            // holds the adapter set on the list; the card is applied when confirm is pressed.
            mViewHolder.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView tv_oilCard_num;
            public TextView tv_type;
            public ImageView iv_choose;
        }
    }

    /**
     * Starts with the current month: Time.month counts from 0, so 1 is added, and the label pads
     * one-digit months, e.g. month 3 shows as 03.
     */
    private void initData() {
        time = new Time();
        time.setToNow();
        startYear = time.year;
        startMonth = time.month + 1;
        nowYear = startYear;
        nowMonth = startMonth;
        // yearInt and monthInt are set here, before onStart's card load runs the first records
        // query that reads them.
        yearInt = startYear;
        monthInt = startMonth;
        if (nowMonth < 10) {
            monthStr = 0 + "" + nowMonth;
        } else {
            monthStr = nowMonth + "";
        }
        tv_timeChoose.setText(nowYear + "年" + monthStr + "月");

    }

    /**
     * Turns a picked date into the query month, then either shows a notice for a month later than
     * the current one or loads the picked month from page 1.
     */
    private void updateData(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date nowDate = new Date();
        String[] nowTimes = sdf.format(nowDate).split("-");
        // The current year and month go through the same yyyy-MM format, so both sides of the
        // later comparison count months from 1.
        nowDateYear = Integer.parseInt(nowTimes[0]);
        nowDateMonth = Integer.parseInt(nowTimes[1]);
        String[] times = sdf.format(date).split("-");
        year = Integer.parseInt(times[0]);
        // The picker answers with the month before the one shown, so one is added back before use
        // (a picked January arrives as December and rolls into January via the check below); the
        // result is compared with the real current month built from the same "yyyy-MM" format.
        month = Integer.parseInt(times[1]) + 1;
        if (month == 0) {
            year--;
            month = 12;
        }
        // With MM giving 1 to 12, month here is 2 to 13; 13 rolls over, e.g. a December pick in
        // year Y becomes January of year Y+1.
        if (month == 13) {
            year++;
            month = 1;
        }
        // monthStr pads to two digits for the label only; the query uses the unpadded monthInt.
        if (month < 10) {
            monthStr = 0 + "" + month;
        } else {
            monthStr = month + "";
        }
        Log.e("mapResult", date.getTime() + "         " + nowDate.getTime());
        // A month after the current one in the current year shows a notice about when rebates are
        // paid and leaves the query month unchanged.
        if (year == nowDateYear && month > nowDateMonth) {
            final Dialog dialog = new AlertDialog.Builder(BackOilActivity.this).create();
            View view = LayoutInflater.from(BackOilActivity.this).inflate(R.layout.add_infomessage_layout, null);
            TextView title = (TextView) view.findViewById(R.id.add_infomessage_title);
            TextView body = (TextView) view.findViewById(R.id.add_infomessage_body);
            TextView ok = (TextView) view.findViewById(R.id.add_infomessage_ok);
            dialog.show();
            // The custom view is set on the dialog's window after show(), so it replaces the
            // layout that show() installs for the AlertDialog.
            dialog.getWindow().setContentView(view);

            title.setText("车主注意");
            body.setText("油卡返利将于每月10号返还到您的帐户，如有疑惑，请拨打客服热线4000-000-000");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            // The label, query month and paging change together, and old rows are cleared before
            // the reload.
            tv_timeChoose.setText(year + "年" + monthStr + "月");
            yearInt = year;
            monthInt = month;
            pg = 1;
            consumelist.clear();
            getBackOilDataList();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // isBindOilCard is cleared so the overlay stays closed until the fresh card list confirms
        // that a card exists.
        isBindOilCard = false;
        getOilCardInfo();
    }

    @Override
    protected void onPause() {
        // Page statistics are reported in onPause and onResume; any exception is caught so the
        // lifecycle call still reaches super.
        try {
            StatService.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            StatService.onResume(this);
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Builds the first and last day of a month as year-month-day strings without zero padding.
     * type 1 shifts one month back, type 2 one month forward, any other value keeps the month; 0
     * and 13 wrap across years. It also stores the result in startYear, startMonth, startDateStr
     * and endDateStr.
     */
    private HashMap<String, String> initTimeString(int year, int month, int type) {

        HashMap<String, String> map = new HashMap<String, String>();
        if (type == 1) {
            month = month - 1;
        } else if (type == 2) {
            month = month + 1;
        }
        // Example: type 1 with month 1 gives month 0, which becomes December of the previous year.
        if (month == 0) {
            year--;

            month = 12;
        }
        if (month == 13) {
            year = year + 1;

            month = 1;
        }

        startYear = year;
        startMonth = month;
        startDateStr = year + "-" + month + "-" + 1;
        endDateStr = year + "-" + month;
        // Days per month; a month outside 1 to 12 leaves endDateStr without a day part.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                endDateStr = endDateStr + "-" + 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                endDateStr = endDateStr + "-" + 30;
                break;
            case 2:
                // && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or
                // divisible by 400: 2000 gets 29 days, 1900 gets 28.
                if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                    endDateStr = endDateStr + "-" + 29;
                } else {
                    endDateStr = endDateStr + "-" + 28;
                }
                break;
            default:
                break;
        }
        map.put("startDateStr", startDateStr);
        map.put("endDateStr", endDateStr);
        return map;
    }

    /**
     * Applies the card at index: copies its number, type and holder into fields and labels, sets
     * the type badge, then reloads its records. Does nothing on an empty list.
     */
    private void changeOilCard() {
        if (oilCardList.size() > 0) {
            oilCardNum = oilCardList.get(index).get("scardid");
            cardType = oilCardList.get(index).get("cardType");
            // Inserts a space after every group of four digits except one that ends the string,
            // e.g. 12345678 becomes 1234 5678 and 123456789 becomes 1234 5678 9.
            strOilCardNum = oilCardNum.replaceAll("\\d{4}(?!$)", "$0 ");
            owner = oilCardList.get(index).get("owner");
            tv_oilCardNum.setText(strOilCardNum);
            tv_oilCardName.setText(owner);
            if ("1".equals(cardType)) {
                back_oil_type.setBackgroundResource(R.drawable.oil_label_daijiaoyan);
            } else if ("2".equals(cardType)) {
                back_oil_type.setBackgroundResource(R.drawable.oil_label_numerror);
            } else if ("3".equals(cardType)) {
                back_oil_type.setBackgroundResource(R.drawable.oil_label_zhuka);
            } else if ("4".equals(cardType)) {
                back_oil_type.setBackgroundResource(R.drawable.oil_label_fuka);
            } else {
                back_oil_type.setVisibility(View.GONE);
            }
            // The old card's rows are removed before the new card's rows are loaded. pg is
            // reset here, so the query starts from the first page.
            consumelist.clear();
            pg = 1;
            getBackOilDataList();
        }


    }

    /**
     * The back key repeats the back button's steps, StartActivity first when AppNotRunning is set
     * and then finish; the key event still goes to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // App未运行时先打开启动页
            boolean isStartByPush = this.getIntent().getBooleanExtra(
                    "AppNotRunning", false);
            if (isStartByPush) {
                Intent backToHome = new Intent(BackOilActivity.this, StartActivity.class);
                startActivity(backToHome);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
