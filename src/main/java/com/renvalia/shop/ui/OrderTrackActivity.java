package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.shop.adapter.OrderTrackAdapter;
import com.renvalia.shop.entity.OrderTrack;

import java.util.ArrayList;

/**
 * 订单跟踪：显示订单号和订单各步骤（最新的在最上面），步骤由启动方按时间排好后放在 "tracks" 中传入
 */
public class OrderTrackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;//订单号
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private ArrayList<OrderTrack> list = new ArrayList<>();
    private OrderTrackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after this call, so they must be bound by the time it
        // returns.
        setContentView(R.layout.activity_order_track);
        common_title_txt.setText("订单跟踪");
        initState();
        initViews();
        common_title_back.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        Intent intent = getIntent();
        // The order number is read from the "orderId" extra. When it is absent, the label shows
        // only its prefix.
        String orderSn = intent.getStringExtra("orderId");
        tv_order_sn.setText("订单编号：" + (orderSn == null ? "" : orderSn));
        // This is an unchecked cast. The extra must be an ArrayList of OrderTrack, or this throws
        // ClassCastException.
        ArrayList<OrderTrack> tracks = (ArrayList<OrderTrack>) intent.getSerializableExtra("tracks");
        if (tracks != null) {
            // The tracks are copied into the adapter's own list in the caller's order. A missing
            // extra leaves the list empty.
            list.addAll(tracks);
        }
        adapter = new OrderTrackAdapter(list);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
        }
    }
}
