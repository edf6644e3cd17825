/*
 * Draws a logistics trace list as a vertical timeline, with each row showing the station text and
 * its time. checkNum finds mobile numbers in the station text. When one is found, that number is
 * shown in a darker font through Html.fromHtml, and tapping the row calls
 * NavigationUtil.toCallPhone with it. Each row's position picks the connecting line segments, the
 * green or grey dot and the text colours.
 */
package com.renvalia.shop.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.publics.NavigationUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderLogisticsAdapter extends BaseQuickAdapter<OrderDetailEntity.Traces, BaseViewHolder> {

    public OrderLogisticsAdapter(@Nullable List<OrderDetailEntity.Traces> data) {
        super(R.layout.item_order_logistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailEntity.Traces item) {

        View line_top = helper.getView(R.id.line_top);
        View line_bottom = helper.getView(R.id.line_bottom);
        FrameLayout fl_green = helper.getView(R.id.fl_green);
        ImageView fl_grey = helper.getView(R.id.fl_grey);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        // E.g. "Courier 13812345678 is on the way" gives phoneNum "13812345678", which is then
        // wrapped in a font tag inside the text.
        final String phoneNum = checkNum(item.getAcceptStation());
        final String acceptStation = item.getAcceptStation();
        if (!TextUtils.isEmpty(phoneNum)) {
            String replace = acceptStation.replace(phoneNum, "<font color='#262626'>" + phoneNum + "</font>");
            tv_title.setText(Html.fromHtml(replace));


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.toCallPhone(mContext, phoneNum);
                }
            });
        } else {
            tv_title.setText(acceptStation);
            // Clears the listener so a recycled holder does not keep another row's call action.
            helper.itemView.setOnClickListener(null);
        }

        tv_content.setText(item.getAcceptTime());

        // The first row is checked before the last, so a one-item list gets first-row styling: no
        // top line, a bottom line and the green dot.
        if (helper.getAdapterPosition() == 0) {
            line_top.setVisibility(View.GONE);
            line_bottom.setVisibility(View.VISIBLE);
            fl_green.setVisibility(View.VISIBLE);
            fl_grey.setVisibility(View.GONE);

            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            line_top.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.GONE);
            fl_green.setVisibility(View.GONE);
            fl_grey.setVisibility(View.VISIBLE);

            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));

        } else {
            line_top.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.VISIBLE);
            fl_green.setVisibility(View.GONE);
            fl_grey.setVisibility(View.VISIBLE);

            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
        }
    }

    /**
     * Returns every mobile number found in the text, joined by commas, or "" for null or empty
     * input. A number is 1 followed by 3, 5 or 8 and nine more digits, optionally prefixed by 86.
     * The lookarounds reject matches that touch other digits, so part of a longer digit run is not
     * taken.
     */
    private String checkNum(String data) {
        if (data == null || data.length() == 0)
            return "";
        String regex = "(?<!\\d)(?:(?:1[358]\\d{9})|(?:861[358]\\d{9}))(?!\\d)";//手机号的正则表达式
        Matcher m = Pattern.compile(regex).matcher(data);
        StringBuffer phoneNum = new StringBuffer(64);
        while (m.find()) {
            phoneNum.append(m.group());
            phoneNum.append(",");
        }
        int len = phoneNum.length();
        // Each match was followed by a comma, so the last comma is removed; e.g. "a,b," becomes
        // "a,b".
        if (len > 0) {
            phoneNum.deleteCharAt(len - 1);
        }
        return phoneNum.toString();
    }
}
