/*
 * Shows the shipping details of one order: order number, carrier with tracking number, ship date
 * and a list of trace entries, all taken from intent extras. onCreate fills the header texts in
 * getIntentData, then builds the list in initViews; tapping the carrier line copies the bare
 * tracking number to the clipboard, and the back area closes the screen.
 */
package com.renvalia.shop.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.shop.adapter.OrderLogisticsAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class OrderLogisticsActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;//订单号
    @BindView(R.id.tv_logistics_company)
    TextView tv_logistics_company;//物流公司
    @BindView(R.id.tv_logistics_date)
    TextView tv_logistics_date;//发货时间
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private String orderSn;
    private String logisticsCompany;
    private String date;
    /**
     * Trace entries from the "tracks" extra, reversed before display; stays empty when the extra
     * is absent or empty.
     */
    private ArrayList<OrderDetailEntity.Traces> list = new ArrayList<>();
    private OrderLogisticsAdapter adapter;
    /**
     * Bare tracking number; set to "" when missing, which is the value copy() checks to do
     * nothing.
     */
    private String LogisticsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistics);
        common_title_txt.setText("查看物流");
        initState();
        getIntentData();
        initViews();
        common_title_back.setOnClickListener(this);
        tv_logistics_company.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The order number is read from the "orderId" extra.
            orderSn = intent.getStringExtra("orderId");
            logisticsCompany = intent.getStringExtra("logisticsCompany");
            date = intent.getStringExtra("date");
            LogisticsNum = intent.getStringExtra("LogisticsNum");
        }
        String shownNum = "";
        if (TextUtils.isEmpty(LogisticsNum)) {
            LogisticsNum = "";
        }else {
            // The tab prefix only spaces the number away from the carrier name on screen; the field
            // keeps the bare number for copying, and an empty number stays "", which turns off copying.
            shownNum = "\t\t\t" + LogisticsNum;
        }
        tv_order_sn.setText("订单编号："+orderSn);
        tv_logistics_company.setText("承   运  人："+logisticsCompany + shownNum);
        tv_logistics_date.setText("发货时间："+date);
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
      if (getIntent() != null) {
          // The cast is unchecked: the extra is assumed to be a serialized ArrayList of Traces.
          ArrayList<OrderDetailEntity.Traces> trace = (ArrayList<OrderDetailEntity.Traces>) getIntent().getSerializableExtra("tracks");
          if (trace != null && trace.size() != 0) {
              list.addAll(trace);
          }
      }
        // Reverses the received order, so entries [a, b, c] are listed as c, b, a; this is done
        // before the adapter takes the list.
        Collections.reverse(list);
        adapter = new OrderLogisticsAdapter(list);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
     switch (v.getId()) {
         case R.id.common_title_back:
           // The back area behaves like the system back button.
           onBackPressed();
           break;
         case R.id.tv_logistics_company:
         copy();
         break;
     }
    }

    private void copy() {
        // Nothing is copied and no toast is shown when there is no tracking number.
        if (TextUtils.isEmpty(LogisticsNum)) {
            return;
        }
        ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies only the bare number, without the carrier name or the tab prefix shown on screen.
        ClipData clipData = ClipData.newPlainText("copy", LogisticsNum);
        clip.setPrimaryClip(clipData);
        showToast("复制成功");
    }
}
