/*
 * Shows a grid of feature entries and routes each tap to a native screen or to a web view that
 * receives a URL and often a title. Several entries first check whether the signed-in user is the
 * guest account, and if so they send the user to login instead. Each time the screen starts,
 * getData rereads the bound-vehicle list from shared preferences. It copies the default vehicle's
 * details into carMap, and isHaveCar records whether any vehicle is stored.
 */
package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.carFile.violation.CarViolationAgencyActivity;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.near.ui.BaiDuMapActivity;
import com.renvalia.near.ui.RoadRescueActivity;
import com.renvalia.near.ui.TmcActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.startLogin.LoginSkipUtil;
import com.renvalia.startLogin.User_login;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFunctionActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.fuction_weizhang)
    LinearLayout fuctionWeizhang;
    @BindView(R.id.fuction_shenche)
    LinearLayout fuctionShenche;
    @BindView(R.id.fuction_kaiche)
    LinearLayout fuctionKaiChe;
    @BindView(R.id.fuction_xiche)
    LinearLayout fuctionXiche;
    @BindView(R.id.fuction_baoyang)
    LinearLayout fuctionBaoyang;
    @BindView(R.id.fuction_chexian)
    LinearLayout fuctionChexian;
    @BindView(R.id.fuction_zhuanqian)
    LinearLayout fuctionZhuanqian;
    @BindView(R.id.fuction_fujinweizahng)
    LinearLayout fuctionFujinweizahng;
    @BindView(R.id.fuction_jiuyuan)
    LinearLayout fuctionJiuyuan;
    @BindView(R.id.fuction_lukuang)
    LinearLayout fuctionLukuang;
    @BindView(R.id.fuction_jiaxiao)
    LinearLayout fuctionShangjia;
    @BindView(R.id.fuction_zijia)
    LinearLayout fuctionZijia;
    @BindView(R.id.fuction_showquanshu)
    LinearLayout fuctionshouquan;
    @BindView(R.id.fuction_jiayou)
    LinearLayout fuctionJiayou;
    @BindView(R.id.fuction_chongzhi)
    LinearLayout fuctionChongzhi;
    @BindView(R.id.fuction_banka)
    LinearLayout fuctionBanka;

    /**
     * Set true once the stored vehicle list has at least one entry, even when no entry matches the
     * default bind id.
     */
    private boolean isHaveCar = false;
    /**
     * Details of the selected vehicle under this screen's own keys, for example carNum taken from
     * hphm and city from nowCity; emptied when no vehicle list is stored.
     */
    private Map<String, String> carMap = new HashMap<>();
    private String vehBindId;
    private String vehbindinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_function);
        // The title is set right after setContentView, so the bound views must already be in place
        // at this point.
        commonTitleTxt.setText("全部功能");
        initState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading in onStart rather than onCreate means preference changes made while this screen
        // was hidden are picked up each time it becomes visible.
        getData();
    }

    private void getData() {
        // The fields are reset first so that values from an earlier start do not survive if the
        // stored data is now missing.
        vehBindId = "";
        vehbindinfo = "";
        isHaveCar = false;
        vehBindId = MySharedData.sharedata_ReadString(this, "defaultBindId");
        vehbindinfo = MySharedData.sharedata_ReadString(this, "vehbindinfo");
        // An empty or missing vehbindinfo goes to the final else branch, which clears carMap and
        // marks that no car is bound.
        if (!TextUtils.isEmpty(vehbindinfo)) {
            JSONArray array = null;
            try {
                array = new JSONArray(vehbindinfo);
                if (array.length() > 0) {
                    isHaveCar = true;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Picks the entry whose bindId equals the stored default, or the first
                        // entry when no default is stored. For example, with entries A and B and
                        // default "B", B is chosen; with no default, A is chosen. carMap is
                        // cleared before each fill, so if several entries match, the last one
                        // wins.
                        if (vehBindId.equals(object.getString("bindId"))
                                || (TextUtils.isEmpty(vehBindId) && i == 0)) {
                            carMap.clear();
                            carMap.put("imgUrl", object.getString("imgUrl"));
                            carMap.put("model", object.getString("model"));
                            carMap.put("year", object.getString("year"));
                            carMap.put("vehBindId", object.getString("bindId"));
                            carMap.put("vehBindExtId", object.getString("vehBindExtId"));
                            carMap.put("carNum", object.getString("hphm"));
                            carMap.put("regDate", object.getString("regDate"));
                            carMap.put("city", object.getString("nowCity"));
                            carMap.put("km", object.getString("driveKm"));
                            carMap.put("brand", object.getString("brand"));
                            carMap.put("vehSerial", object.getString("clsbh"));
                            carMap.put("vehType", object.getString("hpzl"));
                            // Joins the brand name and model with one space, so "X" and "Y" become
                            // "X Y".
                            carMap.put("cartype", object.getString("brandName") + " " + object.getString("model"));
                            String pkgs = "";
                            // pkgs is itself a JSON array held as a string. Its items are joined
                            // with "_", so ["a","b","c"] becomes "a_b_c", and an empty array gives
                            // "".
                            JSONArray pkgs_jsonArray = new JSONArray(object.getString("pkgs"));
                            for (int j = 0; j < pkgs_jsonArray.length(); j++) {
                                if (j == pkgs_jsonArray.length() - 1) {
                                    pkgs += pkgs_jsonArray.getString(j);
                                } else {
                                    pkgs += pkgs_jsonArray.getString(j) + "_";
                                }
                            }
                            carMap.put("pkgs", pkgs);
                        }
                    }
                } else {
                    carMap.clear();
                    isHaveCar = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            carMap.clear();
            isHaveCar = false;
        }
    }


    @OnClick({R.id.common_title_back, R.id.fuction_weizhang, R.id.fuction_shenche,
            R.id.fuction_kaiche, R.id.fuction_xiche, R.id.fuction_baoyang, R.id.fuction_chexian, R.id.fuction_zhuanqian,
            R.id.fuction_fujinweizahng, R.id.fuction_jiuyuan, R.id.fuction_lukuang, R.id.fuction_jiaxiao, R.id.fuction_zijia, R.id.fuction_showquanshu,
            R.id.fuction_jiayou, R.id.fuction_chongzhi, R.id.fuction_banka})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.fuction_weizhang:
                // the guest account is sent to login instead
                if ("visitor@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(AllFunctionActivity.this);
                } else {
                    Intent intent = new Intent(AllFunctionActivity.this, CarViolationAgencyActivity.class);
                    startActivity(intent);
                }
                break;
            // The shenche, xiche, baoyang and jiaxiao entries share the base C.labelJustWeb and
            // differ only in the menuType parameter appended to it; none of them passes a title.
            case R.id.fuction_shenche:
                Intent intent = new Intent(this, WebCommonActivity.class);
                intent.putExtra("url", C.labelJustWeb + "menuType=shenche");
                startActivity(intent);
                break;
            case R.id.fuction_kaiche:
                // The static flag WXApplication.isDrive chooses between the drive screen, when
                // set, and the drive data screen.
                if (WXApplication.isDrive) {
                    Intent intent1 = new Intent(this, DriveActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(this, DriveDataActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.fuction_xiche:
                Intent intent3 = new Intent(this, WebCommonActivity.class);
                intent3.putExtra("url", C.labelJustWeb + "menuType=xiche");
                startActivity(intent3);
                break;
            case R.id.fuction_baoyang:
                Intent intent4 = new Intent(this, WebCommonActivity.class);
                intent4.putExtra("url", C.labelJustWeb + "menuType=weibao");
                startActivity(intent4);
                break;
            case R.id.fuction_chexian:
                Intent intent5 = new Intent(this, WebCommonActivity.class);
                // The insurance page uses its own address from C and passes a fixed title.
                intent5.putExtra("url", C.carInsuranceIndrouce);
                intent5.putExtra("title", "车险");
                startActivity(intent5);
                break;
            case R.id.fuction_zhuanqian:
                // Same guest check as for the violation entry. A signed-in user gets the partner
                // page, whose URL carries memberId from the stored "cardid" and phone from the
                // user-info key "mobild", both concatenated in without encoding.
                if ("visitor@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(AllFunctionActivity.this);
                } else {
                    Intent intent6 = new Intent(this, WebCommonActivity.class);
                    intent6.putExtra("url", C.webUrl + "/webApp/partner/partnerIndex?memberId=" +
                            MySharedData.sharedata_ReadString(this, "cardid") + "&phone="
                            + UserInfoService.getInstance(this).getUserInfoById("mobild"));
                    intent6.putExtra("title", "安驰合伙人");
                    startActivity(intent6);
                }
                break;
            case R.id.fuction_fujinweizahng:
                // The map, rescue and traffic entries open native screens with no extras and no
                // guest check.
                Intent intent7 = new Intent(this, BaiDuMapActivity.class);
                startActivity(intent7);
                break;
            case R.id.fuction_jiuyuan:
                Intent intent8 = new Intent(this, RoadRescueActivity.class);
                startActivity(intent8);
                break;
            case R.id.fuction_lukuang:
                Intent intent9 = new Intent(this, TmcActivity.class);
                startActivity(intent9);
                break;
            case R.id.fuction_jiaxiao:
                Intent intent10 = new Intent(this, WebCommonActivity.class);
                intent10.putExtra("url", C.labelJustWeb + "menuType=jiakao");
                startActivity(intent10);
                break;
            case R.id.fuction_zijia:
                Intent intent11 = new Intent(this, WebCommonActivity.class);
                // The fixed address goes in as written, together with the title, the thirdShare
                // flag and the content text as extras.
                intent11.putExtra("url", "http://selfdrive.example?");
                intent11.putExtra("title", "自驾游");
                intent11.putExtra("thirdShare", true);
                intent11.putExtra("content", "安驰车服带你低价玩遍大江南北");
                startActivity(intent11);
                break;
            case R.id.fuction_showquanshu:
                Intent intent12 = new Intent(this, WebCommonActivity.class);
                intent12.putExtra("url", C.authBook);
                intent12.putExtra("title", "领取授权书");
                startActivity(intent12);
                break;
            case R.id.fuction_jiayou:
                // Guests go to login; other users open the oil screen directly.
                if ("visitor@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(AllFunctionActivity.this);
                } else {
                    Intent intent13 = new Intent(this, OilSaveActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.id.fuction_chongzhi:
                if ("visitor@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(AllFunctionActivity.this);
                }
                break;
            case R.id.fuction_banka:
                if ("visitor@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    // Unlike the other guarded entries, a guest here opens User_login directly
                    // rather than going through LoginSkipUtil.
                    Intent intent14 = new Intent(this, User_login.class);
                    startActivity(intent14);
                }else {
                    Intent intent14 = new Intent(this, WebCommonActivity.class);
                    // Signed-in users get the online card page from C, with no title extra.
                    intent14.putExtra("url", C.onLineBanka);
                    startActivity(intent14);
                }
                break;
        }
    }
}
