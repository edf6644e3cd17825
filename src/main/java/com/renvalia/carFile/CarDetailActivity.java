/*
 * Shows one car's details taken entirely from Intent extras: a circular image, the plate as title,
 * the model, and the year and displacement text. Back closes the page. It also holds a call that
 * posts the car's extras through CarService.gatePost and reports the outcome to mHandler. On code
 * "000", mHandler broadcasts CAR_REFRESH and closes the page; on any other code it toasts the
 * server message.
 */
package com.renvalia.carFile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.carFile.service.CarService;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RoundImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 爱车详情页
 */
public class CarDetailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout back;//返回键
    private TextView title;//标题
    private ImageView more;//更多
    private TextView name;
    private TextView pailiang;
    private RoundImageView head;
    private LoadingDialog dialog;//加载提示框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        dialog = new LoadingDialog(this);
        back = (LinearLayout) findViewById(R.id.car_detail_back);
        title = (TextView) findViewById(R.id.car_detail_title);
        more = (ImageView) findViewById(R.id.car_detail_more);
        name = (TextView) findViewById(R.id.car_detail_car_name);
        pailiang = (TextView) findViewById(R.id.car_detail_car_year_pailiang);
        head = (RoundImageView) findViewById(R.id.car_detail_car_head);
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        setData();
    }

    /**
     * 页面车辆信息展示
     */
    private void setData() {
        // The image path extra is appended to C.conUrl. home_car_default shows while loading and
        // on failure, and GlideCircleTransform crops the image to a circle.
        Glide.with(this).load(C.conUrl + getIntent().getStringExtra("imgUrl")).centerCrop().placeholder(R.drawable.home_car_default).error(R.drawable.home_car_default).transform(new GlideCircleTransform(this)).into(head);
        title.setText(getIntent().getStringExtra("carNum"));
        name.setText(getIntent().getStringExtra("model"));
        pailiang.setText(getIntent().getStringExtra("year_pailiang"));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Filled by gatePost and read by mHandler in case 2 for the error message.
     */
    private Map<String, Object> postResult = new HashMap<>();//接收返回数据

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.car_detail_back:
                //返回
                finish();
                break;
        }
    }

    /**
     * 删除车辆接口调用
     */
    private void delete() {
        //删除车辆
        String carNum = getIntent().getStringExtra("carNum");
        // Runs synchronously on the calling thread and uses this page's Intent extras.
        // carNum.substring(1) drops the first character, so "X12345" is sent as "12345"; a null or
        // empty carNum throws.
        postResult = CarService.getInstance().gatePost(this, mHandler, getIntent().getStringExtra("vehType"), //车辆类型
                getIntent().getStringExtra("brand"), //车辆品牌
                "",
                "",
                carNum.substring(1,carNum.length()),//车牌号
                "小型汽车",///车辆类型
                getIntent().getStringExtra("vehSerial"),//所属车系
                "0",
                "郑州",
                getIntent().getStringExtra("km"),//公里数
                getIntent().getStringExtra("regDate"),//注册时间
                "",
                getIntent().getStringExtra("vehBindId"), "", "", "", "");
        //数据解析
        Message msg = new Message();
        // Success means the code value equals "000"; anything else, including a missing code, goes
        // to case 2.
        if ("000".equals(postResult.get("code"))) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        mHandler.sendMessage(msg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    MyToast.t(CarDetailActivity.this, "数据处理成功");
                    Intent intent=new Intent();
                    // Broadcasts the CAR_REFRESH action so receivers registered for it can reload,
                    // then closes this page.
                    intent.setAction("CAR_REFRESH");
                    sendBroadcast(intent);
                    CarDetailActivity.this.finish();
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Toasts the server's message taken from postResult.
                    setErrorTxt((String) postResult.get("message"));
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 提示错误，弹出
     */
    private void setErrorTxt(String errorStr) {
        MyToast.t(this, errorStr);
    }
}
