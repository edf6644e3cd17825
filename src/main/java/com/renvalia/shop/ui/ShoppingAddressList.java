/*
 * Shows the member's saved shipping addresses in a list and lets the user add, edit, or choose a
 * default address. getAllAddresses fetches the addresses from the server and refills the shared
 * list, and the adapter draws each row from that list by position. The edit and add actions open
 * ShoppingAddressEdit with request code 1, and a result code of 1 triggers a reload. Tapping the
 * default area of a row that is not the default calls submitData, which posts that row with
 * ifDefault set to "1" and reloads the list when the call succeeds.
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理收货地址列表的activity
 */
public class ShoppingAddressList extends BaseActivity {
    /**
     * These fields are filled in by ButterKnife.bind in onCreate, and they stay null before that
     * call runs.
     */
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;

    @BindView(R.id.shopping_address_listview)
    ListView shoppingAddressListview;

    @BindView(R.id.shopping_address_list_nodata_lin)
    LinearLayout shoppingAddressListNodataLin;

    /**
     * Each map holds the string keys name, mobile, detailAddress, ifDefault, area, id and post for
     * one address. The adapter and submitData both read it by row position, and it is cleared and
     * refilled in place so the adapter keeps the same reference.
     */
    private List<Map<String, String>> list = new ArrayList<>();

    private myAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_address_list);
        // Binding must come after setContentView, because the views are looked up in the window
        // that the layout has just filled.
        ButterKnife.bind(this);
        initState();
        commonTitleTxt.setText("管理收货地址");

        // The adapter is attached before the first load so the notifyDataSetChanged calls in the
        // callback reach a list view that is already showing it.
        adapter = new myAdapter();
        shoppingAddressListview.setAdapter(adapter);

        getAllAddresses();
    }

    private void getAllAddresses() {
        // The URL is C.addressPageList, then "/" and the stored cardid, then "?"; for example, a
        // cardid of "42" gives C.addressPageList + "/42?".
        StringBuilder getAllAddressesUrlBuffer = new StringBuilder();
        getAllAddressesUrlBuffer.append(C.addressPageList)
                .append("/" + MySharedData.sharedata_ReadString(this, "cardid")).append("?");
        String getAllAddressesUrl = getAllAddressesUrlBuffer.toString();
        MyHttpRequest.getDefault().getRequestCompat(this, getAllAddressesUrl, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject result = new JSONObject(s);
                // When isSuccess is false, the list keeps its previous rows and only the server
                // message is shown; the empty view check below then uses those old rows.
                if (result.getBoolean("isSuccess")) {
                    JSONObject resultO = result.getJSONObject("resultData");
                    list.clear();
                    JSONArray resultArr = resultO.getJSONArray("addressList");
                    // Every address field is read with getString, which throws JSONException when
                    // a key is missing, so one incomplete entry stops the parse at that point.
                    for (int i = 0; i < resultArr.length(); i++) {
                        JSONObject item = resultArr.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("name", item.getString("name"));
                        map.put("mobile", item.getString("mobile"));
                        map.put("detailAddress", item.getString("detailAddress"));
                        map.put("ifDefault", item.getString("ifDefault"));
                        map.put("area", item.getString("area"));
                        map.put("id", item.getString("id"));
                        map.put("post", item.getString("post"));
                        list.add(map);
                    }
                } else {
                    MyToast.show(result.getString("message"));
                }
                // Both branches refresh the adapter, and only the empty view's visibility differs:
                // it shows when there are no rows and hides otherwise.
                if (list.size() == 0) {
                    shoppingAddressListNodataLin.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    shoppingAddressListNodataLin.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String e) {

                // A failed request shows the empty view but leaves the list and adapter unchanged,
                // so earlier rows can still appear under it.
                shoppingAddressListNodataLin.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Row positions are indexes into the list, and getItemId returns the position itself, so ids
     * are not stable across reloads.
     */
    private class myAdapter extends BaseAdapter {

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
        public View getView(final int position, View view, ViewGroup parent) {
            View itemView = null;
            ViewHold hold;
            // A new row is inflated only when there is no view to reuse; a recycled row gets its
            // cached ViewHold back from the view's tag.
            if (view == null) {
                hold = new ViewHold();
                itemView = LayoutInflater.from(ShoppingAddressList.this).inflate(R.layout.shopping_address_item, null);
                hold.name = (TextView) itemView.findViewById(R.id.shop_address_item_name);
                hold.phone = (TextView) itemView.findViewById(R.id.shop_address_item_phone);
                hold.address = (TextView) itemView.findViewById(R.id.shop_address_item_address);
                hold.edit = (TextView) itemView.findViewById(R.id.shop_address_item_edit);
                hold.isMoRen = (ImageView) itemView.findViewById(R.id.shop_address_item_select);
                hold.isMoRenLin = (RelativeLayout) itemView.findViewById(R.id.shop_address_item_select_lin);
                hold.moRenTxt = (TextView) itemView.findViewById(R.id.shop_address_item_moren);
                itemView.setTag(hold);
            } else {
                itemView = view;
                hold = (ViewHold) itemView.getTag();
            }

            hold.name.setText(list.get(position).get("name"));
            hold.phone.setText(list.get(position).get("mobile"));
            hold.address.setText(list.get(position).get("area") + "  " + list.get(position).get("detailAddress"));

            // The comparison puts the literal "1" first, so a missing ifDefault value counts as
            // not default instead of throwing.
            if ("1".equals(list.get(position).get("ifDefault"))) {
                hold.isMoRen.setBackgroundResource(R.drawable.choosed_black_36);
                hold.moRenTxt.setText("默认地址");
            } else {
                hold.isMoRen.setBackgroundResource(R.drawable.unchoosed_green_36);
                hold.moRenTxt.setText("设为默认地址");
            }

            // Listeners are set again on every getView call so the position they capture always
            // matches the row the recycled view now shows.
            hold.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(ShoppingAddressList.this, ShoppingAddressEdit.class);
                    // Type "2" opens the editor for an existing address and passes its id and the
                    // whole row as JSON; request code 1 is the code onActivityResult checks.
                    intent.putExtra("type", "2");
                    intent.putExtra("id", list.get(position).get("id"));
                    intent.putExtra("jsonStr", XJson.mapToJsonObj(list.get(position)));
                    startActivityForResult(intent, 1);
                }
            });

            hold.isMoRenLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows that are not already the default send a request; tapping the
                    // current default does nothing.
                    if (!"1".equals(list.get(position).get("ifDefault"))) {
                        submitData(position);
                    }
                }
            });
            return itemView;
        }

        /**
         * Caches the row's child views so that recycled rows skip the findViewById calls.
         */
        private class ViewHold {
            private TextView name, phone, address, edit, del, moRenTxt;
            private ImageView isMoRen;
            private RelativeLayout isMoRenLin;
        }
    }


    /**
     * Copies every field of the chosen row and forces ifDefault to "1". It then posts the row as
     * JSON under jsonDoc with busiType "2", the same address endpoint the editor uses. On success
     * it reloads the whole list, so the server's new default values for every row, including the
     * previous default, replace the old ones.
     */
    private void submitData(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("memberid", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("name", list.get(position).get("name"));
        map.put("mobile", list.get(position).get("mobile"));
        map.put("area", list.get(position).get("area"));
        map.put("detailAddress", list.get(position).get("detailAddress"));
        map.put("post", list.get(position).get("post"));
        map.put("id", list.get(position).get("id"));
        map.put("ifDefault", "1");

        String addOrUpdateAddresUrl = C.addOrUpdateAddres;
        Map<String, String> map1 = new HashMap<>();
        map1.put("busiType", "2");
        map1.put("jsonDoc", XJson.mapToJsonObj(map));
        MyHttpRequest.getDefault().postRequestCompat(this, addOrUpdateAddresUrl, map1, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject result = new JSONObject(s);
                if (result.getBoolean("isSuccess")) {
                    MyToast.show("默认地址设置成功");
                    getAllAddresses();
                } else {
                    MyToast.show(result.getString("message"));
                }
            }

            @Override
            public void onError(String e) {

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of exactly 1 from request 1 reloads the list; Activity.RESULT_OK is
        // -1, so an editor that returns RESULT_OK would not trigger a reload.
        if (requestCode == 1 && resultCode == 1) {
            getAllAddresses();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both ids are wired to this method by ShoppingAddressList_ViewBinding. The submit button
     * opens the editor with type "1" and no id or JSON, which is the add case.
     */
    @OnClick({R.id.common_title_back, R.id.shopping_address_list_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.shopping_address_list_submit:
                Intent intent = new Intent(this, ShoppingAddressEdit.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }
}
