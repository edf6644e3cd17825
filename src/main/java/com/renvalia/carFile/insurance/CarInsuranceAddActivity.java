/*
 * Lets the user enter or edit one vehicle insurance record, made up of start date, insured amount,
 * premium, insurance type and company, and posts it or a delete request to C.addVehInsureInfo. The
 * launching Intent's "type" extra picks the mode: 1 starts blank, and any other value pre-fills
 * the fields from extras and shows the delete row. Type and company come back from
 * CarInsuranceChoiceActivity through onActivityResult, and the date comes from a TimePickerView.
 * Each change calls changeUI, which sets the confirm button's pressed look. getData builds the
 * request from the current fields and type; its callback posts a Message to mHandler, which shows
 * a toast, re-enables the confirm button and, on success, broadcasts "CLOSE" and finishes.
 */
package com.renvalia.carFile.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 添加车辆保险或者修改保险信息
 *
 * */
public class CarInsuranceAddActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back, add_time_ll, xianz_ll, campany_ll,sure,delete_sure,ll_delete;
    private TextView add_time, end_time, xianz, campany,title;
    private EditText baoe, baofei;
    /**
     * Dictionary ids from the choice screen and the end date derived in setDate; changeUI and
     * uploadData treat an empty or null value as not yet chosen.
     */
    private String xianz_id = "", campany_id = "",endTime="";
    /**
     * Index of the last picked entry, sent back to the choice screen as "choice". It starts at 0,
     * becomes -1 if a result lacks the extra, and is not read from the edit-mode extras.
     */
    private int xianz_choice = 0, campany_choice = 0;
    private TimePickerView pvTime;
    private String  string,vehBindExtId="",insureId="";
    /**
     * 1 means add and other intent values mean edit; deleteData sets 3 for one request. getData
     * sends type as opType and adds insureId only when type is not 1.
     */
    private int type=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_car_insurance_add);
        initState();
        initView();
    }

    private void initView() {
        title=(TextView) findViewById(R.id.car_insurance_add_title);
        back = (LinearLayout) findViewById(R.id.car_insurance_add_back);
        add_time_ll = (LinearLayout) findViewById(R.id.car_insurance_add_time_ll);
        add_time = (TextView) findViewById(R.id.car_insurance_add_time);
        end_time = (TextView) findViewById(R.id.car_insurance_add_end_time);
        baoe = (EditText) findViewById(R.id.car_insurance_add_baoe);
        baofei = (EditText) findViewById(R.id.car_insurance_add_baofei);
        xianz_ll = (LinearLayout) findViewById(R.id.car_insurance_add_xianz_ll);
        xianz = (TextView) findViewById(R.id.car_insurance_add_xianz);
        campany_ll = (LinearLayout) findViewById(R.id.car_insurance_add_campany_ll);
        campany = (TextView) findViewById(R.id.car_insurance_add_campany);
        sure = (LinearLayout)findViewById(R.id.car_insurance_add_sure);
        delete_sure=(LinearLayout)findViewById(R.id.car_insurance_add_delete_sure);
        ll_delete=(LinearLayout)findViewById(R.id.car_insurance_add_delete_ll);
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        delete_sure.setOnClickListener(this);
        add_time_ll.setOnClickListener(this);
        xianz_ll.setOnClickListener(this);
        campany_ll.setOnClickListener(this);
        // init runs before the text watchers below are attached, so its setText calls on baoe and
        // baofei do not reach them; init calls changeUI itself instead.
        init();
        baoe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    changeUI();
                }
                String text = editable.toString();
                int pos = text.indexOf(".");
                // pos is -1 when there is no dot and 0 when the dot comes first; both cases return
                // without trimming.
                if (pos <= 0) {
                    return;
                }
                // keep at most two decimal places
                if (text.length() - pos - 1 > 2) {
                    // Deletes only the character at pos+3. Typing "12.345" gives pos 2 and three
                    // decimals, so index 5 goes and "12.34" remains. The edit fires
                    // afterTextChanged again, so a pasted "12.3456" is trimmed twice, down to
                    // "12.34".
                    editable.delete(pos + 3, pos + 4);
                }
            }
        });
        baofei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    changeUI();
                }
                String text = editable.toString();
                int pos = text.indexOf(".");
                if (pos <= 0) {
                    return;
                }
                // keep at most two decimal places
                if (text.length() - pos - 1 > 2) {
                    // Same two-decimal trim as for baoe, including the repeated call after each
                    // delete.
                    editable.delete(pos + 3, pos + 4);
                }
            }
        });

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        Calendar calendar = Calendar.getInstance();
        // Years run from 40 before the current year up to the current year; later days within the
        // current year are still possible here, and setDate handles them.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                setDate(date);
            }
        });
    }

    private void init() {
       // Defaults to 1, add mode, when the extra is absent.
       type=getIntent().getIntExtra("type",1);
        if(type==2){
            delete_sure.setVisibility(View.VISIBLE);
            // The pressed look marks the delete button as active.
            delete_sure.setPressed(true);
        }
     vehBindExtId=getIntent().getStringExtra("vehBindExtId");
        if(type==1){
            title.setText("添加车险");
            ll_delete.setVisibility(View.GONE);
        }else{
            ll_delete.setVisibility(View.VISIBLE);
           insureId=getIntent().getStringExtra("insureId");
            title.setText("车险信息");
            add_time.setText(getIntent().getStringExtra("beginDate"));
            end_time.setText(getIntent().getStringExtra("endDate"));
            baoe.setText(getIntent().getStringExtra("limitMoney"));
            baofei.setText(getIntent().getStringExtra("insureCostl"));
            xianz.setText(getIntent().getStringExtra("insureType"));
            campany.setText(getIntent().getStringExtra("insureCompany"));
            insureId=getIntent().getStringExtra("insureId");
            // Taking both ids from extras lets an edited record be saved without reopening the
            // choice screens; a missing extra gives null, which TextUtils.isEmpty counts as
            // unchosen.
            xianz_id=getIntent().getStringExtra("xianz_id");
            campany_id=getIntent().getStringExtra("campany_id");
           // Without this, endTime stays empty in edit mode until a new date is picked, and
           // changeUI would never show the confirm button as pressed.
           endTime=getIntent().getStringExtra("endDate");
            xianz.setTextColor(getResources().getColor(R.color.title_bar_txt));
            add_time.setTextColor(getResources().getColor(R.color.title_bar_txt));
            campany.setTextColor(getResources().getColor(R.color.title_bar_txt));
            changeUI();
        }
    }

    private void setErrorTxt(String txt) {
        MyToast.t(CarInsuranceAddActivity.this, txt);
    }

    /**
     * 设置时间
     *
     * @param date
     */
    private void setDate(Date date) {
        // The chosen date and today are both formatted as yyyy-MM-dd; a choice later than the
        // current moment is replaced by today after a toast.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        String today = format.format(now);
        String choice = format.format(date);
        String[] arrayNow = today.split("-");
        String[] arrayChoice = choice.split("-");
        if (date.getTime() > now.getTime()) {
            MyToast.t(CarInsuranceAddActivity.this, "日期选择有误,不能超过当前日期");
            choice = today;
        }
        String year, month, day;
        year = choice.split("-")[0];
        month = choice.split("-")[1];
        day = choice.split("-")[2];
        add_time.setText(year + "-" + month + "-" + day);
        // The end date adds one to the year and copies the month and day text unchanged, with no
        // calendar check on the result.
        endTime=(Integer.parseInt(year) + 1)+"-"+month+"-"+day;
        end_time.setText((Integer.parseInt(year) + 1)+"-"+month+"-"+day);
        add_time.setTextColor(getResources().getColor(R.color.title_bar_txt));
       changeUI();
    }

    private void changeUI(){
        // The non-short-circuit | evaluates every check. This only sets the button's look: sure
        // stays clickable, and uploadData repeats the checks with a message for each one.
        if (add_time.getText().toString().equals("请选择投保时间") |
                TextUtils.isEmpty(add_time.getText().toString()) |
                TextUtils.isEmpty(baoe.getText().toString()) |
                TextUtils.isEmpty(baofei.getText().toString()) |
                TextUtils.isEmpty(xianz_id) |
                TextUtils.isEmpty(campany_id) |
                TextUtils.isEmpty(endTime)){
            sure.setPressed(false);
        }else{
            sure.setPressed(true);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_insurance_add_back:
                finish();
                break;
            case R.id.car_insurance_add_time_ll:
                // Hides the keyboard first so it does not cover the picker.
                SoftKeyboard.getInstance().keyboardDown(this, baofei);
                pvTime.show();
                break;
            case R.id.car_insurance_add_xianz_ll:
                Intent intent2 = new Intent(CarInsuranceAddActivity.this, CarInsuranceChoiceActivity.class);
                // Request code 2 is for insurance type and 1 for company. onActivityResult
                // switches on the result code, so the choice screen must return 1 or 2 to match.
                intent2.putExtra("type", 2);
                intent2.putExtra("choice", xianz_choice);
                startActivityForResult(intent2, 2);
                break;
            case R.id.car_insurance_add_campany_ll:
                Intent intent = new Intent(CarInsuranceAddActivity.this, CarInsuranceChoiceActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("choice", campany_choice);
                startActivityForResult(intent, 1);
                break;
            case R.id.car_insurance_add_sure:
                uploadData();

                break;
            case R.id.car_insurance_add_delete_sure:
                deleteData();
                break;
            default:
                break;
        }
    }

    /**
     * 添加或者修改信息
     */
    private void uploadData() {
        // Checks run in screen order, and the first empty field shows its toast and stops. endTime
        // is not checked here, unlike in changeUI.
        if (add_time.getText().toString().equals("请选择投保时间")||TextUtils.isEmpty(add_time.getText().toString())) {
            MyToast.t(CarInsuranceAddActivity.this, "请选择投保时间");
            return;
        }
        if (TextUtils.isEmpty(baoe.getText().toString())) {
            MyToast.t(CarInsuranceAddActivity.this, "请填写保额");
            return;
        }
        if (TextUtils.isEmpty(baofei.getText().toString())) {
            MyToast.t(CarInsuranceAddActivity.this, "请填写保费");
            return;
        }
        if (TextUtils.isEmpty(xianz_id)) {
            MyToast.t(CarInsuranceAddActivity.this, "请选择投保险种");
            return;
        }
        if (TextUtils.isEmpty(campany_id)) {
            MyToast.t(CarInsuranceAddActivity.this, "请选择投保公司");
            return;
        }
        SoftKeyboard.getInstance().keyboardDown(CarInsuranceAddActivity.this, baofei);
        // Stays disabled until mHandler handles the reply, so the confirm button cannot start a
        // second request while one is pending.
        sure.setEnabled(false);
        getData();
    }
    private void deleteData() {
        // Delete sends the current field values with no validation.
        SoftKeyboard.getInstance().keyboardDown(CarInsuranceAddActivity.this, baofei);
        sure.setEnabled(false);
        // type is 3 only while the delete request is built, so a later save keeps its own opType.
        int oldType=type;
        type=3;
        getData();
        // getData copies type into the parameter map before it returns, so restoring it here
        // leaves the pending delete request unchanged.
        type=oldType;
    }

    /**
     * what 1 means the server accepted the request; what 2 carries an error text under "message"
     * from either the server reply or the request failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CarInsuranceAddActivity.this.setErrorTxt("操作成功");
                    sure.setEnabled(true);
                    Intent intent=new Intent();
                    intent.setAction("CLOSE");
                    // Any receiver registered for the "CLOSE" action is notified before this
                    // screen finishes.
                    sendBroadcast(intent);
                    finish();
                    break;
                case 2:
                    setErrorTxt(msg.getData().getString("message"));
                    sure.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 网络请求数据
     */
    public void getData() {
        // A fresh Message and Bundle for each request; they are final so the callback can fill
        // them in.
        final Message msg = new Message();
        final Bundle data = new Bundle();
        String url = C.addVehInsureInfo;
        HashMap<String, String> param = new HashMap<>();
        // insureId goes only with edit and delete requests, since an added record has none yet.
        if(type!=1){
            param.put("insureId",insureId);
        }
        param.put("opType", type+"");
        param.put("vehBindExtId", vehBindExtId);
        param.put("insureCompany", campany_id);
        param.put("insureType", xianz_id);
        param.put("buyDate", add_time.getText().toString());
        param.put("endDate",endTime);
        param.put("limitMoney", baoe.getText().toString());
        param.put("insureCostl", baofei.getText().toString());
        MyHttpRequest.getDefault().postRequestCompat(CarInsuranceAddActivity.this, url, param, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject jo=new JSONObject(s);
                // The reply must be JSON with a boolean "isSuccess"; when it is false, the
                // "message" string is shown to the user.
                if(jo.getBoolean("isSuccess")){
                    msg.what = 1;
                    data.putString("message", "保存成功");
                    msg.setData(data);
                }else{
                    msg.what = 2;
                    data.putString("message", jo.getString("message"));
                    msg.setData(data);
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String message) {
                msg.what = 2;
                data.putString("message", message);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras read are "dicId" as the id, "choice" as the list index and "title" as the
        // display text; result code 1 fills the company and 2 fills the insurance type.
        switch (resultCode) {
            case 1:
                campany_id = data.getStringExtra("dicId");
                campany_choice = data.getIntExtra("choice", -1);
                campany.setText(data.getStringExtra("title"));
                campany.setTextColor(getResources().getColor(R.color.title_bar_txt));
                changeUI();
                break;

            case 2:
                xianz_choice = data.getIntExtra("choice", -1);
                xianz_id = data.getStringExtra("dicId");
                xianz.setText(data.getStringExtra("title"));
                xianz.setTextColor(getResources().getColor(R.color.title_bar_txt));
                changeUI();
                break;
            default:
                break;
        }
    }

}
