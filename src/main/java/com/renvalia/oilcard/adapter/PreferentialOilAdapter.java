/*
 * Binds each preferential-oil station record to a list row showing name, address, formatted
 * distance, price, an optional discount amount, an optional VIP rebate label and an optional
 * remark drawn as a bulleted tip. Taps on the discount label, discount amount or VIP label all go
 * to this adapter's own onClick, which forwards them to the single OnTipListener given through
 * setListener. Tapping the distance text starts navigation from the position saved under "lon_"
 * and "lat_" in shared data to the station's coordinates.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renvalia.R;
import com.renvalia.oilcard.entity.PreferentialOilEntity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.Tools;

import java.util.ArrayList;
import java.util.List;

public class PreferentialOilAdapter extends BaseQuickAdapter<PreferentialOilEntity.PreferentialOilBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * Used by initTip to create tip views and resolve colours and drawables; the click handler in
     * convert uses the base class's mContext instead.
     */
    private Context context;
    /**
     * May stay null; onClick checks before calling it.
     */
    private OnTipListener listener;

    public void setListener(OnTipListener listener) {
        this.listener = listener;
    }

    public PreferentialOilAdapter(@Nullable List<PreferentialOilEntity.PreferentialOilBean> data, Context context) {
        super(R.layout.item_preferential_oil, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PreferentialOilEntity.PreferentialOilBean item) {
        View viewLine = helper.getView(R.id.view_line);
        LinearLayout llTip = (LinearLayout) helper.getView(R.id.ll_tip);
        TextView tvLable = (TextView) helper.getView(R.id.tv_lable);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_address = (TextView) helper.getView(R.id.tv_address);
        TextView tv_navigation = (TextView) helper.getView(R.id.tv_navigation);
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        TextView tvPreferentialLable = (TextView) helper.getView(R.id.tv_preferential_lable);
        TextView tvPreferentialAmount = (TextView) helper.getView(R.id.tv_preferential_amount);
        tv_title.setText(item.getSiteName());
        tv_address.setText(item.getSiteAddress());
        tv_navigation.setText(Tools.changeDistance(item.getDistance()));
        tv_price.setText(item.getOilPrice());
        // Both discount views appear only for a non-empty amount that parses above zero, so "0" or
        // "0.00" hides them.
        if (!TextUtils.isEmpty(item.getPreferentialAmount()) && ParseUtil.parseDouble(item.getPreferentialAmount()) > 0) {
            tvPreferentialLable.setVisibility(View.VISIBLE);
            tvPreferentialAmount.setVisibility(View.VISIBLE);
            tvPreferentialAmount.setText("¥" + item.getPreferentialAmount());
        } else {
            tvPreferentialLable.setVisibility(View.GONE);
            tvPreferentialAmount.setVisibility(View.GONE);
        }
        String other = item.getPreferentialAmountOther();
        if (!TextUtils.isEmpty(other) && ParseUtil.parseDouble(other) > 0) {
            tvLable.setVisibility(View.VISIBLE);
            // Html.fromHtml lets only the rebate amount be coloured; for other "5" the label reads
            // the fixed prefix followed by a coloured "¥5".
            tvLable.setText(Html.fromHtml("VIP会员持卡再返<font color='#FACB32'>¥" + other + "</font>"));
        } else {
            tvLable.setVisibility(View.GONE);
        }
        // Rows are recycled, so listeners are set on every bind; views that are GONE cannot be
        // tapped, so setting them unconditionally is harmless.
        tvPreferentialLable.setOnClickListener(this);
        tvPreferentialAmount.setOnClickListener(this);
        tvLable.setOnClickListener(this);
        String remark = item.getPreferentialRemark();
        if (!TextUtils.isEmpty(remark)) {
            viewLine.setVisibility(View.VISIBLE);
            llTip.setVisibility(View.VISIBLE);
            ArrayList<String> tempList = new ArrayList<>();
            // Line breaks are stripped and the text trimmed so the remark shows as one tip entry;
            // it is wrapped in a list because initTip takes a list.
            tempList.add(remark.replaceAll("\n", "").trim());
            initTip(llTip, tempList);
        } else {
            viewLine.setVisibility(View.GONE);
            llTip.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so it captures the current item, and a recycled row
        // navigates to its current station rather than an earlier one.
        tv_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved position is read when the tap happens, not when the row is bound, so
                // the latest stored value is used.
                String lon_ = MySharedData.sharedata_ReadString(mContext, "lon_");
                String lat_ = MySharedData.sharedata_ReadString(mContext, "lat_");
                NavigationUtil.goNavigation(mContext, lat_, lon_, item.getLatitude(),
                        item.getLongitude(), item.getSiteName());
            }
        });
    }

    private void initTip(LinearLayout linearLayout, ArrayList<String> tempList) {
        // Clearing first is required because a recycled row still holds the tips of the item it
        // showed before; without it tips would pile up.
        linearLayout.removeAllViews();
        for (int i = 0; i < tempList.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(tempList.get(i));
            textView.setCompoundDrawablePadding(DensityUtil.dp2px(10));
            textView.setTextSize(12);
            textView.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_circle_green);
            // setCompoundDrawables draws only with explicit bounds, so the drawable's minimum size
            // is applied here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dp2px(10), 0, 0);
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no listener has been set.
        if (listener != null) {
            listener.onTipCLick();
        }
    }

    public interface OnTipListener {
        void onTipCLick();
    }


}
