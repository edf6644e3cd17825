/*
 * Dialog that lists VipRecord entries, one row per record showing its card bag name, validity
 * start and validity end. VipRecordDialog_ViewBinding fills the two view fields, and the
 * constructor then wires the list and the close button in initView. init sets a full-screen window
 * with no background, and both a tap on the root layout and the close button end in safeDismiss.
 */
package com.renvalia.publics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.VipRecord;
import com.renvalia.publics.widgets.BaseDialog;
import com.renvalia.publics.widgets.MaxHeightRecyclerView;

import java.util.List;

public class VipRecordDialog extends BaseDialog implements View.OnClickListener {
    MaxHeightRecyclerView vip_record_rv;
    TextView vip_record_close;
    private Context context;
    private List<VipRecord> vipRecordsList;
    private VipRecordAdapter adapter;

    /**
     * The list is handed to the adapter as it is, so its order is the row order.
     */
    public VipRecordDialog(@NonNull Context context, List<VipRecord> vipRecordsList) {
        super(context);
        this.context = context;
        this.vipRecordsList = vipRecordsList;
        initView();
    }


    /**
     * vip_record_rv and vip_record_close must be bound before this runs, since it calls methods on
     * both directly.
     */
    private void initView() {
        adapter = new VipRecordAdapter(vipRecordsList);
        vip_record_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        vip_record_rv.setAdapter(adapter);
        vip_record_close.setOnClickListener(this);
    }

    @Override
    protected void init(View layout) {
        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap anywhere on the root layout closes the dialog, so the full-screen window acts as a
        // backdrop that dismisses it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safeDismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_record_close:
                safeDismiss();
                break;
        }
    }

    /**
     * An inner class, so each adapter is tied to its dialog; the item_vip_record layout supplies
     * the three TextViews that convert fills.
     */
    public class VipRecordAdapter extends BaseQuickAdapter<VipRecord, BaseViewHolder> {
        public VipRecordAdapter(@Nullable List<VipRecord> data) {
            super(R.layout.item_vip_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipRecord item) {
            TextView vip_record_item_left = (TextView) helper.getView(R.id.vip_record_item_left);
            TextView vip_record_item_middle = (TextView) helper.getView(R.id.vip_record_item_middle);
            TextView vip_record_item_right = (TextView) helper.getView(R.id.vip_record_item_right);

            vip_record_item_left.setText(item.getCardbagName());
            vip_record_item_middle.setText(item.getValidateStart());
            vip_record_item_right.setText(item.getValidateEnd());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_record;
    }
}
