/*
 * Fetches a list of article entries from the C.drivertreasureinfo endpoint with type 16, stores
 * each one as a title/infoid/infotype map in listData, and shows them through an inner BaseAdapter
 * that reads that same list directly. The request is sent once from initView, after the adapter is
 * attached. The grid therefore starts empty and fills when onSuccess calls notifyDataSetChanged.
 * Tapping a non-blank cell opens CarInsuranceBaikeDetailActivity with the entry's infoid and
 * infotype as the "id" and "type" extras, and the back view finishes the screen.
 */
package com.renvalia.carFile.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车险百科
 */
public class CarInsuranceBaikeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private GridView gridview;
    private CarInsuranceBaikeAdapter adapter;
    /**
     * Shared by the response callback, which appends to it, and the adapter, which reads it for
     * count, items and clicks. The shown code only ever appends, so each successful response adds
     * to what is already there.
     */
    private List<Map<String, String>> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_baike);
        initState();

        initView();
    }

    /**
     * The list is created before the adapter is set, so getCount never sees null when the grid
     * first lays out.
     */
    private void initView() {
        listData = new ArrayList<>();

        back = findViewById(R.id.car_insurance_baike_back);
        gridview = findViewById(R.id.car_insurance_baike_gridview);
        adapter = new CarInsuranceBaikeAdapter(this);
        gridview.setAdapter(adapter);
        back.setOnClickListener(this);

        getData();
    }

    private void getData() {
        // The query is built by plain concatenation, so C.drivertreasureinfo must already end with
        // the separator that comes before "type=".
        String url = C.drivertreasureinfo + "type=" + 16;
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                // When isSuccess is false, the server's message is shown as a toast and the list
                // is left untouched. A missing key makes the JSON getters throw inside onSuccess.
                if (json.getBoolean("isSuccess")) {
                    JSONObject resultDataJsonObject = json.getJSONObject("resultData");
                    JSONArray tinfolist = resultDataJsonObject.getJSONArray("tinfolist");
                    for (int i = 0; i < tinfolist.length(); i++) {
                        JSONObject item = tinfolist.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("title", item.getString("title"));
                        map.put("infoid", item.getString("infoid"));
                        map.put("infotype", item.getString("infotype"));
                        listData.add(map);
                    }
                    // When the count is not a multiple of three, one blank entry is appended: 7
                    // items become 8, 5 become 6, and 6 stay 6. Blank entries are recognised later
                    // only by their empty title.
                    if (listData.size() % 3 != 0) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("title", "");
                        map.put("infoid", "");
                        map.put("infotype", "");
                        listData.add(map);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    MyToast.t(CarInsuranceBaikeActivity.this, json.getString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.t(CarInsuranceBaikeActivity.this, error);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_insurance_baike_back:
                finish();
                break;

            default:
                break;
        }
    }

    class CarInsuranceBaikeAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private String dateStr = "";

        public CarInsuranceBaikeAdapter(Context cxt) {
            this.context = cxt;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Caches the two child views in the cell's tag, so recycled cells skip findViewById.
         */
        public class ViewHold {
            RelativeLayout rl_baike_bg;
            TextView item_tv;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHold holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chexianbaike_grid_item, null);
                holder = new ViewHold();
                holder.rl_baike_bg = convertView.findViewById(R.id.car_insurance_baike_rl_bg);
                holder.item_tv = convertView.findViewById(R.id.car_insurance_baike_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHold) convertView.getTag();
            }
            // Visibility is set in both branches because a recycled cell may still carry the state
            // of a blank or filled entry from an earlier position.
            if(TextUtils.isEmpty(listData.get(position).get("title"))){
                holder.rl_baike_bg.setVisibility(View.GONE);
            }else{
                holder.rl_baike_bg.setVisibility(View.VISIBLE);
            }
            holder.item_tv.setText(listData.get(position).get("title"));

            // A new listener is attached on every bind so it captures the current position.
            // Entries with an empty title are ignored, so the padding cell does nothing when
            // tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(listData.get(position).get("title"))) {
                        Intent intent = new Intent(context, CarInsuranceBaikeDetailActivity.class);
                        intent.putExtra("id", listData.get(position).get("infoid"));
                        intent.putExtra("type", listData.get(position).get("infotype"));
                        context.startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
