/*
 * Lets the user fill in or confirm a vehicle's details (plate, last six characters of the
 * identification code, engine number, registration date) and binds the vehicle through a POST
 * request. init reads the "carBrand" and "result" intent extras, builds the province grid and date
 * picker, and, when "result" is present, prefills the form by parsing it as recognition JSON. The
 * province grid and date picker write into shared fields (choiceProvince, zhuce_date) that the
 * header label and the request read later. On a successful bind it stores the default vehicle in
 * shared preferences and moves on to Boot4Activity.
 */
package com.renvalia.startLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.CharSmallToBig;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.publics.widgets.FixedCursorEditText;
import com.renvalia.service.UserInfoService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Boot3Activity extends BaseActivity{



    @BindView(R.id.boot3_title)
    TextView boot3Title;
    @BindView(R.id.boot3_car_province)
    TextView boot3_CarProvince;
    @BindView(R.id.boot3_car_jiantou)
    ImageView boot3CarJiantou;
    @BindView(R.id.boot3_car_province_ll)
    LinearLayout boot3CarProvinceLl;
    @BindView(R.id.boot3_addbus_carnum)
    FixedCursorEditText boot3AddbusCarnum;
    @BindView(R.id.boot3_addbus_carno)
    FixedCursorEditText boot3AddbusCarno;
    @BindView(R.id.boot3_addbus_engine)
    FixedCursorEditText boot3AddbusEngine;
    @BindView(R.id.boot3_addbus_zhuce_date)
    TextView boot3AddbusZhuceDate;

    /**
     * Registration date as "yyyy-MM-dd", or "" when unknown. It is filled by infoPopText or
     * setDate and sent as "regDate".
     */
    private String zhuce_date = "";

    @BindView(R.id.boot3_addbus_ll_zhuce_date)
    LinearLayout boot3AddbusLlZhuceDate;
    @BindView(R.id.boot3_addbus_province_rl)
    RelativeLayout boot3AddbusProvinceRl;
    @BindView(R.id.boot3_addbus_province_gv)
    GridView boot3AddbusGv;
    @BindView(R.id.boot3_addbus_car_province_close)
    TextView boot3AddbusClose;
    private TimePickerView pvTime;
    private ProvinceAdapter adapter;

    /**
     * Set to true just before the bind request and back to false on a server failure or error, so
     * the next button is ignored while a request is in flight.
     */
    private boolean ispostData = false;//防止多次提交数据
    /**
     * Province prefix currently selected; the grid highlights the entry equal to this value.
     */
    private String choiceProvince = "豫";

    private List<String> provinceList = new ArrayList<String>();

    /**
     * Brand from the launching intent, sent unchanged as "brand".
     */
    private String carBrand = "";
    /**
     * Raw recognition JSON from the launching intent; an empty value means the form starts blank.
     */
    private String result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot3);
        // Binding must come before init, which uses the bound views right away.
        ButterKnife.bind(this);

        initState();
        init();

    }

    private void init() {
        // Either extra may be absent; result is checked with Tools.isNull below, while carBrand is
        // sent as is.
        carBrand = getIntent().getStringExtra("carBrand");
        result = getIntent().getStringExtra("result");
        boot3AddbusCarnum.setTransformationMethod(new CharSmallToBig());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The grid's entries come straight from this resource array, in its order.
        String[] pro = getResources().getStringArray(R.array.addbus_province);
        provinceList.addAll(Arrays.asList(pro));

        int screenWidth = Tools.getScreenWidth(this);
        // Spacing is shared between grid columns. Example: if the screen is 1080 px and
        // dp2px(this, 246) returns 738, itemWidth = 342 / 7 = 48 (integer division). The close
        // button then gets 2 * 48 + dp2px(this, 81) px.
        int itemWidth = (screenWidth - Tools.dp2px(this, 246)) / 7;

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) boot3AddbusClose.getLayoutParams();
        rlp.width = itemWidth * 2 + Tools.dp2px(this, 81);
        boot3AddbusClose.setLayoutParams(rlp);

        boot3AddbusGv.setHorizontalSpacing(itemWidth);
        adapter = new ProvinceAdapter(Boot3Activity.this);
        boot3AddbusGv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        // The picker allows thirty years back and ten ahead, but setDate later replaces any future
        // date with today.
        pvTime.setRange(year - 30, year + 10);
        pvTime.setTime(new Date());

        pvTime.setCyclic(false);

        //可点击外部取消
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
               setDate(date);
            }
        });

        if (Tools.isNull(result)) {
            boot3Title.setText("填写车辆信息");
        } else {
            infoPopText(result);
        }
    }

    /**
     * Reads "words_result" and fills the form only when a plate of at least two characters is
     * found. Otherwise the title reports failure and the fields stay empty. Any exception,
     * including a missing "words" key, also ends in the failure title.
     */
    private void infoPopText(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            JSONObject jo_word = jo.getJSONObject("words_result");
            KLog.i(jo.toString());

            String carIdentCode = "";//车辆识别代号
            String engine = "";//发动机号码
            boot3Title.setText("识别成功，请确认车辆信息");

            //注册日期
            if (jo_word.has("注册日期")) {
                JSONObject jo_zhuce = jo_word.getJSONObject("注册日期");
                zhuce_date = jo_zhuce.getString("words");
                // Expects at least eight leading digits. For example, "20150312" becomes
                // "2015-03-12", and anything shorter clears the date.
                if (!TextUtils.isEmpty(zhuce_date) && zhuce_date.length() > 7) {
                    String year = zhuce_date.substring(0, 4);
                    String month = zhuce_date.substring(4, 6);
                    String day = zhuce_date.substring(6, 8);

                    zhuce_date = year + "-" + month + "-" + day;
                } else {
                    zhuce_date = "";
                }
            }

            if (jo_word.has("车辆识别代号")) {//车辆识别代号  17位
                JSONObject jo_code = jo_word.getJSONObject("车辆识别代号");
                String code = jo_code.getString("words");
                // Only an exactly 17-character code is used, and just its last six characters are
                // kept. That matches the six-character check in gatePost.
                if (!TextUtils.isEmpty(code) && code.length() == 17) {
                    carIdentCode = code.substring(code.length() - 6);
                }
            }
            if (jo_word.has("发动机号码")) {
                JSONObject jo_rq = jo_word.getJSONObject("发动机号码");
                String engine1 = jo_rq.getString("words");
                // The engine number is kept only if an identification code was taken and the
                // number has at least four characters.
                if (!TextUtils.isEmpty(carIdentCode) && engine1.length() >= 4) {
                    engine = engine1;
                }
            }

            if (jo_word.has("号牌号码")) {//车牌
                JSONObject jo_code = jo_word.getJSONObject("号牌号码");
                String carNum1 = jo_code.getString("words");
                if (carNum1.length() > 1) {
                    // The first character of the plate is the province prefix; the rest goes into
                    // the plate field. For "豫A12345", "豫" is the prefix and "A12345" goes in the
                    // field.
                    choiceProvince = carNum1.substring(0, 1);
                    boot3AddbusCarnum.setText(carNum1.substring(1));

                    boot3AddbusCarno.setText(carIdentCode);
                    boot3AddbusEngine.setText(engine);
                    boot3AddbusZhuceDate.setText(zhuce_date);

                    boot3_CarProvince.setText(carNum1.substring(0, 1));

                    // Refreshes the grid so the highlighted province follows the recognized
                    // prefix.
                    adapter.notifyDataSetChanged();
                } else {
                    boot3Title.setText("识别失败，请填写车辆信息");
                }
            } else {
                boot3Title.setText("识别失败，请填写车辆信息");
            }
        } catch (JSONException e) {
            boot3Title.setText("识别失败，请填写车辆信息");
            e.printStackTrace();
        } catch (Exception e) {
            boot3Title.setText("识别失败，请填写车辆信息");
            e.printStackTrace();
        }

    }

    /**
     * Formats the picked date as "yyyy-MM-dd". If it is later than now, the user sees a toast and
     * today's date is used instead.
     */
    private void setDate(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date today = new Date();
        //获取时间
        String todayString = format.format(today);
        String dateStr = format.format(date);
        String[] str = todayString.split("-");
        String[] str2 = dateStr.split("-");
        //当前时间年
        Calendar ca = Calendar.getInstance();
        String year = ca.get(Calendar.YEAR)+"";
        String lastYearFirstMonth = year+"-01-01";

        try {

            ca.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(lastYearFirstMonth));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date.getTime() > today.getTime()){
            MyToast.t(this,"日期选择有误,不能超过当前日期");
            zhuce_date = todayString;
        }else{
            zhuce_date = dateStr;
        }

        boot3AddbusZhuceDate.setText(zhuce_date);
    }

    private void upData() {
        // Hides the keyboard before validating and sending.
        SoftKeyboard.getInstance().keyboardDown(Boot3Activity.this, boot3AddbusCarnum);
        gatePost();
    }


    /**
     * Checks the form in order and stops at the first problem with a toast. After that it sends
     * the bind request. The plate is the province label plus the typed text. It must have at least
     * 7 characters, and the identification code must have exactly 6.
     */
    private void gatePost() {//绑定车辆
        String carNumInfo = boot3_CarProvince.getText().toString() + boot3AddbusCarnum.getText().toString();
        String carIdentCode = boot3AddbusCarno.getText().toString();

        if (Tools.isNull(carNumInfo)) {
            MyToast.show("车牌号不能为空");
            return;
        } else if (carNumInfo.length() < 7) {
            MyToast.show("车牌号有误，请检查");
            return;
        }
        if (Tools.isNull(carIdentCode)) {
            MyToast.show("车辆识别代号不能为空");
            return;
        } else if (carIdentCode.length() != 6) {
            MyToast.show("车辆识别代号有误，请检查");
            return;
        }

        if (TextUtils.isEmpty(boot3AddbusEngine.getText().toString())){
            MyToast.show("发动机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(boot3AddbusZhuceDate.getText().toString())){
            MyToast.show("车辆注册日期不能为空");
            return;
        }
        Message msg = new Message();
        String httpUrl = C.vehiclebaseinfobind;
        Map<String, String> params = new HashMap<String, String>();
        // A plate longer than seven characters sends "52", otherwise "02". For example, "豫A12345"
        // (7 characters) sends "02".
        if (carNumInfo.toLowerCase().length() > 7) {
            params.put("hpzl", "52");// 超过7位的车牌号
        } else {
            params.put("hpzl", "02");
        }
        params.put("hphm", carNumInfo.toUpperCase());
        params.put("engineNumber", boot3AddbusEngine.getText().toString().toUpperCase());
        params.put("clsbh", carIdentCode.toUpperCase());
        params.put("brand", carBrand);//车品牌 主要的 如奥迪，奔驰
        params.put("cancle", "1");
        params.put("cardid", MySharedData.sharedata_ReadString(this, "cardid"));
        params.put("nowCity", MySharedData.sharedata_ReadString(this, "city"));

        params.put("driveKm", "");
        // Sends the field rather than the label text. Both are set together by infoPopText and
        // setDate.
        params.put("regDate", zhuce_date);
        params.put("startDate", "");//首次上牌日期
        params.put("bsxlx", "");//变速箱类型
        params.put("csys", "");//车身颜色
        params.put("gmjg", "");


        params.put("dataSource", "专场审车订单");
        // Set before the request so repeated taps on next are ignored until the callback resets
        // it.
        ispostData = true;

        MyHttpRequest.getDefault().postRequestCompat(this, httpUrl, params, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String data) throws Exception {
                JSONObject jo = new JSONObject(data);
                // A successful bind is handled only when "resultData" has "vehbindinfo". Only then
                // are preferences updated and the screen left.
                if (jo.getBoolean("isSuccess")) {
                    JSONObject jo_bind = jo.getJSONObject("resultData");
                    if (jo_bind.has("vehbindinfo")) {

                        // Clears the stored default first, so no default is left over from an
                        // earlier list when the new list is empty or "null".
                        MySharedData.sharedata_WriteString(Boot3Activity.this, "defaultBindId", "");//默认的车辆bindId
                        MySharedData.sharedata_WriteString(Boot3Activity.this, "defaultCar", "");//默认的车辆信息
                        String vehbind = jo_bind.getString("vehbindinfo");
                        if(!TextUtils.isEmpty(vehbind) && !"null".equals(vehbind)) {
                            JSONArray array = jo_bind.getJSONArray("vehbindinfo");
                            if(array.length()>0) {
                                boolean include = false;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objj = array.getJSONObject(i);
                                    // Every entry marked "1" is written, so with several marked
                                    // entries the last one wins.
                                    if (objj.has("isDefaultBind") && objj.getString("isDefaultBind").equals("1")) {//有默认车辆
                                        MySharedData.sharedata_WriteString(Boot3Activity.this, "defaultBindId", objj.getString("bindId"));
                                        MySharedData.sharedata_WriteString(Boot3Activity.this,"defaultCar",objj.toString());
                                        include = true;
                                    }
                                }
                                // With no marked entry, the first vehicle in the list becomes the
                                // default.
                                if(!include){
                                    MySharedData.sharedata_WriteString(Boot3Activity.this, "defaultBindId", array.getJSONObject(0).getString("bindId"));
                                    MySharedData.sharedata_WriteString(Boot3Activity.this,"defaultCar",array.getJSONObject(0).toString());
                                }
                            }
                        }
                        // The raw "vehbindinfo" string is saved both to the user info service and
                        // to preferences, even when it is "null".
                        UserInfoService.getInstance(Boot3Activity.this).upUserInfo("vehbindinfo", jo_bind.getString("vehbindinfo"));
                        MySharedData.sharedata_WriteString(Boot3Activity.this,"vehbindinfo",jo_bind.getString("vehbindinfo"));
                        MyToast.show("绑定成功");
                        Intent it = new Intent(Boot3Activity.this, Boot4Activity.class);
                        startActivity(it);
                        finish();
                    }
                } else {
                    // Clears the in-flight flag so the user can correct the form and submit again.
                    ispostData = false;
                    MyToast.show(jo.getString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.show("服务器正在打盹");
                // Clears the in-flight flag after a transport error as well, so retrying is
                // possible.
                ispostData = false;
            }
        });
    }


    /**
     * One handler for all clickable views; which view was tapped is told apart by its id.
     */
    @OnClick({R.id.boot3_addbus_province_rl, R.id.boot3_car_province_ll, R.id.common_title_back
            , R.id.boot3_addbus_ll_zhuce_date,R.id.boot3_addbus_car_province_close,R.id.boot3_next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
              finish();
                break;
            case R.id.boot3_addbus_car_province_close:
            // Closing the panel and tapping its backdrop both hide the grid and turn the arrow
            // back down.
            case R.id.boot3_addbus_province_rl:
                boot3CarJiantou.setBackgroundResource(R.drawable.addbus_jiantou_down_6);
                boot3AddbusProvinceRl.setVisibility(View.GONE);
                break;
            case R.id.boot3_addbus_ll_zhuce_date:
                SoftKeyboard.getInstance().keyboardDown(Boot3Activity.this, boot3AddbusCarnum);
                pvTime.show();
                break;
            case R.id.boot3_car_province_ll:
                // Hides the keyboard and opens the province panel with the arrow pointing up.
                Tools.hideInputKeyboard(this, boot3AddbusCarnum);
                boot3AddbusCarnum.setFocusable(true);
                boot3AddbusCarnum.setFocusableInTouchMode(true);
                boot3AddbusCarno.setFocusable(true);
                boot3AddbusCarno.setFocusableInTouchMode(true);
                boot3AddbusEngine.setFocusable(true);
                boot3AddbusEngine.setFocusableInTouchMode(true);
                boot3AddbusProvinceRl.setVisibility(View.VISIBLE);
                boot3CarJiantou.setBackgroundResource(R.drawable.addbus_jiantou_up_6);
                break;
            case R.id.boot3_next_tv:
                // Quick repeat taps are dropped by the anti-shake check before the in-flight flag
                // is even tested.
                if (C.antiShake.check()) {
                    return;
                }
                if (!ispostData) {
                    upData();
                }
                break;
        }
    }

    /**
     * Grid adapter over provinceList. It reads and writes the activity's choiceProvince and
     * updates the header label and panel directly.
     */
    class ProvinceAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public ProvinceAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return provinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.add_bus_item, null);
                viewHolder = new ViewHolder();
                viewHolder.itemTv = (TextView) convertView.findViewById(R.id.addbus_province_item_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (choiceProvince.equals(provinceList.get(position))) {
                viewHolder.itemTv.setSelected(true);
            } else {
                viewHolder.itemTv.setSelected(false);
            }
            viewHolder.itemTv.setText(provinceList.get(position));
            viewHolder.itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the tapped entry and refreshes every cell so only the new choice is
                    // shown as selected. The panel then closes.
                    choiceProvince = provinceList.get(position);
                    boot3_CarProvince.setText(choiceProvince);
                    ProvinceAdapter.this.notifyDataSetChanged();
                    boot3AddbusProvinceRl.setVisibility(View.GONE);
                    boot3CarJiantou.setBackgroundResource(R.drawable.addbus_jiantou_down_6);
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView itemTv;
        }
    }
}
