/*
 * Adds a new delivery address or edits an existing one, depending on the type extra; "1", or no
 * extra at all, means add. In edit mode init fills the form from the jsonStr extra. The region is
 * chosen in CitySelect1Activity and comes back through onActivityResult as a
 * province|city|district string kept in addressStr. Saving validates the form, disables the save
 * button and posts the fields as JSON with busiType set to the mode. Deleting asks for
 * confirmation and is refused for a default address. A successful save or delete sets result code
 * 1 and finishes the screen.
 */
package com.renvalia.shop.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.widgets.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 新加/编辑收货地址
public class ShoppingAddressEdit extends BaseActivity {
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.shopping_address_edit_name)
    ClearableEditText shoppingAddressEditName;
    @BindView(R.id.shopping_address_edit_phone)
    ClearableEditText shoppingAddressEditPhone;
    @BindView(R.id.shopping_address_edit_address_choice)
    TextView shoppingAddressEditAddressChoice;
    @BindView(R.id.shopping_address_edit_address_info)
    ClearableEditText shoppingAddressEditAddressInfo;
    @BindView(R.id.shopping_address_default_iv)
    ImageView shoppingAddressDefaultIv;
    @BindView(R.id.shopping_address_delele)
    TextView shoppingAddressDelele;
    /**
     * Appended to the delete URL, and sent with a save only when it is non-empty.
     */
    private String id = "";
    /**
     * Taken from the loaded address and sent back unchanged; it stays empty when adding an
     * address.
     */
    private String post = "";
    /**
     * The same value is sent as busiType when saving.
     */
    private String tag = "1";//1:表示新增  其他:表示编辑
    /**
     * Flipped by the default row and read before a delete is allowed.
     */
    private String ifDefault = "0";//0:否，1:是

    private String name;
    private String mobile;
    private String area;
    private String detailAddress;
    /**
     * Keeps the region with | separators, and it is what a save sends as area. The choice view
     * shows the same parts on separate lines instead.
     */
    private String addressStr = "";
    private City city = new City();
    @BindView(R.id.shopping_address_default)
    LinearLayout shoppingAddressDefault;
    /**
     * True only when the loaded address was already the default. It locks the default toggle so an
     * existing default cannot be unset on this screen.
     */
    private boolean defaultAddress = false;
    private JSONObject objectData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_address_edit);
        ButterKnife.bind(this);
        initState();
        init();
    }

    /**
     * Describe  界面初始化
     */
    private void init() {
        // Without this extra, tag keeps "1" and the screen opens in add mode.
        if (getIntent().hasExtra("type")) {
            tag = getIntent().getStringExtra("type");
        }
        commonRightTxt.setVisibility(View.VISIBLE);
        commonRightTxt.setText("保存");
        commonRightTxt.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
        // Any value other than "1" is treated as edit mode and shows the delete button.
        if ("1".equals(tag)) {
            commonTitleTxt.setText("添加收货地址");
            shoppingAddressDelele.setVisibility(View.GONE);
        } else {
            commonTitleTxt.setText("编辑收货地址");
            shoppingAddressDelele.setVisibility(View.VISIBLE);

            try {
                // When jsonStr is present, the id read here is overwritten by the JSON's own id.
                id = getIntent().getStringExtra("id");
                // 编辑    并且传了参数收货地址过来
                if (getIntent().hasExtra("jsonStr")) {
                    // JSONObject.getString throws when a key is missing, so each of id, post,
                    // ifDefault, name, mobile, area and detailAddress must be present. The first
                    // missing key stops the filling of every field after it.
                    objectData = new JSONObject(getIntent().getStringExtra("jsonStr"));
                    id = objectData.getString("id");
                    post = objectData.getString("post");
                    // An empty ifDefault keeps the initial "0".
                    if (!"".equals(objectData.getString("ifDefault"))) {
                        ifDefault = objectData.getString("ifDefault");
                    }
                    // Only "1" marks the address as default, which also sets defaultAddress and
                    // locks the toggle.
                    if ("1".equals(objectData.getString("ifDefault"))) {
                        defaultAddress = true;
                        shoppingAddressDefaultIv.setBackgroundResource(R.drawable.choosed_black_36);
                    } else {
                        shoppingAddressDefaultIv.setBackgroundResource(R.drawable.unchoosed_green_36);
                    }

                    if (!"".equals(objectData.getString("name"))) {
                        shoppingAddressEditName.setText(objectData.getString("name"));
                        //让EditText失去焦点
                        shoppingAddressEditName.requestFocus();
                        shoppingAddressEditName.clearFocus();
                    }
                    if (!"".equals(objectData.getString("mobile"))) {
                        shoppingAddressEditPhone.setText(objectData.getString("mobile"));
                        shoppingAddressEditPhone.requestFocus();
                        shoppingAddressEditPhone.clearFocus();
                    }
                    if (!"".equals(objectData.getString("area"))) {
                        addressStr = objectData.getString("area");
                        // split takes a regular expression, so the pipe has to be escaped. For
                        // example, "P|C|D" gives three parts shown as P, C and D on separate
                        // lines, while addressStr keeps the piped form for saving.
                        String[] address = addressStr.split("\\|");
                        String
                                adressEditSet = "";
                        for (int i = 0; i < address.length; i++) {
                            if (i != 0) {
                                adressEditSet = adressEditSet + "\n";
                            }
                            adressEditSet = adressEditSet + address[i];
                        }
                        shoppingAddressEditAddressChoice.setText(adressEditSet);
                        shoppingAddressEditAddressChoice.setTextColor(Color.parseColor("#222227"));
                    }
                    if (!"".equals(objectData.getString("detailAddress"))) {
                        shoppingAddressEditAddressInfo.setText(objectData.getString("detailAddress"));
                        shoppingAddressEditAddressInfo.requestFocus();
                        shoppingAddressEditAddressInfo.clearFocus();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Describe  删除提示框
     */
    private void deleteDialog() {
        final Dialog alertDialog = new Dialog(mContext, R.style.RoundDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        TextView cancel = view.findViewById(R.id.address_dialog_cancel);
        TextView delete = view.findViewById(R.id.address_dialog_delete);
        alertDialog.getWindow().setContentView(view);
        int width = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // On a screen 1080 pixels wide this gives 864 pixels, and the height wraps the content.
        lp.width = (int) (width * 0.80); // 宽度为屏幕宽度的80%

        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Touches outside the dialog do not close it, but a tap on any part of the inflated layout
        // not taken by the two buttons does, through the root view's listener.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.show();

        // The dialog is dismissed before the request starts, so it is gone whatever the request's
        // outcome.
        delete.setOnClickListener(v -> {
            alertDialog.dismiss();
            deleteData();
        });

        cancel.setOnClickListener(v -> alertDialog.dismiss());

        view.setOnClickListener(v -> alertDialog.dismiss());

    }


    /**
     * Describe  删除
     */
    private void deleteData() {
        //删除接口
        String url = C.deleteAddress + "/" + MySharedData.sharedata_ReadString(this, "cardid") + "/" + id;
        // The member id stored under "cardid" and the address id are the last two path segments,
        // and the params argument is null.
        MyHttpRequest.getDefault().postRequestCompat(this, url, null, true,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success the caller receives result code 1 and the screen closes. On
                        // failure only the server's message is shown and the screen stays open.
                        if (jsonObject.getBoolean("isSuccess")) {
                            MyToast.show("删除成功");
                            setResult(1);
                            finish();
                        } else {
                            MyToast.show(jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Describe  提交数据
     */
    private void submitData() {
        // Name, phone and detail address are read as currently typed; area and post come from
        // fields set earlier by init or the city picker.
        Map<String, String> params = new HashMap<>();
        //会员id
        params.put("memberid", MySharedData.sharedata_ReadString(this, "cardid"));
        //收货人
        params.put("name", shoppingAddressEditName.getText().toString());
        //手机号
        params.put("mobile", shoppingAddressEditPhone.getText().toString());

        //选择地点
        params.put("area", addressStr);
        //详细地址信息
        params.put("detailAddress", shoppingAddressEditAddressInfo.getText().toString());
        // 邮政编码
        params.put("post", post);
        //是否为默认地址
        params.put("ifDefault", ifDefault);
        // A new address therefore carries no id key.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        String url = C.addOrUpdateAddres;
        HashMap<String, String> operate = new HashMap<>();
        // busiType carries the mode, "1" for add or the incoming type for edit, and jsonDoc
        // carries the params serialized as one JSON string.
        operate.put("busiType", tag);
        operate.put("jsonDoc", XJson.mapToJsonObj(params));
        KLog.i(XJson.mapToJsonObj(params));

        MyHttpRequest.getDefault().postRequestCompat(this, url, operate, true,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("isSuccess")) {
                            // Every outcome (success, failure or error) makes save clickable
                            // again, undoing the setClickable(false) made before the request.
                            commonRightTxt.setClickable(true);
                            MyToast.t(ShoppingAddressEdit.this, jsonObject.getString("message"));
                            setResult(1);
                            finish();
                        } else {
                            commonRightTxt.setClickable(true);
                            MyToast.t(ShoppingAddressEdit.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        commonRightTxt.setClickable(true);
                        MyToast.t(ShoppingAddressEdit.this, msg);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 8 is treated as a city choice; the request code is not consulted.
        if (resultCode == 8) {//选择城市
            city = data.getParcelableExtra("city");
            // An empty province leaves the previous region unchanged. For example, province P,
            // city C and district D give addressStr "P|C|D" and a three-line display.
            if (!"".equals(city.getProvince())) {
                addressStr = city.getProvince() + "|" + city.getCity() + "|" + city.getDistrict();
                shoppingAddressEditAddressChoice.setText(city.getProvince() + "\n" + city.getCity() + "\n" + city.getDistrict());
            }
        }
    }


    @OnClick({R.id.common_title_back, R.id.shopping_address_delele, R.id.common_right_txt, R.id.shopping_address_default, R.id.shopping_address_edit_address_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                ShoppingAddressEdit.this.finish();
                break;
            case R.id.shopping_address_delele://删除当前地址
                // The check reads ifDefault, so an address toggled to default on this screen also
                // cannot be deleted.
                if ("1".equals(ifDefault)) {
                    MyToast.t(this, "不能删除默认地址");
                } else {
                    deleteDialog();
                }
                break;
            case R.id.common_right_txt://保存/更改数据方法
                // The checks run in order and stop at the first failure: name, phone through
                // InfoCheckClass.checkPhone, region and detail address. The region check reads the
                // choice view's text, not addressStr.
                if (Tools.isNull(shoppingAddressEditName.getText().toString())) {
                    MyToast.t(this, "请填写正确的收货人");
                    return;
                }
                if (!InfoCheckClass.getInstance().checkPhone(shoppingAddressEditPhone.getText().toString())) {
                    MyToast.t(this, "请填写正确的手机号码");
                    return;
                }
                if (Tools.isNull(shoppingAddressEditAddressChoice.getText().toString())) {
                    MyToast.t(this, "请选择省市区");
                    return;
                }
                if (Tools.isNull(shoppingAddressEditAddressInfo.getText().toString())) {
                    MyToast.t(this, "请填写详细地址");
                    return;
                }
                // Save stays disabled until the request reports back, so a second tap cannot post
                // the form twice.
                commonRightTxt.setClickable(false);
                submitData();//提交数据
                break;
            case R.id.shopping_address_default://默认收货地址
                // If the loaded address was already the default, taps do nothing. Otherwise each
                // tap flips ifDefault between "0" and "1" and swaps the icon to match.
                if (!defaultAddress) {
                    if ("1".equals(ifDefault)) {
                        ifDefault = "0";
                        shoppingAddressDefaultIv.setBackgroundResource(R.drawable.unchoosed_green_36);
                    } else {
                        ifDefault = "1";
                        shoppingAddressDefaultIv.setBackgroundResource(R.drawable.choosed_black_36);
                    }
                }
                break;
            case R.id.shopping_address_edit_address_choice://选择收货地区
                // Started with request code 1, and the chosen region is read back in
                // onActivityResult.
                Intent intent = new Intent(this, CitySelect1Activity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }
}
