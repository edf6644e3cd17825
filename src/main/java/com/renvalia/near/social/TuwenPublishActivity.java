/*
 * Hosts a screen for composing and publishing a text post with up to eight photos, in one of four
 * categories picked by the "type" extra. Photos from the camera or gallery go into two parallel
 * lists: urls drives the thumbnail grid and ends in a short placeholder that shows an add tile,
 * and files holds the compressed images that will be uploaded. Publishing is a two-step chain.
 * check() first sends the text for a server-side content check, and only a passing result leads to
 * uploadImg(), which posts a multipart form. The isUpload flag blocks repeated taps while that
 * chain is running.
 */
package com.renvalia.near.social;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.GPSHelperClass;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UriToPathUtil;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;
import com.renvalia.shop.ui.WebViewDemo;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all compose state in fields shared by the click handler, the grid adapter, the
 * activity-result handler and the upload callbacks.
 */
public class TuwenPublishActivity extends BaseActivity {


    @BindView(R.id.common_title_back)
    LinearLayout back;
    @BindView(R.id.common_title_txt)
    TextView title;
    @BindView(R.id.common_right_txt)
    TextView guize;

    @BindView(R.id.tuwen_one_ll)
    LinearLayout tuwenOneLl;
    @BindView(R.id.tuwen_one_tv)
    TextView tuwenOneTv;
    @BindView(R.id.tuwen_one_sj)
    ImageView tuwenOneSj;
    @BindView(R.id.tuwen_two_ll)
    LinearLayout tuwenTwoLl;
    @BindView(R.id.tuwen_two_tv)
    TextView tuwenTwoTv;
    @BindView(R.id.tuwen_two_sj)
    ImageView tuwenTwoSj;
    @BindView(R.id.tuwen_three_ll)
    LinearLayout tuwenThreeLl;
    @BindView(R.id.tuwen_three_tv)
    TextView tuwenThreeTv;
    @BindView(R.id.tuwen_three_sj)
    ImageView tuwenThreeSj;
    @BindView(R.id.tuwen_shijian_ll)
    LinearLayout tuwenShijianLl;
    @BindView(R.id.tuwen_shijian_line)
    LinearLayout tuwenShijianLine;

    @BindView(R.id.tuwen_one_iv)
    ImageView tuwenOneIv;
    @BindView(R.id.tuwen_two_iv)
    ImageView tuwenTwoIv;
    @BindView(R.id.tuwen_three_iv)
    ImageView tuwenThreeIv;
    @BindView(R.id.tuwen_content)
    EditText content;

    @BindView(R.id.tuwen_publish_gd)
    MyGridView gridView;
    private GridAdapter gridAdapter;

    @BindView(R.id.tuwen_vocie_choice)
    ImageView choice;
    @BindView(R.id.tuwen_vocie_xieyi)
    TextView xieyi;

    @BindView(R.id.tuwen_publish_sure)
    LinearLayout sure;
    @BindView(R.id.tuwen_bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.tuwen_bottom_paizhao)
    TextView paizhao;
    @BindView(R.id.tuwen_bottom_xiangce)
    TextView xiangce;
    @BindView(R.id.tuwen_bottom_cancle)
    TextView cancle;
    /**
     * Shown modally during the multipart upload, and dismissed in both upload callbacks and again
     * in onDestroy if it is still showing.
     */
    LoadingDialog dialog;
    /**
     * Upload sources, kept in the same order as the photo entries in urls. An entry becomes null
     * when its compression fails, and uploadImg skips null entries.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Grid data. It starts as ["1"], a placeholder shorter than four characters that getView draws
     * as the add tile; real photo paths are inserted in front of it.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Whether the user-agreement checkbox is ticked. It starts ticked, and publishing is refused
     * while it is false.
     */
    private boolean ischoice = true;
    private String type = "1";//1表示热聊  2表示拥堵  3表示事故  4表示交警
    /**
     * Target file for the camera capture. It is kept in the saved state, so the result can still
     * be matched after the activity is recreated.
     */
    private Uri imageUri;
    /**
     * Sub-category chosen among the three option tiles, 1 to 3. It stays 0 only for type "1",
     * where the tiles are hidden.
     */
    private int classType = 0;
    /**
     * When this is 1, a successful publish opens SocialHomeActivity before the screen closes.
     */
    private int tag = 0;
    /**
     * Re-entry guard for publishing. It is set on the publish tap and cleared on every failure
     * path of check() and in both upload callbacks.
     */
    private boolean isUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are inflated and bound before super.onCreate, so any field marked @BindView is
        // already set when the base class's onCreate runs.
        setContentView(R.layout.near_social_tuwen_publish);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Restores the pending camera target after a process or configuration restart, so
        // onActivityResult can still find the captured file.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        dialog = new LoadingDialog(this);
        // This replaces the "1" default. If the extra is missing, type becomes null and init
        // treats the screen as a non-"1" category.
        type = getIntent().getStringExtra("type");//1表示热聊  2表示拥堵  3表示事故  4表示交警
        tag = getIntent().getIntExtra("tag", 0);
        // A process-wide flag that stays true from here until onDestroy.
        WXApplication.isPublish = true;
        initState();
        init();
        // isNeedCheck is still true when onCreate runs, so the permission request is always made
        // on creation.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
        getLocationInfo();
    }


    /**
     * 获取位置信息
     */
    private void getLocationInfo() {
        //获取经纬度
        try {
            // Location startup failures are only logged. The upload later reads the coordinates
            // and address from shared preferences instead of from this call.
            GPSHelperClass.getInstance(this).GPSStart();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Location, storage and camera permissions: storage for gallery paths and compressed files,
     * and the camera for taking photos.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,//定位
            Manifest.permission.ACCESS_COARSE_LOCATION,//定位
            Manifest.permission.READ_EXTERNAL_STORAGE,//读文件
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写文件
            Manifest.permission.CAMERA//相机
    };

    private boolean isNeedCheck = true;

    /**
     * 申请尚未授予的权限
     */
    private void checkPermissions(String... permissions) {
        // Only permissions that are missing, or that the system suggests explaining, are
        // requested; if the list is empty, no dialog appears.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (needRequestPermissonList != null && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission counts as needing a request when it is not granted, or when it is
            // granted but shouldShowRequestPermissionRationale still returns true.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array, for example from an interrupted request, leaves b true, so
        // no missing-permission dialog is shown.
        boolean b = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * The single request code used for the permission request. onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Any one denied permission triggers the dialog. Both dialog buttons then close this
            // screen.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示缺失权限提示
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需照相、存储权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
                finish();
            }
        });
        // Not cancelable, so the user must pick a button. Either choice finishes the activity and
        // so leaves no way back into the screen without the permissions.
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme URI opens this app's own details page in system settings, where
        // the user can grant permissions by hand.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    private void init() {
        guize.setText("发布规则");
        guize.setVisibility(View.VISIBLE);
        // Every type other than "1" shows the three option tiles and preselects the first one, so
        // classType is 1 unless the user picks another.
        if (!"1".equals(type)) {
            tuwenShijianLl.setVisibility(View.VISIBLE);
            tuwenShijianLine.setVisibility(View.VISIBLE);
            classType = 1;
            setSelect(1);
        }
        // Types "2" to "4" relabel the three shared tiles and swap their icons, while type "1"
        // keeps the layout defaults. Any other value gets the tiles but no title.
        if ("1".equals(type)) {
            title.setText("发布热聊");
        } else if ("2".equals(type)) {
            title.setText("发布拥堵");
            tuwenOneTv.setText("中等");
            tuwenTwoTv.setText("严重");
            tuwenThreeTv.setText("不动");
            tuwenOneIv.setBackgroundResource(R.drawable.fabu_police_zhong);
            tuwenTwoIv.setBackgroundResource(R.drawable.fabu_police_yanzhong);
            tuwenThreeIv.setBackgroundResource(R.drawable.fabu_police_budong);
        } else if ("3".equals(type)) {
            title.setText("发布事故");
            tuwenOneTv.setText("轻微");
            tuwenTwoTv.setText("中等");
            tuwenThreeTv.setText("严重");
            tuwenOneIv.setBackgroundResource(R.drawable.fabu_shigu_qingwei);
            tuwenTwoIv.setBackgroundResource(R.drawable.fabu_shigu_zhongdeng);
            tuwenThreeIv.setBackgroundResource(R.drawable.fabu_shigu_yanzhong);
        } else if ("4".equals(type)) {
            title.setText("发布交警");
            tuwenOneTv.setText("查酒");
            tuwenTwoTv.setText("查车");
            tuwenThreeTv.setText("隐藏");
            tuwenOneIv.setBackgroundResource(R.drawable.fabu_police_jiu);
            tuwenTwoIv.setBackgroundResource(R.drawable.fabu_police_car);
            tuwenThreeIv.setBackgroundResource(R.drawable.fabu_police_yincang);
        }
        // Seeds the add-tile placeholder, so the grid shows a single add tile before any photo is
        // chosen.
        urls.add("1");
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the button background changes here. The actual empty-text check is repeated
                // when the publish button is tapped.
                if (editable.length() > 0) {
                    sure.setBackgroundResource(R.drawable.bg_btn_green_702);
                } else {
                    sure.setBackgroundResource(R.drawable.bg_btn_grey_702);
                }
            }
        });
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt, R.id.tuwen_one_ll, R.id.tuwen_two_ll, R.id.tuwen_three_ll,
            R.id.tuwen_vocie_choice, R.id.tuwen_vocie_xieyi, R.id.tuwen_publish_sure, R.id.tuwen_bottom_ll, R.id.tuwen_bottom_paizhao,
            R.id.tuwen_bottom_xiangce, R.id.tuwen_bottom_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                Intent intent = new Intent(this, WebViewDemo.class);
                // Opens the publishing rules page, passing its name through the "htmlName" extra.
                intent.putExtra("htmlName", C.fabuGuize);
                startActivity(intent);
                break;
            case R.id.tuwen_one_ll:
                classType = 1;
                setSelect(1);
                break;
            case R.id.tuwen_two_ll:
                classType = 2;
                setSelect(2);
                break;
            case R.id.tuwen_three_ll:
                classType = 3;
                setSelect(3);
                break;
            case R.id.tuwen_vocie_choice:
                // Toggles agreement consent and swaps the checkbox image to match the new state.
                if (ischoice) {
                    ischoice = false;
                    choice.setBackgroundResource(R.drawable.unchoosed_grey_30);
                } else {
                    ischoice = true;
                    choice.setBackgroundResource(R.drawable.social_choosed_grey_30);
                }
                break;
            case R.id.tuwen_vocie_xieyi:
                Intent intent1 = new Intent(this, ShowGoodsInfoWebView.class);//用户服务协议
                intent1.putExtra("url", C.webUrl + "/webApp/staticHtml/userServicesAgreement");
                // Started for a result. A result code of 1 from that page is treated in
                // onActivityResult as the user accepting the agreement.
                startActivityForResult(intent1, 1);
                break;
            case R.id.tuwen_publish_sure:
                // Checks are run in order: empty text, then missing consent, then an upload
                // already running. Only when all three pass is check() called.
                if (content.getText().toString().length() == 0) {
                    MyToast.t(this, "请输入发布内容");
                    return;
                }
                if (!ischoice) {
                    MyToast.t(this, "请先同意示例应用用户服务协议");
                    return;
                }
                // Taps while a check or upload is in progress are ignored, until a callback clears
                // isUpload again.
                if (!isUpload) {
                    isUpload = true;
                    check();
                }
                break;
            case R.id.tuwen_bottom_ll:
                bottom_ll.setVisibility(View.GONE);
                break;
            case R.id.tuwen_bottom_paizhao:
                imageUri = null;
                // A new timestamp-named PNG in external storage root for each capture, e.g.
                // 1700000000000.png, so earlier captures are not overwritten.
                imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png"));
                Intent intents = new Intent();
                intents.setAction("android.media.action.IMAGE_CAPTURE");
                // "output" is the key of MediaStore.EXTRA_OUTPUT, which tells the camera app to
                // write the full image to imageUri rather than return a thumbnail.
                intents.putExtra("output", imageUri);
                startActivityForResult(intents, REQUEST_CODE_CAPTURE_CAMEIA);
                bottom_ll.setVisibility(View.GONE);
                break;
            case R.id.tuwen_bottom_xiangce:
                Intent intents1 = new Intent(Intent.ACTION_PICK);
                intents1.setType("image/*");
                startActivityForResult(intents1, REQUEST_CODE_PICK_IMAGE);
                bottom_ll.setVisibility(View.GONE);
                break;
            case R.id.tuwen_bottom_cancle:
                bottom_ll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    private void setSelect(int classType) {
        // Walks children 0 to 4 of the tile row and skips the odd indices 1 and 3, so only the
        // three option layouts at 0, 2 and 4 are styled.
        for (int i = 0; i < 5; i++) {
            if (i % 2 != 1) {
                LinearLayout rel = (LinearLayout) tuwenShijianLl.getChildAt(i);
                TextView tv = (TextView) rel.getChildAt(2);
                TextPaint paint = tv.getPaint();
                // Maps child index to option number with i / 2. For example, classType 2 gives 2 -
                // 1 = 1, which matches only i = 2, so the middle tile becomes selected and bold.
                if (i / 2 == (classType - 1)) {
                    rel.setBackgroundResource(R.drawable.social_publish_bg);
                    rel.getChildAt(0).setVisibility(View.VISIBLE);
                    tv.setSelected(true);
                    paint.setFakeBoldText(true);
                } else {
                    rel.setBackgroundResource(R.color.white);
                    rel.getChildAt(0).setVisibility(View.INVISIBLE);
                    tv.setSelected(false);
                    paint.setFakeBoldText(false);
                }
            }
        }
    }


    private void check() {
        // The server checks the text for banned words before any image is uploaded, so rejected
        // posts never send their photos.
        String url = C.socialCheck;
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", content.getText().toString());
        MyHttpUtils.getInstance().post(this, true, false, url, map, new MyHttpUtils.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A "pass" of false in resultData means sensitive words were found. In that
                    // case no upload happens and the guard is released so the user can edit and
                    // retry.
                    if (jsonObject.getBoolean("isSuccess")) {
                        if (jsonObject.getJSONObject("resultData").getBoolean("pass")) {
                            // From here isUpload stays true until one of the OkHttp callbacks in
                            // uploadImg runs.
                            uploadImg();
                        } else {
                            MyToast.t(TuwenPublishActivity.this, "内容中有敏感词汇，请重新编写");
                            isUpload = false;
                        }
                    } else {
                        MyToast.t(TuwenPublishActivity.this, jsonObject.getString("message"));
                        isUpload = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isUpload = false;
                }
            }

            @Override
            public void onFail(String result) {
                // Network failures of the check show nothing. They only release the guard so the
                // user can tap publish again.
                isUpload = false;
            }
        });
    }

    private void uploadImg() {
        // The dialog is made non-cancelable so it cannot be dismissed while the request is
        // running; only the callbacks close it.
        dialog.show();
        dialog.setCancelable(false);
        String city = MySharedData.sharedata_ReadString(this, "city");
        String area = MySharedData.sharedata_ReadString(this, "Direction");
        String province = MySharedData.sharedata_ReadString(this, "province");
        String address = MySharedData.sharedata_ReadString(this, "address");
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("userId", MySharedData.sharedata_ReadString(this, "cardid"));
        multipartBodyBuilder.addFormDataPart("latitude", MySharedData.sharedata_ReadString(this, "lat_"));
        multipartBodyBuilder.addFormDataPart("longitude", MySharedData.sharedata_ReadString(this, "lon_"));
        multipartBodyBuilder.addFormDataPart("city", city);
        multipartBodyBuilder.addFormDataPart("area", area);
        // The address field joins province, city, area and the stored street address with commas,
        // for example "P,C,A,street".
        multipartBodyBuilder.addFormDataPart("address", province + "," + city + "," + area + "," + address);
        multipartBodyBuilder.addFormDataPart("content", content.getText().toString());
        // Type "1" always sends category "1". Other types join the type string and the option
        // number, for example type "3" with option 2 sends "32".
        if (classType == 0) {
            multipartBodyBuilder.addFormDataPart("categoryId", "1");
        } else {
            multipartBodyBuilder.addFormDataPart("categoryId", type + classType);
        }
        // Each non-null compressed file is added as an "images" part. Entries set to null after a
        // failed compression are silently left out.
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    multipartBodyBuilder.addFormDataPart("images", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
                }
            }
        } else {
            multipartBodyBuilder.addFormDataPart("images", "");
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(C.socialPublishTuwen);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        // enqueue runs the request asynchronously, and the callbacks run on an OkHttp worker
        // thread rather than the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
                isUpload = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                dialog.dismiss();
                // The guard is released before the response is parsed, so a non-2xx response or a
                // parse error also allows another attempt.
                isUpload = false;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("isSuccess")) {
                            MyToast.t(TuwenPublishActivity.this, "发布成功");
                            // On success the screen always finishes. Only callers that pass tag 1
                            // also get SocialHomeActivity opened first.
                            if (tag == 1) {
                                Intent intent = new Intent(TuwenPublishActivity.this, SocialHomeActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            MyToast.t(TuwenPublishActivity.this, jsonObject.getString("message"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Shows the urls list as thumbnails, with the last short entry drawn as the add tile, and
     * handles delete and add taps.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter() {
            inflater = LayoutInflater.from(TuwenPublishActivity.this);
        }

        @Override
        public int getCount() {
            // The count includes the add-tile placeholder when it is present, so eight photos give
            // 8 and three photos give 4.
            return urls.size();
        }

        @Override
        public String getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GridAdapter.ViewHolder holder;
            // Recycled cells reuse their ViewHolder, so findViewById runs only when a cell is
            // first inflated.
            if (convertView == null) {
                holder = new GridAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.near_social_tuwen_publish_item, parent, false);
                holder.iv_rel = (RelativeLayout) convertView .findViewById(R.id.tuwen_item_rel);
                holder.iv = (ImageView) convertView
                        .findViewById(R.id.tuwen_item_iv);
                holder.delete = (ImageView) convertView.findViewById(R.id.tuwen_item_delete);
                holder.add = (ImageView) convertView.findViewById(R.id.tuwen_item_add);
                convertView.setTag(holder);
            } else {
                holder = (GridAdapter.ViewHolder) convertView.getTag();
            }
            // Only the last entry can be the add tile, and only if it is shorter than four
            // characters, like "1" or "url". A real file path is always longer.
            if (position == urls.size() - 1 && (urls.get(position)).length() < 4) {
                holder.delete.setVisibility(View.GONE);
                holder.iv_rel.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                holder.iv_rel.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
                String path = urls.get(position);
                Glide.with(TuwenPublishActivity.this)
                        .load(path)
                        .transform(new CenterCrop(), new GlideRoundTransform(TuwenPublishActivity.this, 4))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv);
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A full grid holds eight photos and no placeholder. Deleting from it first
                    // appends "url" so the add tile comes back, e.g. 8 photos, delete one, leaves
                    // 7 photos plus the tile.
                    if (urls.size() == 8 && urls.get(7).length() > 4) {
                        urls.add("url");
                    }
                    // urls and files are removed at the same position; files gets its slot when
                    // the photo is added, and the compressor fills that slot later, so both lists
                    // stay index-aligned.
                    urls.remove(position);
                    files.remove(position);
                    notifyDataSetChanged();
                }
            });
            // The add tile hides the soft keyboard and opens the bottom sheet, which offers
            // camera, gallery and cancel.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.hideInputKeyboard(TuwenPublishActivity.this, bottom_ll);
                    bottom_ll.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout iv_rel;
            ImageView iv;
            ImageView delete;
            ImageView add;
        }
    }

    /**
     * Request codes for the camera and gallery intents. They are distinct from 1, which is used
     * for the agreement page.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
    private final int REQUEST_CODE_PICK_IMAGE = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the request code, so a result code of 1 from any started activity ticks
        // the agreement box.
        if (resultCode == 1) {
            ischoice = true;
            choice.setBackgroundResource(R.drawable.social_choosed_grey_30);
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // The compression target is 150 * 1024 = 153600, passed to Tiny's size option for each
        // picked or captured photo.
        options.size = 150 * 1024;
        if (resultCode == RESULT_OK) {
            // 图库
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                if (null != data) {
                    final Uri uri = data.getData();
                    final String path = UriToPathUtil.getRealFilePath(this, uri);
                    // Inserts the new path just before the trailing placeholder, so the add tile
                    // stays last.
                    urls.add(urls.size() - 1, path);
                    final File pending = new File(String.valueOf(path));
                    files.add(pending);
                    // Adding the eighth photo makes nine entries, so the placeholder at index 8 is
                    // dropped and the add tile disappears.
                    if (urls.size() == 9) {
                        urls.remove(8);
                    }
                    // Compression runs asynchronously; the slot reserved in files is replaced
                    // with the result, or cleared if compression fails.
                    Tiny.getInstance()
                            .source(uri)
                            .asFile()
                            .withOptions(options)
                            .compress(new FileCallback() {
                                @Override
                                public void callback(boolean isSuccess, String outfile) {
                                    setCompressed(pending, isSuccess, outfile);
                                    gridAdapter.notifyDataSetChanged();
                                }
                            });
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
                // imageUri is set just before launching the camera and restored from the saved
                // state if this activity was recreated meanwhile; the path is used as-is, without
                // checking the file was written.
                if (imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
                    // Same insertion rule as the gallery branch: the photo goes in front of the
                    // placeholder.
                    urls.add(urls.size() - 1, imageUri.getPath());
                    final File pending = new File(imageUri.getPath());
                    files.add(pending);
                    // Caps the grid at eight photos, in the same way as the gallery path.
                    if (urls.size() == 9) {
                        urls.remove(8);
                    }
                    Tiny.getInstance()
                            .source(imageUri.getPath())
                            .asFile()
                            .withOptions(options)
                            .compress(new FileCallback() {
                                @Override
                                public void callback(boolean isSuccess, String outfile) {
                                    setCompressed(pending, isSuccess, outfile);
                                    gridAdapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target, which onCreate restores before any activity result is
        // delivered.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Finds the reserved slot by object identity rather than by path. If that photo was deleted
     * before compression finished, no slot matches and the result is dropped.
     */
    private void setCompressed(File pending, boolean isSuccess, String outfile) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i) == pending) {
                // Failure stores null, which uploadImg skips, so the photo stays in the grid but
                // is not uploaded.
                files.set(i, isSuccess ? new File(outfile) : null);
                return;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the process-wide publishing flag set in onCreate.
        WXApplication.isPublish = false;
        try {
            // Dismisses the dialog if the screen is closed mid-upload. Any exception is only
            // logged, so destruction always reaches super.onDestroy.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
