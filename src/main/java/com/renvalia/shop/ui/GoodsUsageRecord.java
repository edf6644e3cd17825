/*
 * Shows a list of goods usage records that arrive as a JSON array string in the launching intent's
 * "usedVOList" extra. onCreate reads the extra and then calls initView before initData, because
 * initData uses the dialog and list view that initView creates. initData turns each JSON object
 * into a map of strings and appends it to usedVOList. UsageRecordAdapter reads that list directly
 * to build each row.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：商品使用记录
 */
public class GoodsUsageRecord extends BaseActivity {

    private LinearLayout ll_back;
    private MyListView myListView;
    /**
     * Raw JSON array text from the intent, parsed only once in initData; a null parse result
     * leaves the list empty.
     */
    private String usedRecord = "";
    private LoadingDialog dialog;
    /**
     * Backing list shared with UsageRecordAdapter. Each map copies six fields from one JSON
     * object, keyed by the same names as the JSON keys.
     */
    private List<Map<String, String>> usedVOList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_usage_record);
        initState();

        // Read before initData runs, since initData parses it.
        usedRecord = getIntent().getStringExtra("usedVOList");

        initView();
        initData();
    }

    private void initView() {
        dialog = new LoadingDialog(this);
        ll_back = (LinearLayout) findViewById(R.id.goods_usage_record_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsUsageRecord.this.finish();
            }
        });
        myListView = (MyListView) findViewById(R.id.goods_usage_record_mlv);
    }

    private void initData() {
        dialog.show();
        // When parsing yields null, the loop is skipped and the adapter shows no rows.
        JSONArray usedRecordArray = JSON.parseArray(usedRecord);
        if (usedRecordArray != null) {
            for (int i = 0; i < usedRecordArray.size(); i++) {
                JSONObject usedRecordObject = usedRecordArray.getJSONObject(i);
                Map<String, String> usedRecordMap = new HashMap<>();
                // A key missing from the JSON object is stored as a null value in the map, not
                // skipped.
                usedRecordMap.put("storeId", usedRecordObject.getString("storeId"));
                usedRecordMap.put("storeName", usedRecordObject.getString("storeName"));
                usedRecordMap.put("logPkgItemnum", usedRecordObject.getString("logPkgItemnum"));
                usedRecordMap.put("logPkgItemid", usedRecordObject.getString("logPkgItemid"));
                usedRecordMap.put("logPkgItemname", usedRecordObject.getString("logPkgItemname"));
                usedRecordMap.put("logDate", usedRecordObject.getString("logDate"));
                usedVOList.add(usedRecordMap);
            }
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The adapter holds no list of its own; getCount and getView read usedVOList on each call.
        myListView.setAdapter(new UsageRecordAdapter(GoodsUsageRecord.this));//更新数据
    }

    /**
     * List adapter over the outer usedVOList, where a row's position doubles as its item id.
     */
    class UsageRecordAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public UsageRecordAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return usedVOList.size();
        }

        @Override
        public Object getItem(int position) {
            return usedVOList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Inflates the row and caches its three text views only when no recycled view is
            // offered; a recycled view brings its ViewHolder back through the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.goods_use_record_list_item,
                        null);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_storeName = (TextView) convertView.findViewById(R.id.goods_use_record_list_item_tv_storeName);
                mViewHolder.tv_goodsDesc = (TextView) convertView.findViewById(R.id.goods_use_record_list_item_tv_goodsDesc);
                mViewHolder.tv_logDate = (TextView) convertView.findViewById(R.id.goods_use_record_list_item_tv_logDate);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            //门店名称
            String storeName = usedVOList.get(position).get("storeName");
            mViewHolder.tv_storeName.setText(storeName);
            //商品描述
            String logPkgItemname = usedVOList.get(position).get("logPkgItemname");
            String logPkgItemnum = usedVOList.get(position).get("logPkgItemnum");
            // For example, item name "Wash" and count "2" give "使用项目: Wash x2"; a null value
            // prints as "null" through string concatenation.
            String goodsDesc = "使用项目: " + logPkgItemname + " x" + logPkgItemnum;
            mViewHolder.tv_goodsDesc.setText(goodsDesc);
            //消费时间
            String logDate = usedVOList.get(position).get("logDate");
            mViewHolder.tv_logDate.setText(logDate);
            return convertView;
        }

        /**
         * Caches the row's text views so getView skips findViewById on recycled rows.
         */
        class ViewHolder {
            public TextView tv_storeName, tv_goodsDesc, tv_logDate;
        }
    }

}
