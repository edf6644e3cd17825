/*
 * Drives the home list, where each row is a package. The row's title, struck-through price and
 * description come from list, and a horizontal strip of its items comes from lists at the same
 * index, drawn by YcbHomeItemAdapter. The strip height is derived from screen width so it fits the
 * quarter-width item cells. Tapping the row or any strip item opens YcbTaoCanInfoActivity with the
 * row position, group id, the city set through initCity and the whole list as JSON. list and lists
 * must match in length and order, since getView indexes both by the same position.
 */
package com.renvalia.yangchebao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.MyHorizontalListView;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.yangchebao.ui.YcbTaoCanInfoActivity;

import java.util.List;
import java.util.Map;

/**
 * 首页列表Adapter
 */
public class YcbHomeAdapter extends BaseAdapter {
    /**
     * One map per row, read by "packageName", "packageScPrice", "packageDescr" and "pkgGroupId".
     */
    private List<Map<String, String>> list;//第一列值
    /**
     * lists.get(i) holds the strip items for row i.
     */
    private List<List<Map<String, String>>> lists;//第二列值
    private Context context;
    /**
     * Null until initCity is called; it is put into the intent as it stands.
     */
    private String city;

    public YcbHomeAdapter(Context context, List<Map<String, String>> list, List<List<Map<String, String>>> lists) {
        this.list = list;
        this.lists = lists;
        this.context = context;
    }

    /**
     * Must be called before a row is tapped for the intent to carry a city.
     */
    public void initCity(String city) {
        this.city = city;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_big_health_home_item, null);
            viewHold = new ViewHold();
            viewHold.title = (TextView) convertView.findViewById(R.id.bighealth_item_title);
            viewHold.price = (TextView) convertView.findViewById(R.id.bighealth_item_price);
            viewHold.detail = (TextView) convertView.findViewById(R.id.bighealth_item_detail);
            viewHold.srollView = (HorizontalScrollView) convertView.findViewById(R.id.bighealth_item_srollView);
            viewHold.ListView = (MyHorizontalListView) convertView.findViewById(R.id.bighealth_item_ListView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // Strips of four or fewer items get a shorter height and no bottom margin, while longer
        // strips get 8dp more height and an 18dp margin. For example, on a 1080 px screen where
        // dp2px(40) is 120 and dp2px(48) is 144, width is 960 and height is 240+120=360 for short
        // strips and 240+144=384 for long ones.
        if (lists.get(position).size() <= 4) {
            int width = context.getResources().getDisplayMetrics().widthPixels - Tools.dp2px(context,
                    40);
            int height = width / 4 + Tools.dp2px(context, 40);
            // The cast requires the scroll view's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHold.srollView.getLayoutParams();
            params.height = height;
            params.bottomMargin = Tools.dp2px(context, 0);
            viewHold.srollView.setLayoutParams(params);
        } else {
            int width = context.getResources().getDisplayMetrics().widthPixels - Tools.dp2px(context,
                    40);
            int height = width / 4 + Tools.dp2px(context, 48);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) viewHold.srollView.getLayoutParams();
            params.height = height;
            params.bottomMargin = Tools.dp2px(context, 18);
            viewHold.srollView.setLayoutParams(params);
        }

        viewHold.title.setText(list.get(position).get("packageName"));
        //加载字体文件
        Typeface type = Typeface.createFromAsset(context.getAssets(),
                "MFLANGQIAN_NONCOMMERCIAL-REGULAR.OTF");
        viewHold.title.setTypeface(type);
        viewHold.price.setText("¥" + list.get(position).get("packageScPrice"));
        viewHold.detail.setText(list.get(position).get("packageDescr"));
        // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is passed together with the
        // strike-through flag to keep smoothing.
        viewHold.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        //设置Item中间的小条目
        adapter = new YcbHomeItemAdapter(context, lists.get(position));
        viewHold.ListView.setAdapter(adapter);
        viewHold.ListView.removeAllViews();
        viewHold.ListView.notifyChange();
        // The tapped item index (positions) is not used, so this handler and the row's click
        // handler open the same screen with the same extras.
        viewHold.ListView.setOnItemClickListener(new MyHorizontalListView.MyOnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, int positions, Object object) {
                Intent intent = new Intent(context, YcbTaoCanInfoActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("city", city);
                // The position is sent as a string, for example row 3 as "3", together with the
                // whole list, so it indexes into that JSON array.
                intent.putExtra("position", position + "");
                intent.putExtra("groupId", list.get(position).get("pkgGroupId"));
                intent.putExtra("lists", XJson.listToJsArray(list));
                context.startActivity(intent);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YcbTaoCanInfoActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("city", city);
                intent.putExtra("position", position + "");
                intent.putExtra("groupId", list.get(position).get("pkgGroupId"));
                intent.putExtra("lists", XJson.listToJsArray(list));
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Holds only the adapter of the row bound most recently.
     */
    private YcbHomeItemAdapter adapter;

    private class ViewHold {
        private TextView title;
        private TextView price;
        private TextView detail;
        private MyHorizontalListView ListView;
        private HorizontalScrollView srollView;
    }
}
