/*
 * Shows the user's fuel-card orders, one row per map, with the price, the pay date and a link. The
 * link opens the delivery tracking page for that order in WebViewDemo.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.WebViewDemo;

import java.util.List;
import java.util.Map;

public class MyOilCardListOrderAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list;
    private LayoutInflater inflater;
    private int month;
    public MyOilCardListOrderAdapter(Context context, List<Map<String, String>> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHold viewHold = null;
        // New rows cache their views in a ViewHold tag, and recycled rows reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oilcard_order_item, null);
            viewHold = new ViewHold();
            viewHold.money = (TextView) convertView.findViewById(R.id.card_order_money);
            viewHold.date = (TextView) convertView.findViewById(R.id.card_order_date);
            viewHold.wuliu = (TextView) convertView.findViewById(R.id.card_order_wuliu);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // The price is shown after a yuan sign exactly as stored, with no formatting.
        viewHold.money.setText("¥"+list.get(position).get("price"));
        // Keeps only the first ten characters of payDate, so the value must be at least that long
        // or substring throws.
        viewHold.date.setText(list.get(position).get("payDate").substring(0, 10));
        // A final copy of the position, so the listener opens tracking for this row.
        final int index = position;
        viewHold.wuliu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context, WebViewDemo.class);
		         intent.putExtra("title", "查看物流");
		         // Builds the tracking URL from the order's expName, expCode, expNum (sent as
		         // expNo) and shipDate, appended without encoding to the C.conUrl base. A missing
		         // key appears as the text "null".
		         String urlString = C.conUrl+"/ec/appWap/logistics/logisticsInfo?expName="+list.get(index).get("expName")+"&expCode="+list.get(index).get("expCode")+"&expNo="+list.get(index).get("expNum")+"&expTime="+list.get(index).get("shipDate");
		         intent.putExtra("htmlName", urlString);
		         context.startActivity(intent);
			}
		});
        
        return convertView;
    }

    private class ViewHold {
        public TextView money,date,wuliu;
    }
}
