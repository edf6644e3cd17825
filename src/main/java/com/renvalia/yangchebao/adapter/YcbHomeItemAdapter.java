/*
 * Fills one cell of a package's horizontal strip with a square picture, a price and a count with
 * its unit. The cell width is a quarter of the screen width less a 48dp inset. The shown price is
 * the unit price times "specific", except when "specific" is 9999, where the unit price is shown
 * with the unlimited label instead. Pictures load through Glide from a path built from the picture
 * name.
 */
package com.renvalia.yangchebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.publics.Tools;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class YcbHomeItemAdapter extends BaseAdapter {

    /**
     * Maps are read by "packageDetailPrice", "specific", "dw" and "packageDetailPic"; the first
     * two are parsed as numbers in getView.
     */
    private List<Map<String, String>> list;
    private Context context;

    public YcbHomeItemAdapter(Context context, List<Map<String, String>> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_big_health_home_child_item, null);
            viewHold = new ViewHold();
            viewHold.bighealth_child_liner = (LinearLayout) convertView.findViewById(R.id.bighealth_child_liner);
            viewHold.ll = (LinearLayout) convertView.findViewById(R.id.bighealth_child_ll);
            viewHold.iv = (ImageView) convertView.findViewById(R.id.bighealth_child_iv);
            viewHold.new_price = (TextView) convertView.findViewById(R.id.bighealth_child_new_price);
            viewHold.number = (TextView) convertView.findViewById(R.id.bighealth_child_number);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        //计算子View的大小
        int width = (context.getResources().getDisplayMetrics().widthPixels - Tools.dp2px(context, 48)) / 4;
        //动态布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHold.iv.getLayoutParams();
        LinearLayout.LayoutParams re_params = (LinearLayout.LayoutParams) viewHold.ll.getLayoutParams();
        params.width = width;
        // Width and height are equal, so the picture is square.
        params.height = width;
        viewHold.iv.setLayoutParams(params);
        re_params.width = width;
        viewHold.ll.setLayoutParams(re_params);

        // Both values must be numeric strings; parseDouble and parseInt throw
        // NumberFormatException otherwise, and these calls sit outside the try below.
        Double packageDetailPrice = Double.parseDouble(list.get(position).get("packageDetailPrice"));
        int specific = Integer.parseInt(list.get(position).get("specific"));
        if (specific == 9999) {
            // A Double joined to a string prints without fixed decimals, for example 19.9 shows as
            // "¥19.9".
            viewHold.new_price.setText("¥" + packageDetailPrice);
            viewHold.number.setText("不限次");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            // For example, specific 3 and price 19.9 give "59.70", shown as "¥59.70" with the
            // number text "3" followed by dw.
            String data = df.format(specific * packageDetailPrice);

            viewHold.new_price.setText("¥" + data);// 返回的是String类型的
            viewHold.number.setText(specific + list.get(position).get("dw"));

        }
        // Both branches set visibility so a recycled cell does not keep the previous state; only
        // the first cell hides the separator and has its margins zeroed.
        if (position != 0) {
            viewHold.bighealth_child_liner.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) viewHold.bighealth_child_liner.getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            viewHold.bighealth_child_liner.setVisibility(View.GONE);
        }
        // The folder is the part of the name before the first underscore, so "12_a.jpg" loads from
        // .../goods/12/12_a.jpg.
        String url = list.get(position).get("packageDetailPic");
        // A null picture name throws at split; the catch then leaves the image view as it was.
        try {
            Glide.with(context)
                    .load("http://www.storefront.example/app/im/shop/store/goods/" + url.split("_")[0] + "/" + url)
                    .centerCrop()
                    .placeholder(R.drawable.bighealth_default_square)
                    .into(viewHold.iv);
        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHold {
        private ImageView iv;
        private LinearLayout ll;
        private LinearLayout bighealth_child_liner;
        private TextView new_price;
        private TextView number;
    }
}
