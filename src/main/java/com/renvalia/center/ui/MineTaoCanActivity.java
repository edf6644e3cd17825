/*
 * Shows the signed-in user's packages as two lists, one for cards whose isActivate is "1" and one
 * for cards whose isActivate is "0", fetched in one request keyed by the "cardid" value in shared
 * preferences. Loads start from initView, from every onStart and from a pull-to-refresh; each goes
 * through getTaoCanListData, which refills the two lists and switches the visible panels. The two
 * lists belong to the activity and are read directly by the inner adapters and click handlers, so
 * a list and its adapter always agree on positions. Tapping a row opens TaoCanTypeActivity with
 * that row's fields and an isActivate flag.
 */
package com.renvalia.center.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.shop.ui.WebCommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the loading dialog, the pull-to-refresh container, both list views and their adapters; the
 * empty-state panel replaces the refresh container when both lists are empty.
 */
public class MineTaoCanActivity extends BaseActivity{
    private SmartRefreshLayout mSmartRefreshLayout;
    private LoadingDialog dialog;
    private LinearLayout ll_back;
    private ListView mlv_taocan;
    private ListView mlv_taocan_yiguoqi;
    private MineTaoCanAdapter mineTaoCanAdapter;
    private LinearLayout ll_goActivate;
    private MineTaoCanExpiredAdapter mineTaoCanExpiredAdapter;
    /**
     * Rows for cards with isActivate "1"; each map also holds consumeCode and storeId, which the
     * expired rows lack.
     */
    private List<Map<String, String>> taoCanList = new ArrayList<Map<String, String>>();
    /**
     * Rows for cards with isActivate "0", read by MineTaoCanExpiredAdapter and by the second
     * list's click handler.
     */
    private List<Map<String, String>> taoCanList_expired = new ArrayList<Map<String, String>>();
    private LinearLayout ll_expired;
    private RelativeLayout rl_noData;
    private LinearLayout ll_goLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_tao_can);

        initState();

        initView();
    }

    /**
     * Wires the back, activate and look buttons, the refresh container and both lists; it runs
     * once from onCreate.
     */
    private void initView() {
        dialog = new LoadingDialog(this);
        ll_back = (LinearLayout) findViewById(R.id.mine_tao_can_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_goActivate = (LinearLayout) findViewById(R.id.mine_tao_can_ll_goActivate);
        ll_goActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineTaoCanActivity.this, ActivateTaoCanCardActivity.class);
                startActivity(intent);
            }
        });

        // Runs before the adapters below exist, which is why refreshData checks mineTaoCanAdapter
        // for null before notifying.
        refreshData();
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        // Pull-up loading is off because one response carries every card; there is no paging.
        mSmartRefreshLayout.setEnableLoadmore(false);
        // While a refresh is running the content takes no touches, so a row cannot be tapped while
        // its list is being cleared and refilled.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);


        mlv_taocan = (ListView) findViewById(R.id.mine_tao_can_mlv_taocan);
        mineTaoCanAdapter = new MineTaoCanAdapter(this);
        mlv_taocan.setAdapter(mineTaoCanAdapter);
        // The position i indexes taoCanList directly, matching the adapter, which reads the same
        // list in the same order.
        mlv_taocan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MineTaoCanActivity.this, TaoCanTypeActivity.class);
                intent.putExtra("bindId", taoCanList.get(i).get("bindId"));
                intent.putExtra("consumeCode", taoCanList.get(i).get("consumeCode"));
                intent.putExtra("storeId", taoCanList.get(i).get("storeId"));
                intent.putExtra("cardbagLevel", taoCanList.get(i).get("cardbagLevel"));
                intent.putExtra("cardCode", taoCanList.get(i).get("cardCode"));
                intent.putExtra("validDate", taoCanList.get(i).get("validDate"));
                // The string "1" tells TaoCanTypeActivity the card is active; the expired handler
                // sends "0" and leaves out consumeCode and storeId, which expired rows do not
                // store.
                intent.putExtra("isActivate", "1");
                startActivity(intent);
            }
        });

        ll_expired = (LinearLayout) findViewById(R.id.mine_tao_can_ll_expired);
        mlv_taocan_yiguoqi = (ListView) findViewById(R.id.mine_tao_can_mlv_taocan_yiguoqi);
        // Same pattern as the active list, but reading taoCanList_expired, so its positions line
        // up with MineTaoCanExpiredAdapter.
        mlv_taocan_yiguoqi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MineTaoCanActivity.this, TaoCanTypeActivity.class);
                intent.putExtra("bindId", taoCanList_expired.get(i).get("bindId"));
                intent.putExtra("cardbagLevel", taoCanList_expired.get(i).get("cardbagLevel"));
                intent.putExtra("cardCode", taoCanList_expired.get(i).get("cardCode"));
                intent.putExtra("validDate", taoCanList_expired.get(i).get("validDate"));
                intent.putExtra("isActivate", "0");
                startActivity(intent);
            }
        });
        mineTaoCanExpiredAdapter = new MineTaoCanExpiredAdapter(this);
        mlv_taocan_yiguoqi.setAdapter(mineTaoCanExpiredAdapter);
        rl_noData = (RelativeLayout) findViewById(R.id.mine_tao_can_rl_noData);
        ll_goLook = (LinearLayout) findViewById(R.id.mine_tao_can_ll_goLook);
        // Opens WebCommonActivity, passing the address from C.vipYearCard under the "url" extra;
        // this button sits in the empty-state panel.
        ll_goLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineTaoCanActivity.this, WebCommonActivity.class);
                intent.putExtra("url", C.vipYearCard);
                startActivity(intent);
            }
        });
    }

    /**
     * Used both for the first load and for the pull-to-refresh listener.
     */
    private void refreshData() {
        // The lists are emptied here for the refresh; each answer empties them again before it
        // fills them, as onStart loads too.
        taoCanList.clear();
        taoCanList_expired.clear();
        // One null check covers both adapters because initView creates them together, and both are
        // still null on the first call from initView.
        if (mineTaoCanAdapter != null) {
            mineTaoCanAdapter.notifyDataSetChanged();
            mineTaoCanExpiredAdapter.notifyDataSetChanged();
        }
        getTaoCanListData();
    }

    /**
     * Runs each time the activity becomes visible again, so returning from
     * ActivateTaoCanCardActivity or TaoCanTypeActivity reloads both lists; unlike refreshData it
     * has no null check, since onCreate has already created the adapters.
     */
    @Override
    protected void onStart() {
        super.onStart();
        taoCanList.clear();
        taoCanList_expired.clear();
        mineTaoCanAdapter.notifyDataSetChanged();
        mineTaoCanExpiredAdapter.notifyDataSetChanged();
        getTaoCanListData();
    }

    /**
     * Sends the GET, then on success sorts each returned card into one of the two lists by
     * isActivate and sets which panels are shown; every exit path dismisses the loading dialog,
     * and the response paths also end the refresh animation.
     */
    private void getTaoCanListData() {
        // The stored card id is appended as-is to the base address, so an unset preference
        // produces whatever empty value the helper returns.
        String url = C.mineTaoCan + MySharedData.sharedata_ReadString(MineTaoCanActivity.this, "cardid");
        try {
            // Shown before the request starts; onResponse, onFail and the InterruptedException
            // catch each dismiss it only if it is still showing.
            dialog.show();
            com.renvalia.connect.MyHttpUtils.getInstance().get(MineTaoCanActivity.this, false, false, url, null, new com.renvalia.connect.MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    JSONObject jsonObject;

                    try {
                        jsonObject = new JSONObject(result);
                        KLog.i(result);
                        // Only a true isSuccess replaces the lists; a false one leaves the current
                        // rows in place and ends the refresh as failed.
                        if (jsonObject.getBoolean("isSuccess")) {
                            taoCanList.clear();
                            taoCanList_expired.clear();
                            JSONArray result_array = jsonObject.getJSONArray("resultData");
                            for (int i = 0; i < result_array.length(); i++) {
                                JSONObject result_object = result_array.getJSONObject(i);
                                // A missing field here or in the getString calls below throws
                                // JSONException, which the catch at the end handles by dismissing
                                // the dialog and ending the refresh as failed.
                                String isActivate = result_object.getString("isActivate");
                                // Any isActivate value other than "0" or "1" matches neither
                                // branch, so that card is dropped from both lists.
                                if ("0".equals(isActivate)) {
                                    Map<String, String> mineTaoCanMap_expired = new HashMap<>();
                                    mineTaoCanMap_expired.put("cardbagLevel", result_object.getString("cardbagLevel"));
                                    mineTaoCanMap_expired.put("groupName", result_object.getString("groupName"));
                                    mineTaoCanMap_expired.put("cardCode", result_object.getString("cardCode"));
                                    mineTaoCanMap_expired.put("validDate", result_object.getString("validDate"));
                                    mineTaoCanMap_expired.put("bindId", result_object.getString("bindId"));
                                    taoCanList_expired.add(mineTaoCanMap_expired);
                                } else if ("1".equals(isActivate)) {
                                    Map<String, String> mineTaoCanMap = new HashMap<>();
                                    mineTaoCanMap.put("cardbagLevel", result_object.getString("cardbagLevel"));
                                    mineTaoCanMap.put("groupName", result_object.getString("groupName"));
                                    mineTaoCanMap.put("cardCode", result_object.getString("cardCode"));
                                    mineTaoCanMap.put("validDate", result_object.getString("validDate"));
                                    mineTaoCanMap.put("bindId", result_object.getString("bindId"));
                                    // consumeCode and storeId are read only for active cards, so
                                    // an expired card without them still parses.
                                    mineTaoCanMap.put("consumeCode", result_object.getString("consumeCode"));
                                    mineTaoCanMap.put("storeId", result_object.getString("storeId"));
                                    taoCanList.add(mineTaoCanMap);
                                }
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // When both lists are empty the no-data panel replaces the whole
                            // refresh container; for example 0 active and 0 expired rows hide the
                            // container, while 2 active and 0 expired rows show it.
                            if (taoCanList.size() == 0 && taoCanList_expired.size() == 0) {
                                rl_noData.setVisibility(View.VISIBLE);
                                mSmartRefreshLayout.setVisibility(View.GONE);
                            }else{
                                rl_noData.setVisibility(View.GONE);
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            }

                            // With 2 active rows and 0 expired rows, this branch shows the active
                            // list and notifies its adapter, and the branch below hides both the
                            // expired header and the expired list.
                            if (taoCanList.size() > 0) {
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                mlv_taocan.setVisibility(View.VISIBLE);
                                mineTaoCanAdapter.notifyDataSetChanged();
                            }else{
                                mlv_taocan.setVisibility(View.GONE);
                            }

                            // The expired header ll_expired is shown and hidden together with its
                            // list, so it never appears above an empty list.
                            if (taoCanList_expired.size() > 0) {
                                ll_expired.setVisibility(View.VISIBLE);
                                mlv_taocan_yiguoqi.setVisibility(View.VISIBLE);
                                mineTaoCanExpiredAdapter.notifyDataSetChanged();
                            }else{
                                ll_expired.setVisibility(View.GONE);
                                mlv_taocan_yiguoqi.setVisibility(View.GONE);
                            }
                            // Passing true ends the pull animation as successful; the error paths
                            // pass false so the layout shows a failed refresh.
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            mSmartRefreshLayout.finishRefresh(false);
                        }
                    } catch (JSONException e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mSmartRefreshLayout.finishRefresh(false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mSmartRefreshLayout.finishRefresh();
                }
            });
        } catch (InterruptedException e) {
            // The request could not be issued, so the dialog is dismissed here; the refresh
            // animation is not ended on this path.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            e.printStackTrace();
        }

    }

    /**
     * Binds taoCanList to rows of mine_taocan_list_item, showing card number, validity date and a
     * background picked by card level.
     */
    class MineTaoCanAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public MineTaoCanAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the activity's list at call time, so clearing it and calling
            // notifyDataSetChanged empties the view without a new adapter.
            return taoCanList.size();
        }

        @Override
        public Object getItem(int position) {
            return taoCanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because rows have no stable id of their own.
            return position;
        }

        /**
         * Reuses convertView when the list hands one back, keeping its three child views in a
         * ViewHolder tag so findViewById runs only once per inflated row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MineTaoCanAdapter.ViewHolder mViewHolder;
            if (convertView == null) {
                // Inflated without a parent, so the layout params on the item's root are not
                // applied from a parent.
                convertView = inflater.inflate(R.layout.mine_taocan_list_item, null);
                mViewHolder = new MineTaoCanAdapter.ViewHolder();

                mViewHolder.rl_card_bg = (RelativeLayout) convertView.findViewById(R.id.mine_taocan_list_item_rl_card_bg);
                mViewHolder.tv_hykh = (TextView) convertView.findViewById(R.id.mine_taocan_list_item_tv_hykh);
                mViewHolder.tv_jhsj = (TextView) convertView.findViewById(R.id.mine_taocan_list_item_tv_jhsj);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MineTaoCanAdapter.ViewHolder) convertView.getTag();
            }

            mViewHolder.tv_hykh.setText("会员卡号: " + taoCanList.get(position).get("cardCode"));
            String validDate = taoCanList.get(position).get("validDate");
            String s_validDate = "";
            // Keeps only the text before the first space, so a date followed by a time shows just
            // the date; a null or empty value shows an empty date.
            if(!TextUtils.isEmpty(validDate)){
                s_validDate = validDate.split(" ")[0];
            }
            mViewHolder.tv_jhsj.setText("有效期至: " + s_validDate);
            String cardbagLevel = taoCanList.get(position).get("cardbagLevel");
            // Levels "1", "2" and "3" each pick a coloured card background; any other level leaves
            // the background the view already had.
            if(cardbagLevel.equals("1")){
                mViewHolder.rl_card_bg.setBackgroundResource(R.drawable.miyou_654);
            }else if(cardbagLevel.equals("2")){
                mViewHolder.rl_card_bg.setBackgroundResource(R.drawable.zhiyou_654);
            }else if(cardbagLevel.equals("3")){
                mViewHolder.rl_card_bg.setBackgroundResource(R.drawable.jinlan_654);
            }

            return convertView;
        }

        class ViewHolder {
            private RelativeLayout rl_card_bg;
            private TextView tv_hykh;
            private TextView tv_jhsj;
        }

    }

    /**
     * Same binding as MineTaoCanAdapter but for taoCanList_expired, using the expired item layout
     * and grey backgrounds.
     */
    class MineTaoCanExpiredAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public MineTaoCanExpiredAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return taoCanList_expired.size();
        }

        @Override
        public Object getItem(int position) {
            return taoCanList_expired.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Follows the same ViewHolder reuse as the active adapter; here ViewHolder resolves to
         * this adapter's own nested class.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mine_taocan_expired_list_item, null);
                mViewHolder = new ViewHolder();

                mViewHolder.rl_card_bg = (RelativeLayout) convertView.findViewById(R.id.mine_taocan_expired_list_item_rl_card_bg);
                mViewHolder.tv_hykh = (TextView) convertView.findViewById(R.id.mine_taocan_expired_list_item_tv_hykh);
                mViewHolder.tv_jhsj = (TextView) convertView.findViewById(R.id.mine_taocan_expired_list_item_tv_jhsj);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.tv_hykh.setText("会员卡号: " + taoCanList_expired.get(position).get("cardCode"));
            String validDate = taoCanList_expired.get(position).get("validDate");
            String s_validDate = "";
            // Splits on the first space like the active adapter, so only the date part before it
            // is shown.
            if(!TextUtils.isEmpty(validDate)){
                s_validDate = validDate.split(" ")[0];
            }
            mViewHolder.tv_jhsj.setText("有效期至: " + s_validDate);
            String cardbagLevel = taoCanList_expired.get(position).get("cardbagLevel");
            // Maps levels "1" to "3" to the grey versions of the active backgrounds; other levels
            // keep the existing background.
            if(cardbagLevel.equals("1")){
                mViewHolder.rl_card_bg.setBackgroundResource(R.drawable.miyou_grey_654);
            }else if(cardbagLevel.equals("2")){
                mViewHolder.rl_card_bg.setBackgroundResource(R.drawable.zhiyou_grey_654);
            }else if(cardbagLevel.equals("3")){
                mViewHolder.rl_card_bg.setBackgroundResource(R.drawable.jinlan_grey_654);
            }

            return convertView;
        }

        class ViewHolder {
            private RelativeLayout rl_card_bg;
            private TextView tv_hykh;
            private TextView tv_jhsj;
        }

    }
}
