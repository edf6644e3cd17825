/*
 * Lets the user pick one entry from a server dictionary and hands the pick back to the caller as
 * an activity result. The "type" extra selects the dictionary: 1 loads the company array under
 * dicType 110_company, and any other value loads the xianzhong array under 111_xianzhong. The same
 * value decides row height, whether a picture is shown, and the result code. The "choice" extra is
 * the position of the current pick, which getView marks with a check image. getData fills
 * listData, and the inner adapter reads that list directly.
 */
package com.renvalia.carFile.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarInsuranceChoiceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private MyListView lv;
    /**
     * 1 means the company list and any other value the xianzhong list. The value is also sent back
     * as the result code.
     */
    private int type = 1;
    /**
     * Position to mark as selected. It defaults to 0, so without the extra the first row is
     * marked, and a negative value marks no row.
     */
    private int choice = 0;
    private List<Map<String, String>> listData;
    private CarInsuranceChoiceAdapter adapter;
    private String dicType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_choice);
        initState();
        type = getIntent().getIntExtra("type", 1);
        choice = getIntent().getIntExtra("choice", 0);
        initView();
    }

    private void initView() {
        listData = new ArrayList<>();

        back = findViewById(R.id.car_insurance_choice_back);
        title = findViewById(R.id.car_insurance_choice_title);
        if (type == 1) {
            dicType = "110_company";
            title.setText("保险公司");
        } else {
            dicType = "111_xianzhong";
            title.setText("保险险种");
        }
        lv = findViewById(R.id.car_insurance_choice_lv);
        adapter = new CarInsuranceChoiceAdapter(this);
        lv.setAdapter(adapter);
        back.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // dicType is assigned in initView just before this call, so getData must not run earlier
        // or the query would carry null.
        String url = C.someDicInfo + "dicType=" + dicType;
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                if (json.getBoolean("isSuccess")) {
                    JSONObject resultDataJsonObject = json.getJSONObject("resultData");
                    JSONArray listArray = resultDataJsonObject.getJSONArray("someDicInfo");
                    // Only the first object of someDicInfo is read, and type decides which array
                    // is taken from it. An empty someDicInfo array makes this line throw.
                    JSONObject item = listArray.getJSONObject(0);
                    JSONArray list = null;
                    if (type == 1) {
                        list = item.getJSONArray("company");
                    } else {
                        list = item.getJSONArray("xianzhong");
                    }
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject data = list.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("dicId", data.getString("dicId"));
                        map.put("dicName", data.getString("dicName"));
                        // remark is kept only for building the picture path in getView.
                        map.put("remark", data.getString("remark"));
                        listData.add(map);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    MyToast.t(CarInsuranceChoiceActivity.this, json.getString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.t(CarInsuranceChoiceActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_insurance_choice_back:
                finish();
                break;

            default:
                break;
        }
    }

    class CarInsuranceChoiceAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public CarInsuranceChoiceAdapter(Context cxt) {
            this.context = cxt;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class ViewHold {
            public TextView item_tv;
            public LinearLayout item_ll;
            public ImageView item_choice;
            public ImageView item_iv;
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
                convertView = inflater.inflate(R.layout.activity_car_insurance_choice_item, null);
                holder = new ViewHold();
                holder.item_tv = convertView.findViewById(R.id.car_insurance_choice_item_tv);
                holder.item_iv = convertView.findViewById(R.id.car_insurance_choice_item_iv);
                holder.item_choice = convertView.findViewById(R.id.car_insurance_choice_item_choice);
                holder.item_ll = convertView.findViewById(R.id.car_insurance_choice_item_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHold) convertView.getTag();
            }
            // The params object is changed in place and reapplied with setLayoutParams below, so
            // the height is set fresh on every bind.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_ll.getLayoutParams();
            // Example: with choice 2, only the row at position 2 shows the check image. Every
            // other row, recycled ones included, has it hidden explicitly.
            if (choice >= 0) {
                if (choice == position) {
                    holder.item_choice.setVisibility(View.VISIBLE);
                } else {
                    holder.item_choice.setVisibility(View.GONE);
                }
            } else {
                holder.item_choice.setVisibility(View.GONE);
            }
            // Type 2 rows are 44dp tall with no picture. All other rows are 50dp and load a
            // picture over a placeholder.
            if (type == 2) {
                holder.item_iv.setVisibility(View.GONE);
                params.height = Tools.dp2px(context, 44.0);
            } else {
                params.height = Tools.dp2px(context, 50.0);//代表用dip做单位设置的像素
                holder.item_iv.setVisibility(View.VISIBLE);
                // split("_")[1] takes the segment between the first and second underscore, so
                // "a_b_c" yields "b". With no underscore, the index exception is swallowed and no
                // image load starts for this row.
                String remark = listData.get(position).get("remark");
                try {
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.default_img_200);
                    // the image path is taken from the part of remark after the first underscore
                    Glide.with(context)
                            .load(C.conUrl + "/app/im" + remark.split("_")[1]).apply(requestOptions).into(holder.item_iv);
                } catch (Exception e) {

                }
            }
            holder.item_ll.setLayoutParams(params);
            holder.item_tv.setText(listData.get(position).get("dicName"));

            // Returns dicId, the row position as the new choice, and dicName as "title". type is
            // used as the result code, so the caller can tell company picks (1) from others by
            // resultCode.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("dicId", listData.get(position).get("dicId"));
                    intent.putExtra("choice", position);
                    intent.putExtra("title", listData.get(position).get("dicName"));
                    setResult(type, intent);
                    finish();
                }
            });
            return convertView;
        }
    }
}
