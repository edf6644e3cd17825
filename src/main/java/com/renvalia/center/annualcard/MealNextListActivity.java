package com.renvalia.center.annualcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.annualcard.entity.MealNextItem;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.ui.WebCommonActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年卡权益里一类套餐的子项目：名称、剩余次数；点一项打开子套餐详情页。参数由年卡权益页放在 Bundle 里
 */
public class MealNextListActivity extends BaseActivity {

    /**
     * isActivate is 1 when the extra is missing. It picks the count colour and is copied into each
     * detail URL.
     */
    private int bindId, isActivate;
    private String validDate, consumeCode, serviceType;
    private int storeId;
    private ListView listView;
    private LinearLayout noDataLl;
    private ItemAdapter adapter;
    private List<MealNextItem> items = new ArrayList<>();

    /**
     * The whole bundle becomes the intent extras. onCreate reads bindId, isActivate, storeId,
     * validDate, consumeCode, serviceType and title from it.
     */
    public static void enterBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MealNextListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_next_list);
        initState();
        // Without extras an empty bundle is used, so every read below returns its default instead
        // of failing. Missing ints read as 0, and missing strings as "".
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        bindId = extras.getInt("bindId");
        isActivate = extras.getInt("isActivate", 1);
        storeId = extras.getInt("storeId");
        validDate = extras.getString("validDate", "");
        consumeCode = extras.getString("consumeCode", "");
        serviceType = extras.getString("serviceType", "");
        // The title may be null. A null or empty title shows the default text.
        String title = extras.getString("title");
        ((TextView) findViewById(R.id.common_title_txt)).setText(TextUtils.isEmpty(title) ? "年卡权益" : title);
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.meal_next_lv);
        noDataLl = (LinearLayout) findViewById(R.id.meal_next_no_data);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this list, so the click position indexes items
                // directly.
                MealNextItem item = items.get(position);
                // 与套餐详情页相同的子套餐详情地址
                String url = C.childTanCanInfo
                        + "bindId=" + bindId
                        + "&itemId=" + item.getItemId()
                        + "&isActivate=" + isActivate
                        + "&validDate=" + validDate;
                Intent intent = new Intent(MealNextListActivity.this, WebCommonActivity.class);
                intent.putExtra("url", url);
                // storeId is held as an int but sent as a String extra.
                intent.putExtra("storeId", String.valueOf(storeId));
                intent.putExtra("consumeCode", consumeCode);
                startActivity(intent);
            }
        });
        // Until the response arrives, both views keep whatever visibility the layout gives them.
        getItems();
    }

    /**
     * Loads the sub-items for bindId, with serviceType as a parameter. Success replaces the whole
     * list, and null data leaves it empty. An error keeps the current items and only refreshes
     * visibility.
     */
    private void getItems() {
        Map<String, String> params = new HashMap<>();
        params.put("serviceType", serviceType);
        // The anonymous TypeToken subclass keeps the full generic type, so the list elements parse
        // as MealNextItem. A plain class literal would lose the element type.
        Type type = new TypeToken<LzyResponse<List<MealNextItem>>>() {
        }.getType();
        MyHttpRequest.getDefault().<List<MealNextItem>>getRequest(type, this, C.getTaoCanNextList + bindId, params, true, new ObserverCallback<List<MealNextItem>>() {
            @Override
            public void onSuccess(List<MealNextItem> data) throws Exception {
                // Clearing first keeps a repeated load from duplicating rows.
                items.clear();
                if (data != null) {
                    items.addAll(data);
                }
                // The adapter is notified before showList, so the list already has its rows when
                // it turns visible.
                adapter.notifyDataSetChanged();
                showList();
            }

            @Override
            public void onError(String msg) {
                showList();
            }
        });
    }

    /**
     * Exactly one of the list and the no-data layout is visible. An empty list shows the no-data
     * layout, including after an error on the first load.
     */
    private void showList() {
        boolean hasData = items.size() > 0;
        listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        noDataLl.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    private class ItemAdapter extends BaseAdapter {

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
            // The position doubles as the id, so ids do not follow an item across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is made once per inflated row and stored as its tag. Recycled rows reuse
            // it.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_next_item_layout, parent, false);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.meal_next_item_img);
                holder.name = (TextView) convertView.findViewById(R.id.meal_next_item_name);
                holder.desc = (TextView) convertView.findViewById(R.id.meal_next_item_desc);
                holder.count = (TextView) convertView.findViewById(R.id.meal_next_item_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MealNextItem item = items.get(position);
            holder.name.setText(item.getItemName());
            holder.desc.setText(item.getItemDescribe());
            // 总数 999 表示不限次数
            String count = "999".equals(item.getTotal()) ? "不限" : item.getUseableNumber();
            // The unit follows either text: "不限" plus the unit, or for example "3" plus the unit.
            // The test compares the total as a string, so only the exact text "999" counts.
            holder.count.setText(count + item.getItemUnit());
            // Only isActivate == 1 gives green; any other value gives grey. The colour is set on
            // every bind because rows are recycled.
            holder.count.setTextColor(isActivate == 1 ? Color.parseColor("#27C084") : Color.parseColor("#CCCCCC"));
            // The placeholder shows until the image loads, and also when the image address is
            // missing or fails.
            Glide.with(parent.getContext()).load(item.getItemImg())
                    .apply(new RequestOptions().placeholder(R.drawable.default_img_200))
                    .into(holder.img);
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView img;
        TextView name, desc, count;
    }
}
