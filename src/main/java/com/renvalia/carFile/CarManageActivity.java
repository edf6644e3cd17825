/*
 * Lists the user's bound cars and lets them choose a default car, pick a car for the calling
 * screen, edit a car or delete one. getData parses the cached "vehbindinfo" JSON array into
 * listData, which CarManageAdapter renders. Row buttons call setDefalut or delete; each posts a
 * request whose callback fills a Message and sends it to mHandler. mHandler then updates shared
 * preferences, shows toasts, reloads the list or finishes with result 1. The fields num (row shown
 * as default), dexNum (row being made default) and array (last parsed list) are shared between the
 * loader, the adapter and the handler.
 */
package com.renvalia.carFile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyListView;
import com.renvalia.service.UserInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆管理界面
 */
public class CarManageActivity extends BaseActivity {
    private LinearLayout ll_back, ll_nocCar;
    private MyListView myListView;
    private ImageView iv_shape, iv_shape_bottom;
    private RelativeLayout rl_band_car;
    /**
     * Index of the row drawn as the default car. getData sets it to the row whose bind id equals
     * the stored "defaultBindId". If no row matches, it keeps its previous value, which is 0 on
     * first load. delete also compares against it to refuse removing the default.
     */
    private int num = 0;
    /**
     * Text shown by the toast cases in mHandler; it is filled in just before the matching message
     * is sent.
     */
    private String resultMessage = "";
    private CarManageAdapter adapter;
    private List<Map<String, String>> listData;
    private String vehBindId = "";
    /**
     * Row index passed to the last setDefalut call, so that handler case 1 knows which entry in
     * listData and array to store.
     */
    private int dexNum = -1;
    private String vehbindinfo = "";
    private String strCarNum = "";
    /**
     * These static fields are public and survive this activity. deletedVehBindId is reset in
     * initView and holds the id of the last successfully deleted car.
     */
    public static String deletedVehBindId = "";
    public static boolean isSetDefault = true;
    /**
     * Last array parsed by getData. Handler case 1 reads element dexNum from it, so it must still
     * line up index for index with listData.
     */
    private JSONArray array = null;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity.
     * Request callbacks hand their results through it, so the view and preference updates below
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The server accepted the new default, so the chosen row becomes the one drawn
                    // as default before the screen closes.
                    num = dexNum;
                    isSetDefault = true;
                    MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultBindId", listData.get(dexNum).get("vehBindId"));

                    try {
                        // Stores the whole JSON object of the chosen car, not only its id. If that
                        // element cannot be read, the exception is printed and the flow still
                        // continues.
                        MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultCar",
                                array.getJSONObject(dexNum).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    // Besides becoming the default, the chosen car is also handed back to the
                    // caller through "bindId" with result code 1, the same way a plain row click
                    // does.
                    MySharedData.sharedata_WriteString(CarManageActivity.this, "bindId", listData.get(dexNum).get("vehBindId"));
                    setResult(1, intent);
                    finish();
                    break;
                case 2:
                    // The default was not changed, so the public flag is cleared for any screen
                    // that reads it.
                    isSetDefault = false;
                    MyToast.t(CarManageActivity.this, resultMessage);
                    break;
                case 21111:
                    MyToast.t(CarManageActivity.this, resultMessage);
                    break;
                case 20000:
                    MyToast.t(CarManageActivity.this, "删除成功");
                    // getData re-reads the list that delete already saved into UserInfoService, so
                    // the deleted car drops out of listData before the adapter redraws.
                    getData();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage);
        //systembar
        initState();

        initView();
    }

    /**
     * Builds the screen once per creation, wiring the back button, the list adapter and the
     * add-car row before the first load.
     */
    private void initView() {
        deletedVehBindId = "";
        listData = new ArrayList<Map<String, String>>();
        ll_back = (LinearLayout) findViewById(R.id.car_manage_back_ll);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_shape = (ImageView) findViewById(R.id.car_manage_iv_shape);
        ll_nocCar = (LinearLayout) findViewById(R.id.car_manage_ll_nocar);
        myListView = (MyListView) findViewById(R.id.car_manage_listView);
        adapter = new CarManageAdapter(CarManageActivity.this);
        myListView.setAdapter(adapter);
        iv_shape_bottom = (ImageView) findViewById(R.id.car_manage_iv_shape_bottom);
        rl_band_car = (RelativeLayout) findViewById(R.id.car_manage_rl_addCar);
        rl_band_car.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same three-car limit is enforced in getData by hiding this row. The check
                // here blocks the click even if the row is shown.
                if (listData.size() >= 3) {
                    MyToast.t(CarManageActivity.this, "最多可绑定三辆车");
                } else {
                    // This activity is not finished here. When AddBusActivity returns, onRestart
                    // calls getData, which shows the car that was just added.
                    Intent intent = new Intent(CarManageActivity.this, AddBusActivity.class);
                    intent.putExtra(AddBusActivity.SOURCE, "车辆管理");
                    startActivity(intent);
                }
            }
        });

        getData();
    }

    /**
     * Rebuilds listData from the cached "vehbindinfo" string and sets which views are visible. An
     * empty string or the literal "null" leaves the views and list as they are. A parse error is
     * printed and also leaves them as they are.
     */
    private void getData() {

        vehBindId = MySharedData.sharedata_ReadString(CarManageActivity.this, "defaultBindId");
        vehbindinfo = UserInfoService.getInstance(this).getUserInfoById("vehbindinfo");
        if (!TextUtils.isEmpty(vehbindinfo) && !"null".equals(vehbindinfo)) {
            try {
                array = new JSONArray(vehbindinfo);
                if (array.length() > 0) {
                    myListView.setVisibility(View.VISIBLE);
                    ll_nocCar.setVisibility(View.GONE);
                    iv_shape.setVisibility(View.VISIBLE);
                    // For example, with three cars the add row and its bottom divider are hidden.
                    // With one or two cars they are shown.
                    if (array.length() >= 3) {
                        rl_band_car.setVisibility(View.GONE);
                        iv_shape_bottom.setVisibility(View.GONE);
                    } else {
                        rl_band_car.setVisibility(View.VISIBLE);
                        iv_shape_bottom.setVisibility(View.VISIBLE);
                    }

                    // If a car lacks any of the keys read below, that value is read as an empty
                    // string, so every car is listed.
                    listData.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("imgUrl", jsonObject.optString("imgUrl"));
                        map.put("model", jsonObject.optString("model"));
                        map.put("year", jsonObject.optString("year"));
                        // The server field "bindId" is stored under "vehBindId", and several other
                        // server names are renamed the same way ("hphm" to "carNum", "clsbh" to
                        // "vehSerial", "hpzl" to "vehType"). The adapter and the edit screen read
                        // the new names.
                        map.put("vehBindId", jsonObject.optString("bindId"));
                        map.put("carNum", jsonObject.optString("hphm"));
                        map.put("regDate", jsonObject.optString("regDate"));
                        map.put("startDate", jsonObject.optString("bxEndDate"));
                        map.put("city", jsonObject.optString("nowCity"));
                        map.put("km", jsonObject.optString("driveKm"));
                        map.put("brand", jsonObject.optString("brand"));
                        map.put("vehSerial", jsonObject.optString("clsbh"));
                        map.put("vehType", jsonObject.optString("hpzl"));
                        // Example: brandName "X" and chexi "Y" give "X Y". If both are missing,
                        // the result is the single space " ".
                        map.put("cartype", jsonObject.optString("brandName") + " " + jsonObject.optString("chexi"));
                        map.put("bsxlx", jsonObject.optString("bsxlx"));
                        map.put("csys", jsonObject.optString("csys"));
                        map.put("gmjg", jsonObject.optString("gmjg"));
                        map.put("endDate", jsonObject.optString("endDate"));
                        map.put("brandName", jsonObject.optString("brandName"));
                        map.put("chexi", jsonObject.optString("chexi"));
                        // Example: stored id "b" with cars whose bind ids are "a", "b", "c" sets
                        // num to 1, so the second row shows "默认".
                        if (vehBindId.equals(jsonObject.optString("bindId"))) {
                            num = i;
                        }
                        listData.add(map);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty array shows the "no car" panel and keeps the add row visible.
                    // listData is not cleared in this branch.
                    myListView.setVisibility(View.GONE);
                    ll_nocCar.setVisibility(View.VISIBLE);
                    iv_shape.setVisibility(View.GONE);
                    rl_band_car.setVisibility(View.VISIBLE);
                    iv_shape_bottom.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks the server to make row number the default. dexNum records the row so the handler can
     * apply the change once the reply arrives.
     */
    private void setDefalut(int number) { //设置默认车辆
        strCarNum = listData.get(number).get("carNum");
        dexNum = number;
        String setDefault_car = C.setDefault_car;
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", MySharedData.sharedata_ReadString(CarManageActivity.this, "cardid"));
        map.put("vehBindId", listData.get(number).get("vehBindId"));
        // One Message is filled in and sent exactly once, from either onSuccess or onError.
        Message msg = new Message();

        MyHttpRequest.getDefault().postRequestCompat(CarManageActivity.this, setDefault_car, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                // A reply without a boolean "isSuccess" throws inside onSuccess. In that case this
                // callback sends no message.
                JSONObject jsonObject = new JSONObject(s);
                boolean isSuccess = jsonObject.getBoolean("isSuccess");
                if (isSuccess) {
                    msg.what = 1;
                } else {
                    resultMessage = "服务器正在打盹";
                    msg.what = 2;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String message) {
                resultMessage = "服务器正在打盹";
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        });
    }

    /****
     * 删除车辆
     *
     * @param number 位置
     */
    private void delete(final int number) {
        if (number >= listData.size()) { //容错，位置可能已超出刷新后的列表
            MyToast.t(CarManageActivity.this, "请退出本页面重试");
            return;
        }

        String strCarNum = listData.get(number).get("carNum");
        String carVIN = listData.get(number).get("vehSerial");
        final Message msg = new Message();

        // The default row is refused before any checks or request are made. The refusal is
        // reported through the handler, like a server error.
        if (num == number) {
            resultMessage = "默认车辆不能删除";
            msg.what = 21111;
            mHandler.sendMessage(msg);
        } else {
            if (Tools.isNull(strCarNum)) {
                MyToast.show("车牌号不能为空");
                return;
            }
            // The plate and VIN are checked locally before sending: the plate needs at least 6
            // characters and the VIN exactly 6. Each failure shows a toast and sends no request.
            if (strCarNum.length() < 6) {
                MyToast.show("车牌号有误，请检查");
                return;
            }
            if (Tools.isNull(carVIN)) {
                MyToast.show("车辆识别代号不能为空");
                return;
            }
            if (carVIN.length() != 6) {
                MyToast.show("车辆识别代号有误，请检查");
                return;
            }

            String vehiclebaseinfobind = C.vehiclebaseinfobind;
            Map<String, String> map = new HashMap<String, String>();
            // Example: an 8-character plate sends hpzl "52" and a 7-character plate sends "02".
            // toLowerCase does not change the length.
            if (strCarNum.toLowerCase().length() > 7) {
                map.put("hpzl", "52");
            } else {
                map.put("hpzl", "02");
            }
            map.put("hphm", strCarNum.toUpperCase());
            map.put("engineNumber", "");
            map.put("clsbh", carVIN.toUpperCase());
            map.put("brand", listData.get(number).get("brand"));
            map.put("cancle", "0");
            map.put("cardid", MySharedData.sharedata_ReadString(CarManageActivity.this, "cardid"));
            map.put("nowCity", listData.get(number).get("city"));
            map.put("driveKm", listData.get(number).get("km"));
            map.put("regDate", listData.get(number).get("regDate"));
            map.put("startDate", "");
            // vehBindId is sent only when the row has a non-empty bind id.
            if (!TextUtils.isEmpty(listData.get(number).get("vehBindId"))) {
                map.put("vehBindId", listData.get(number).get("vehBindId"));
            }
            map.put("bsxlx", "");
            map.put("csys", "");
            map.put("gmjg", "");
            // The request goes to the bind endpoint with "cancle" set to "0" and blank values for
            // several fields, together with the row's plate, VIN and other data.
            MyHttpRequest.getDefault().postRequestCompat(CarManageActivity.this, vehiclebaseinfobind, map, true, new ObserverCallback<String>() {
                @Override
                public void onSuccess(String s) throws Exception {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("isSuccess")) {

                        JSONObject resultObject = jsonObject.getJSONObject("resultData");
                        if (resultObject.has("vehbindinfo")) {
                            // The stored default is cleared first. If the returned list is empty
                            // or "null", no default stays stored.
                            MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultBindId", "");
                            MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultCar", "");
                            boolean flag = false;
                            String info = resultObject.getString("vehbindinfo");
                            if (!TextUtils.isEmpty(info) && !"null".equals(info)) {
                                // This local array shadows the field of the same name. The field
                                // is refreshed only when the handler later calls getData.
                                JSONArray array = resultObject.getJSONArray("vehbindinfo");
                                if (array.length() > 0) {
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject object = array.getJSONObject(j);
                                        // The loop does not stop at the first match. If several
                                        // entries are flagged "1", the last one is the one that
                                        // stays stored.
                                        if (object.has("isDefaultBind") && object.getString("isDefaultBind").equals("1")) { // 后台返回有默认车辆，保存为默认车辆
                                            MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultBindId", object.getString("bindId"));
                                            MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultCar", object.toString());
                                            flag = true;
                                        }

                                    }
                                    // Example: entries with bind ids "a" and "b" and no flag make
                                    // "a" the default.
                                    if (!flag) { //后台返回没有默认车辆，认定第一个车辆为默认
                                        MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultBindId", array.getJSONObject(0).getString("bindId"));
                                        MySharedData.sharedata_WriteString(CarManageActivity.this, "defaultCar", array.getJSONObject(0).toString());
                                    }
                                }
                            }
                            // The returned list replaces the cached copy that getData reads, and
                            // it is also mirrored into shared preferences under the same key.
                            UserInfoService.getInstance(CarManageActivity.this).upUserInfo("vehbindinfo", resultObject.getString("vehbindinfo"));
                            MySharedData.sharedata_WriteString(CarManageActivity.this, "vehbindinfo", resultObject.getString("vehbindinfo"));
                        }

                        // The row is read again when the reply arrives, so it names whatever car
                        // is at that position in listData at that moment.
                        deletedVehBindId = listData.get(number).get("vehBindId");

                        msg.what = 20000;
                        mHandler.sendMessage(msg);
                    } else {
                        // On failure the static id is reset, so other screens reading
                        // deletedVehBindId see no deletion.
                        deletedVehBindId = "";
                        resultMessage = jsonObject.getString("message");
                        msg.what = 21111;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(String message) {

                    deletedVehBindId = "";
                    resultMessage = "服务器正在打盹";
                    msg.what = 21111;
                    mHandler.sendMessage(msg);

                }
            });
        }
    }

    /**
     * Runs when the user comes back from another screen, such as the add car screen, and reloads
     * the list so changes made there are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    @Override
    protected void onActivityDestroyBuried() {
        setBuried("P3");
    }

    /**
     * Reads listData from the outer activity directly. Every change to that list must be followed
     * by notifyDataSetChanged, as getData and the handler do.
     */
    class CarManageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public CarManageAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        /**
         * Recycled rows keep their ViewHold in the view tag. Every listener is attached again on
         * each call, so each one captures the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_carfile_change_item, null);
                viewHold = new ViewHold();
                viewHold.shape_iv = (ImageView) convertView.findViewById(R.id.carfile_change_item_iv_shape);
                viewHold.car_img_iv = (CircleImageView) convertView.findViewById(R.id.carfile_change_item_iv);
                viewHold.car_model_tv = (TextView) convertView.findViewById(R.id.carfile_change_item_model);
                viewHold.tv_carNum = (TextView) convertView.findViewById(R.id.carfile_change_item_carNum);
                viewHold.ll_setDefalut = (LinearLayout) convertView.findViewById(R.id.carfile_change_item_ll_setdefalut);
                viewHold.item_choice_iv = (ImageView) convertView.findViewById(R.id.carfile_change_item_choice);
                viewHold.tv_setDefalut = (TextView) convertView.findViewById(R.id.carfile_change_item_tv_setdefalut);
                viewHold.ll_modify = (LinearLayout) convertView.findViewById(R.id.carfile_change_item_ll_modify);
                viewHold.ll_delete = (LinearLayout) convertView.findViewById(R.id.carfile_change_item_ll_delete);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // The dashed separator is hidden on the first row only, so it appears only between
            // cars.
            if (position == 0) {
                viewHold.shape_iv.setVisibility(View.GONE);
            } else {
                viewHold.shape_iv.setVisibility(View.VISIBLE);
            }

            //展示车辆图片
            String carImgUrl = listData.get(position).get("imgUrl");

            // While loading or on failure, the default car image is shown. Images are
            // center-cropped and then clipped to a circle.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.default_car)
                    .error(R.drawable.default_car)
                    .transform(new CircleCrop());
            // Loads the URL returned by AliCloudUtil.getThumbnail for the car's image URL and 300.
            Glide.with(context)
                    .load(AliCloudUtil.getThumbnail(carImgUrl, 300))
                    .apply(options)
                    .into(viewHold.car_img_iv);

            // Only the row at index num gets the chosen icon and the text "默认". Every other row
            // offers "设为默认".
            if (num == position) {
                viewHold.item_choice_iv.setBackgroundResource(R.drawable.choosed_green_36);
                viewHold.tv_setDefalut.setText("默认");
            } else {
                viewHold.item_choice_iv.setBackgroundResource(R.drawable.unchoosed_green_36);
                viewHold.tv_setDefalut.setText("设为默认");
            }

            //点击设为默认
            viewHold.ll_setDefalut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When C.antiShake.check() returns true, the click is dropped and no request
                    // is sent.
                    if (C.antiShake.check()) {
                        return;
                    }
                    setDefalut(position);
                }
            });
            //车型与数据绑定
            if (TextUtils.isEmpty(listData.get(position).get("brandName"))) {
                viewHold.car_model_tv.setText("车辆型号未选择");
            } else {
                viewHold.car_model_tv.setText(listData.get(position).get("brandName") + " " + listData.get(position).get("chexi"));
            }
            //车牌号与数据绑定
            viewHold.tv_carNum.setText(listData.get(position).get("carNum"));
            //修改车辆按钮点击事件
            viewHold.ll_modify.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddBusActivity.class);
                    // Opens AddBusActivity in edit mode ("cancle" set to 2) with the row's stored
                    // fields. This screen finishes, so it is rebuilt from scratch next time rather
                    // than through onRestart.
                    intent.putExtra("cancle", 2);
                    intent.putExtra("vehBindId", listData.get(position).get("vehBindId"));
                    intent.putExtra("carNum", listData.get(position).get("carNum"));
                    intent.putExtra("regDate", listData.get(position).get("regDate"));
                    intent.putExtra("startDate", listData.get(position).get("startDate"));
                    intent.putExtra("vehType", listData.get(position).get("vehType"));
                    intent.putExtra("city", listData.get(position).get("city"));
                    intent.putExtra("brand", listData.get(position).get("brand"));
                    intent.putExtra("vehSerial", listData.get(position).get("vehSerial"));
                    intent.putExtra("cartype", listData.get(position).get("cartype"));
                    intent.putExtra("km", listData.get(position).get("km"));
                    intent.putExtra("bsxlx", listData.get(position).get("bsxlx"));
                    intent.putExtra("csys", listData.get(position).get("csys"));
                    intent.putExtra("gmjg", listData.get(position).get("gmjg"));
                    intent.putExtra("endDate", listData.get(position).get("endDate"));
                    startActivity(intent);
                    finish();
                }
            });
            viewHold.ll_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (C.antiShake.check()) {
                        return;
                    }
                    delete(position);
                }
            });
            // 车辆所在外层界面点击事件
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isSetDefault = false;
                    Intent intent = new Intent();
                    MySharedData.sharedata_WriteString(CarManageActivity.this, "bindId", listData.get(position).get("vehBindId"));
                    setResult(1, intent);
                    finish();

                }
            });
            return convertView;
        }
        /**
         * Caches the views of one row so that recycled rows skip findViewById.
         */
        public class ViewHold {
            public ImageView shape_iv; //虚线
            private CircleImageView car_img_iv;
            public TextView car_model_tv;
            public TextView tv_carNum;
            public LinearLayout ll_setDefalut;
            public ImageView item_choice_iv;// 设为默认时改变
            public TextView tv_setDefalut;
            public LinearLayout ll_modify;
            public LinearLayout ll_delete;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Records event "002" with Baidu Mobile Stats, using the label "车辆管理" and a count of 1,
        // each time the screen resumes.
        StatService.onEvent(this, "002", "车辆管理", 1);
        super.onResume();
    }
}
