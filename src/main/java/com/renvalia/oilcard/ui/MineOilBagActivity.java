/*
 * Shows the oil-bag balance for the stored card and a paged list of either income records or
 * outgoing records, depending on which tab is selected. `initData` fetches one page at a time for
 * the current `type` and `currentPage`. It appends the records to the shared `oilbagList` and then
 * shows whichever list view matches the type, or the empty-records layout if nothing came back.
 * Tab clicks and pull-down reset the list and paging before fetching again. Pull-up fetches the
 * next page until `currentPage` equals the server's `totalPage`. Both inner adapters read the same
 * `oilbagList`, so only the visible list view is refreshed after a load.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging state, tab type and balance live in fields shared by the network callback, the refresh
 * listeners and both adapters.
 */
public class MineOilBagActivity extends BaseActivity {

    private LinearLayout ll_back;
    private ImageView iv_tips;

    private TextView tv_remainMoney;
    private TextView tv_income;
    private TextView tv_outcome;
    private View view_income;
    private View view_outcome;
    private RelativeLayout rl_income;
    private RelativeLayout rl_outcome;

    private PullToRefreshListView income_ptrlv;
    private OilBagInComeListAdapter oilBagInAdapter;

    private PullToRefreshListView outcome_ptrlv;
    private OilBagOutComeListAdapter oilBagOutAdapter;

    private LinearLayout ll_wujilu;
    private LinearLayout ll_outcome;

    /**
     * Assigned for the income list and then reassigned for the outcome list, so after `initView`
     * these hold only the outcome list's proxies.
     */
    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;
    /**
     * "0" selects income records and "1" outgoing records; it is sent as the `type` query
     * parameter and also picks which list view is shown.
     */
    private String type = "0";
    /**
     * One-based page index sent to the server; reset to 1 on tab switch and pull-down.
     */
    private int currentPage = 1;
    /**
     * Server-reported page count from the latest successful response; pull-up stops once
     * `currentPage` reaches it.
     */
    private int totalPage = 0;
    /**
     * Balance string from the latest successful response, passed on to the outgoing screen; empty
     * before any response arrives.
     */
    private String ramainMoney = "";
    /**
     * Rows as string maps keyed by the JSON field names; both adapters render from this one list.
     */
    private List<Map<String, String>> oilbagList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound in `initView` before `initData` runs, because the response callback
        // touches the list views, the adapters and the balance text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_oil_bag);
        findViewById(R.id.oil_bag_page).setVisibility(View.GONE); // the layout holds both oil bag screens
        initState();
        initView();
        initData();
    }

    private void initData() {
        // The URL is built from the card id read from shared data, plus the type and page. For
        // example, type "1" on page 2 ends with "?type=1&currentPage=2&showCount=15", asking for
        // 15 rows per page.
        String url = C.getOilBagInOutRecord + MySharedData.sharedata_ReadString(this, "cardid") +
                "?type=" + type + "&currentPage=" + currentPage + "&showCount=15";
        try {
            MyHttpUtils.getInstance().get(this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    Log.i("ramainMoney", result);
                    // The records and balance are read only when "isSuccess" is true. Otherwise
                    // the lists are just told the refresh finished, so the pull indicator stops.
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getBooleanValue("isSuccess")) {
                        JSONObject result_object = jsonObject.getJSONObject("resultData");
                        ramainMoney = result_object.getString("ramainMoney");
                        JSONObject page_object = result_object.getJSONObject("page");
                        // Saved for the pull-up check, which compares it with `currentPage` to
                        // decide whether another page exists.
                        totalPage = page_object.getInteger("totalPage");
                        JSONArray oilbag_array = page_object.getJSONArray("pageListData");
                        // Each record is copied field by field into a map and appended, not
                        // replaced, so pull-up pages accumulate after earlier ones.
                        for (int i = 0; i < oilbag_array.size(); i++) {
                            Map<String, String> oilbagMap = new HashMap<String, String>();
                            JSONObject oilbag_object = oilbag_array.getJSONObject(i);
                            oilbagMap.put("addtime", oilbag_object.getString("addtime"));
                            oilbagMap.put("ext1", oilbag_object.getString("ext1"));
                            oilbagMap.put("ext2", oilbag_object.getString("ext2"));
                            oilbagMap.put("ext3", oilbag_object.getString("ext3"));
                            oilbagMap.put("memberid", oilbag_object.getString("memberid"));
                            // The amount is read as a `BigDecimal` and turned into its decimal
                            // string, so the adapters can print it after a currency sign.
                            oilbagMap.put("money", oilbag_object.getBigDecimal("money") + "");
                            oilbagMap.put("type", oilbag_object.getString("type"));
                            oilbagList.add(oilbagMap);
                        }
                        // Both lists are told the refresh ended, since either one may have started
                        // the pull.
                        income_ptrlv.onRefreshComplete();
                        outcome_ptrlv.onRefreshComplete();
                        // An empty or missing balance is shown as "0.00".
                        if (!TextUtils.isEmpty(ramainMoney)) {
                            tv_remainMoney.setText(ramainMoney);
                        } else {
                            tv_remainMoney.setText("0.00");
                        }
                        if (oilbagList.size() > 0) {
                            // Only the list matching the current type is made visible and
                            // notified; the other stays hidden because it renders the same rows.
                            if ("0".equals(type)) {
                                income_ptrlv.setVisibility(View.VISIBLE);
                                outcome_ptrlv.setVisibility(View.GONE);
                                oilBagInAdapter.notifyDataSetChanged();
                            } else if ("1".equals(type)) {
                                income_ptrlv.setVisibility(View.GONE);
                                outcome_ptrlv.setVisibility(View.VISIBLE);
                                oilBagOutAdapter.notifyDataSetChanged();
                            }

                            ll_wujilu.setVisibility(View.GONE);
                        } else {
                            // With no rows at all, both lists are hidden and the empty-records
                            // layout is shown instead.
                            income_ptrlv.setVisibility(View.GONE);
                            outcome_ptrlv.setVisibility(View.GONE);
                            ll_wujilu.setVisibility(View.VISIBLE);
                        }
                    } else {
                        income_ptrlv.onRefreshComplete();
                        outcome_ptrlv.onRefreshComplete();
                    }
                }

                @Override
                public void onFail(String result) {
                    // On a failed request the data is left as it was; only the pull indicators are
                    // stopped.
                    income_ptrlv.onRefreshComplete();
                    outcome_ptrlv.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and wires the back button, the tips dialog, the two tabs, the
     * pull-to-refresh behaviour of both lists and the outgoing-entry button.
     */
    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.mine_oil_bag_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_tips = (ImageView) findViewById(R.id.mine_oil_bag_iv_tips);
        iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        tv_remainMoney = (TextView) findViewById(R.id.mine_oil_bag_tv_remainMoney);
        tv_income = (TextView) findViewById(R.id.mine_oil_bag_tv_income);
        tv_outcome = (TextView) findViewById(R.id.mine_oil_bag_tv_outcome);
        view_income = findViewById(R.id.mine_oil_bag_view_income);
        view_outcome = findViewById(R.id.mine_oil_bag_view_outcome);
        rl_income = (RelativeLayout) findViewById(R.id.mine_oil_bag_rl_income);
        rl_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income tab: highlights its label and underline, then clears rows and paging
                // before reloading with type "0".
                tv_income.setTextColor(Color.parseColor("#FED031"));
                tv_outcome.setTextColor(Color.parseColor("#666666"));
                view_income.setVisibility(View.VISIBLE);
                view_outcome.setVisibility(View.GONE);
                // Clearing the list before the request means rows of the other type are never
                // mixed in, and the page count is reset until the new response arrives.
                oilbagList.clear();
                currentPage = 1;
                totalPage = 0;
                type = "0";
                initData();
            }
        });
        rl_outcome = (RelativeLayout) findViewById(R.id.mine_oil_bag_rl_outcome);
        rl_outcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outgoing tab, which mirrors the income tab with its own colour and type "1".
                tv_income.setTextColor(Color.parseColor("#666666"));
                tv_outcome.setTextColor(Color.parseColor("#27C084"));
                view_income.setVisibility(View.GONE);
                view_outcome.setVisibility(View.VISIBLE);
                oilbagList.clear();
                currentPage = 1;
                totalPage = 0;
                type = "1";
                initData();
            }
        });
        income_ptrlv = (PullToRefreshListView) findViewById(R.id.mine_oil_bag_income_prlistview);
        oilBagInAdapter = new OilBagInComeListAdapter(this);
        income_ptrlv.setAdapter(oilBagInAdapter);
        // 下拉获取刷新的数据
        income_ptrlv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down restarts from page 1 with an emptied list; `totalPage` is
                        // kept until the response overwrites it.
                        oilbagList.clear();
                        currentPage = 1;
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Loads the next page while pages remain. With `totalPage` 3, pulls move
                        // `currentPage` 1→2→3, and the next pull shows the last-page toast
                        // instead.
                        if (currentPage != totalPage) {
                            currentPage++;
                            initData();
                        } else {
                            MyToast.t(MineOilBagActivity.this, "已经是最后一页了");
                            // No request is made on this path, so no callback will end the pull; a
                            // delayed call of 200 ms ends it here.
                            income_ptrlv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    income_ptrlv.onRefreshComplete();
                                }
                            }, 200);
                        }

                    }
                });
        // BOTH enables pull-down (reload) and pull-up (next page).
        income_ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        // The header and footer proxies are given the same animated loading drawable.
        headerLayout = income_ptrlv
                .getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        footLayout = income_ptrlv
                .getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

        // The outcome list is configured identically to the income list, with the same listener
        // logic and modes.
        outcome_ptrlv = (PullToRefreshListView) findViewById(R.id.mine_oil_bag_outcome_prlistview);
        oilBagOutAdapter = new OilBagOutComeListAdapter(this);
        outcome_ptrlv.setAdapter(oilBagOutAdapter);
        //下拉获取刷新的数据
        outcome_ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                oilbagList.clear();
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (currentPage != totalPage) {
                    currentPage++;
                    initData();
                } else {
                    MyToast.t(MineOilBagActivity.this, "已经是最后一页了");
                    outcome_ptrlv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            outcome_ptrlv.onRefreshComplete();
                        }
                    }, 200);
                }
            }
        });
        outcome_ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout = outcome_ptrlv
                .getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        footLayout = outcome_ptrlv
                .getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

        ll_wujilu = (LinearLayout) findViewById(R.id.mine_oil_bag_ll_wujilu);
        ll_outcome = (LinearLayout) findViewById(R.id.mine_oil_bag_ll_outcome);
        // Opens the outgoing screen and hands it the balance last received.
        ll_outcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineOilBagActivity.this, OilOutActivity.class);
                intent.putExtra("remainMoney", ramainMoney);
                startActivity(intent);
            }
        });
    }

    /**
     * Page-statistics calls are wrapped so an exception from them cannot stop the lifecycle call
     * from reaching `super`.
     */
    @Override
    protected void onPause() {
        try {
            StatService.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Same guard as `onPause`; a failure here is ignored silently.
     */
    @Override
    protected void onResume() {
        try {
            StatService.onResume(this);
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Shows the tips layout in a full-window dialog that closes on its confirm button or on a
     * touch outside.
     */
    public void showDialog() {
        final Dialog showDialog = new Dialog(this, R.style.AgreementDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.mine_oil_bag_tips, null);
        LinearLayout ll_sure = (LinearLayout) view.findViewById(R.id.mine_oil_bag_ll_sure);
        showDialog.setContentView(view);
        Window window = showDialog.getWindow();
        // The window size is set after `setContentView` so that the dialog fills the screen,
        // centred.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.show();

        // The listener is attached after `show`; it captures the final dialog reference so a click
        // dismisses that same instance.
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
    }


    /**
     * Renders income rows from the activity's `oilbagList`; it holds no data of its own.
     */
    class OilBagInComeListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public OilBagInComeListAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so `notifyDataSetChanged` after appending or
            // clearing is enough to refresh.
            return oilbagList.size();
        }

        @Override
        public Object getItem(int position) {
            return oilbagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since records carry no stable key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A newly inflated row has its child views looked up once and cached in a tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_oil_bag_income_list_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_income_time = (TextView) convertView.findViewById(R.id.my_oil_bag_income_list_item_tv_time);
                mViewHolder.tv_consume = (TextView) convertView.findViewById(R.id.my_oil_bag_income_list_item_tv_consum);
                mViewHolder.tv_money = (TextView) convertView.findViewById(R.id.my_oil_bag_income_list_item_tv_money);
                mViewHolder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.my_oil_bag_income_list_item_ll_bottom_style);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.tv_income_time.setText(oilbagList.get(position).get("addtime"));
            // Joins `ext1` and `ext3` with a hyphen, e.g. "A" and "B" give "A-B".
            String consum = oilbagList.get(position).get("ext1") + "-" + oilbagList.get(position).get("ext3");
            mViewHolder.tv_consume.setText(consum);
            mViewHolder.tv_money.setText("+¥" + oilbagList.get(position).get("money"));

            //最后一个位置显示底部样式
            if (position == oilbagList.size() - 1) {
                // The bottom decoration appears on the last loaded row only, and must be hidden
                // explicitly on other rows because views are recycled.
                mViewHolder.ll_bottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.ll_bottom.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView tv_income_time;
            public TextView tv_consume;
            public TextView tv_money;
            public LinearLayout ll_bottom;
        }
    }


    /**
     * Renders outgoing rows from the same shared list, showing the tail of a card number and the
     * amount as a debit.
     */
    class OilBagOutComeListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public OilBagOutComeListAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return oilbagList.size();
        }

        @Override
        public Object getItem(int position) {
            return oilbagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_oil_bag_outcome_list_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_outcome_time = (TextView) convertView.findViewById(R.id.my_oil_bag_outcome_list_item_tv_time);
                mViewHolder.tv_oilCardNum = (TextView) convertView.findViewById(R.id.my_oil_bag_outcome_list_item_tv_oilCardNum);
                mViewHolder.tv_outcomeMoney = (TextView) convertView.findViewById(R.id.my_oil_bag_outcome_list_item_tv_money);
                mViewHolder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.my_oil_bag_outcome_list_item_ll_bottom_style);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.tv_outcome_time.setText(oilbagList.get(position).get("addtime"));

            String oilCardNum = oilbagList.get(position).get("ext2");
            // Keeps the last four characters of `ext2`; for a 19-character value that is
            // `substring(15, 19)`.
            oilCardNum = oilCardNum.substring(oilCardNum.length() - 4, oilCardNum.length());
            mViewHolder.tv_oilCardNum.setText("尾号" + oilCardNum);
            // Any minus sign is stripped before "-¥" is prefixed, so "-50.00" and "50.00" both
            // display as "-¥50.00".
            mViewHolder.tv_outcomeMoney.setText("-¥" + oilbagList.get(position).get("money").replace("-", ""));

            // Unlike the income adapter, the bottom decoration is shown on the last row only when
            // the server reports more than one page.
            if (totalPage > 1) {
                //最后一个位置显示底部样式
                if (position == oilbagList.size() - 1) {
                    mViewHolder.ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.ll_bottom.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.ll_bottom.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            public TextView tv_outcome_time;
            public TextView tv_oilCardNum;
            public TextView tv_outcomeMoney;
            public LinearLayout ll_bottom;
        }
    }
}
