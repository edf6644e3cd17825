/*
 * Binds a list of store-address maps to rows that show name, distance in km and address, with a
 * phone icon that opens ToPhone's call dialog for that row's number. Rows reuse their child views
 * through a ViewHold stored in the view tag.
 */
package com.renvalia.yangchebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class YcbAddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each map is read by the keys "name", "distance", "address" and "phone"; the caller's list is
     * kept, so changes to it show after notifyDataSetChanged.
     */
    private List<Map<String, String>> items;
    private LayoutInflater inflater;

    public YcbAddressAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and do not stay fixed when
        // items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // New rows are inflated and their children looked up once; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bighealth_shop_address_list_item, null);
            viewHold = new ViewHold();
            viewHold.name = (TextView) convertView.findViewById(R.id.bighealth_address_name);
            viewHold.km = (TextView) convertView.findViewById(R.id.bighealth_address_distance);
            viewHold.address = (TextView) convertView.findViewById(R.id.bighealth_address_info);
            viewHold.phone = (ImageView) convertView.findViewById(R.id.bighealth_address_phone);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.name.setText(items.get(position).get("name"));
        // The distance string gets "km" appended, so "2.5" shows as "2.5km".
        viewHold.km.setText(items.get(position).get("distance") + "km");
        final String phone = items.get(position).get("phone");
        // The listener is replaced on every bind, so a recycled row dials its current number,
        // captured in the final phone.
        viewHold.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToPhone.toPhone(context, phone);
            }
        });
        viewHold.address.setText(items.get(position).get("address"));
        return convertView;


    }

    public class ViewHold {
        public TextView name, km, address;
        public ImageView phone;
    }
}
