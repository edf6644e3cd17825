/*
 * Binds VipPower enum values to item_vip_power rows, taking each row's title, button text, colour
 * and fixed content from VipTypeUtil. Rows for JYFX and WZJS instead show the two price strings
 * passed to setPrice. convert reads the stored prices each time a row binds, so rows bound before
 * setPrice show whatever was stored before.
 */
package com.renvalia.main.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renvalia.R;
import com.renvalia.main.type.VipPower;
import com.renvalia.main.type.VipTypeUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p> 功    能描述： 会员权益　适配器
 */

public class VipPowerAdapter extends BaseQuickAdapter<VipPower, BaseViewHolder> {

    private String JYFX_price;
    private String WZJS_price;

    public VipPowerAdapter(List<VipPower> data) {
        super(R.layout.item_vip_power, data);
    }

    /**
     * Stores both prices, rounding each non-empty one to a whole number with half-up rounding:
     * "12.5" becomes "13" and "12.49" becomes "12". A null or empty string is kept as it is, and a
     * non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    public void setPrice(String JYFX_price, String WZJS_price) {
        this.JYFX_price = JYFX_price;
        this.WZJS_price = WZJS_price;

        if (!TextUtils.isEmpty(JYFX_price)) {
            this.JYFX_price = new BigDecimal(JYFX_price)
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }

        if (!TextUtils.isEmpty(WZJS_price)) {
            this.WZJS_price = new BigDecimal(WZJS_price)
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPower item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_detail = helper.getView(R.id.tv_detail);
        TextView tv_price = helper.getView(R.id.tv_price);

        // SRGJ and the two upgrade items show text content at 15sp, with the price view hidden and
        // 2dp of bottom padding. Every other item shows 20sp content with the price view visible.
        // Both branches set all three properties because a reused row keeps the previous item's
        // values.
        if (!(item == VipPower.SRGJ ||
                item == VipPower.JYFX_UPGRADE || item == VipPower.WZJS_UPGRADE)) {
            tv_content.setTextSize(20f);
            tv_price.setVisibility(View.VISIBLE);
            tv_content.setPadding(0, 0, 0, 0);
        } else {
            tv_content.setTextSize(15f);
            tv_price.setVisibility(View.GONE);
            tv_content.setPadding(0, 0, 0, DensityUtil.dp2px(2));
        }

        tv_title.setText(VipTypeUtil.getVipPowerTitle(item));
        tv_detail.setText(VipTypeUtil.getVipPowerBtnText(item));
        tv_title.setTextColor(ContextCompat.getColor(mContext,
                VipTypeUtil.getVipPowerColor(item)));
        tv_content.setTextColor(ContextCompat.getColor(mContext,
                VipTypeUtil.getVipPowerColor(item)));

        // JYFX and WZJS show the rounded prices stored by setPrice, which are null if setPrice was
        // never called. The three text-style items take their content from VipTypeUtil.
        switch (item) {
            case JYFX:
                tv_content.setText(JYFX_price);
                break;
            case WZJS:
                tv_content.setText(WZJS_price);
                break;
            case SRGJ:
                tv_content.setText(VipTypeUtil.getVipPowerContent(item));
                break;
            case JYFX_UPGRADE:
                tv_content.setText(VipTypeUtil.getVipPowerContent(item));
                break;
            case WZJS_UPGRADE:
                tv_content.setText(VipTypeUtil.getVipPowerContent(item));
                break;
            default:
                break;
        }
    }
}
