/*
 * Popup listing the savings that VIP membership brings. initDatas picks the Beijing or the default
 * string arrays by province and shows the matching fixed total. It joins the three parallel arrays
 * into VipSaveMoneyBean rows for the RecyclerView and wires the close and buy buttons. The buy
 * button calls the OnVipSaveMoneyListener, if one is set, before closing, and setVip shows or
 * hides that button.
 */
package com.renvalia.publics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * vip节省开销弹窗
 */
public class VipSaveMoneyDialog extends BasePopupWindow implements View.OnClickListener {

    /**
     * Filled by VipSaveMoneyDialog_ViewBinding; initDatas uses all four, so they must be bound
     * before it runs.
     */
    RecyclerView recycler_view;
    ImageView iv_close;
    TextView tv_buy, tvSavedTotal;

    private VipSaveMoneyAdapter adapter;

    private OnVipSaveMoneyListener listener;

    public void setListener(OnVipSaveMoneyListener listener) {
        this.listener = listener;
    }

    /**
     * Parallel arrays: entry i of each array forms row i.
     */
    private String[] vip_save_money_title;
    private String[] vip_save_money_content;
    private String[] vip_save_money_lable;

    private boolean isVip;
    private String province;

    public VipSaveMoneyDialog(@NonNull Context context, String province) {
        super(context);
        // province is set before initDatas because that method reads it to choose the data set.
        this.province = province;
        initDatas();
    }

    @Override
    protected void init() {
    }

    protected void initDatas() {
        // TextUtils.equals accepts null, so a null province falls to the default data set; only
        // the exact string "北京" selects the Beijing arrays.
        if (TextUtils.equals("北京", province)) {
            tvSavedTotal.setText("4575.00");
            vip_save_money_title = context.getResources().getStringArray(R.array.vip_save_money_title_beijing);
            vip_save_money_content = context.getResources().getStringArray(R.array.vip_save_money_content_beijing);
            vip_save_money_lable = context.getResources().getStringArray(R.array.vip_save_money_lable_beijing);
        } else {
            tvSavedTotal.setText("1790.00");
            vip_save_money_title = context.getResources().getStringArray(R.array.vip_save_money_title);
            vip_save_money_content = context.getResources().getStringArray(R.array.vip_save_money_content);
            vip_save_money_lable = context.getResources().getStringArray(R.array.vip_save_money_lable);
        }
        List<VipSaveMoneyBean> vipSaveMoneyBeans = new ArrayList<>();
        // Rows are built only when all three arrays have the same length; otherwise the list stays
        // empty and the popup shows no rows.
        if (vip_save_money_title.length == vip_save_money_content.length && vip_save_money_content.length == vip_save_money_lable.length) {
            for (int i = 0, vip_save_count = vip_save_money_title.length; i < vip_save_count; i++) {
                vipSaveMoneyBeans.add(new VipSaveMoneyBean(vip_save_money_title[i], vip_save_money_content[i], vip_save_money_lable[i]));
            }
        }
        adapter = new VipSaveMoneyAdapter(vipSaveMoneyBeans);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        // From five rows up, the list height is capped at a third of the display height, e.g. 1920
        // px gives 640 px; with fewer rows the layout's own height is kept.
        if (adapter.getItemCount() >= 5) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            recycler_view.getLayoutParams().height = display.getHeight() / 3;
        }
        iv_close.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                safeDismiss();
                break;
            // The listener runs before the popup closes; with no listener set, buy only closes it.
            case R.id.tv_buy:
                if (listener != null) {
                    listener.onBuy();
                }
                safeDismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_save_money;
    }

    public class VipSaveMoneyAdapter extends BaseQuickAdapter<VipSaveMoneyBean, BaseViewHolder> {
        public VipSaveMoneyAdapter(@Nullable List<VipSaveMoneyBean> data) {
            super(R.layout.item_vip_save_money, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipSaveMoneyBean item) {
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            TextView tv_content = (TextView) helper.getView(R.id.tv_content);
            TextView tv_lable = (TextView) helper.getView(R.id.tv_lable);

            tv_title.setText(item.getTitle());
            tv_content.setText(item.getContent());
            tv_lable.setText(item.getLable());
        }
    }

    /**
     * An inner class that holds one row's title, content and label strings.
     */
    public class VipSaveMoneyBean {
        private String title;
        private String content;
        private String lable;

        public VipSaveMoneyBean(String title, String content, String lable) {
            this.title = title;
            this.content = content;
            this.lable = lable;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }
    }

    /**
     * true hides the buy button and false shows it again; call this after construction, once
     * tv_buy is bound.
     */
    public void setVip(boolean vip) {
        isVip = vip;
        if (isVip) {
            tv_buy.setVisibility(View.GONE);
        } else {
            tv_buy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setBgDrawable() {
        // The translucent_cc color serves as the popup background.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.translucent_cc));
    }

    public interface OnVipSaveMoneyListener {
        void onBuy();
    }

}
