/*
 * Collects the two pages of a vehicle licence for a year-check order and uploads them with the
 * chosen car's plate. When the "licenseFront" extra is empty the screen is editable: bound cars
 * are read from shared data, the server's stored licence images for the chosen plate are fetched,
 * and each page can be replaced by a gallery pick or a camera shot. Otherwise it only displays the
 * plate and the two image URLs passed in. A new picture goes from the picture dialog through a
 * permission request, request 1 (gallery) or 2 (camera), the UCrop cropper and Tiny compression,
 * then into setImage. The shared field choiceType carries which page is being replaced across all
 * of these asynchronous steps. The sure button validates and uploads, then finishes with a result
 * code on success.
 */
package com.renvalia.carFile.yearCheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UriToPathUtil;
import com.renvalia.publics.WrapContentLinearLayoutManager;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YearCheckCompleteActivity extends BaseActivity {
    @BindView(R.id.year_check_bottom_ll)
    LinearLayout yearCheckBottomLl;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.year_check_complete_arrow)
    ImageView yearCheckCompleteArrow;
    @BindView(R.id.year_check_complete_car)
    TextView yearCheckCompleteCar;
    @BindView(R.id.year_check_complete_type)
    TextView yearCheckCompleteType;
    @BindView(R.id.year_check_licenseFront_ll)
    LinearLayout yearCheckLicenseFrontLl;
    @BindView(R.id.year_check_licenseFront_iv)
    ImageView yearCheckLicenseFrontIv;
    @BindView(R.id.year_check_licenseFront_tv)
    TextView yearCheckLicenseFrontTv;
    @BindView(R.id.year_check_licenseReverse_ll)
    LinearLayout yearCheckLicenseReverseLl;
    @BindView(R.id.year_check_licenseReverse_iv)
    ImageView yearCheckLicenseReverseIv;
    @BindView(R.id.year_check_licenseReverse_tv)
    TextView yearCheckLicenseReverseTv;
    @BindView(R.id.year_check_dialog_bottom_rv)
    RecyclerView yearCheckDialogBottomRv;
    @BindView(R.id.year_check_dialog_bottom_add_ll)
    LinearLayout yearCheckDialogBottomAddLl;
    @BindView(R.id.year_check_dialog_bottom_ll)
    LinearLayout yearCheckDialogBottomLl;
    @BindView(R.id.year_check_complete_sure)
    TextView yearCheckCompleteSure;
    @BindView(R.id.year_check_complete_cancel)
    TextView yearCheckCompleteCancel;


    /**
     * One map per bound car with keys "carNum" (the plate) and "default" ("default" for the
     * default car, "" otherwise); rebuilt by getCarData, drawn by CarAdapter and indexed by
     * oldCarChoince and newCarChoince.
     */
    private List<Map<String, String>> carList = new ArrayList<>();
    private CarAdapter carAdapter;
    /**
     * Set only by getCarData; decides whether tapping the top row opens the car picker or goes
     * straight to the add-car screen.
     */
    private boolean isHaveCar = false;//是否有车

    /**
     * Must be set before the picture dialog opens, because startPhotoZoom and the Tiny callback
     * read it later to decide which page the new image belongs to.
     */
    private int choiceType = 1;//1:行驶证主页 2：行驶证副页
    private String carNum;
    private String licenseFront;
    private String licenseReverse;
    private String orderSn;
    /**
     * The confirmed car index; only the picker's sure button copies newCarChoince into it.
     */
    private int oldCarChoince = 0;//缓存选中的车辆位置
    /**
     * The highlighted index in the picker; a tap moves it at once, but cancelling the picker does
     * not move it back.
     */
    private int newCarChoince = 0;//记录点击的车辆位置
    /**
     * Either a local file path (crop/compress output or the OCR image) or a remote URL returned by
     * getMemberLicenseImage; upMainImage needs both page paths to be non-empty.
     */
    private String mainPicUri;
    private String deputyPicUri;
    /**
     * Fixed once per activity, so openCamera and the camera branch of onActivityResult build the
     * same file in PictureCache.
     */
    private String cameraImageName;
    /**
     * Crop output file names for the main and deputy pages, renewed by resetImageUri so a new crop
     * does not write to the previous output name.
     */
    private String cropMainPic = "";
    private String cropDeputyPic = "";
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.year_check_complete);
        ButterKnife.bind(this);
        initState();
        commonTitleTxt.setText("审车资料");
        // carNum starts as the intent's plate, but getCarData overwrites it when a bound car
        // matches the default bind id.
        carNum = getIntent().getStringExtra("specialCarnum");
        licenseFront = getIntent().getStringExtra("licenseFront");
        licenseReverse = getIntent().getStringExtra("licenseReverse");
        orderSn = getIntent().getStringExtra("orderSn");
        //图片名字
        cameraImageName = System.currentTimeMillis() + ".jpg";
        loadingDialog = new LoadingDialog(this);
        // Runs last because init reads the extras just read and may start a network request for
        // the stored licence images.
        init();
    }

    /**
     * Index 0 renews both crop names, 1 only the main page name and any other value only the
     * deputy page name; each new name is the current time in milliseconds plus ".jpg".
     */
    private void resetImageUri(int index) {
        if (index == 0) {
            cropMainPic = System.currentTimeMillis() + ".jpg";
            cropDeputyPic = System.currentTimeMillis() + ".jpg";
        } else if (index == 1) {
            cropMainPic = System.currentTimeMillis() + ".jpg";
        } else {
            cropDeputyPic = System.currentTimeMillis() + ".jpg";
        }
    }

    private void init() {
        // An empty licenseFront extra selects editable mode; a non-empty one selects the read-only
        // branch below.
        if (Tools.isNull(licenseFront)) {
            yearCheckCompleteArrow.setVisibility(View.VISIBLE);
            yearCheckLicenseFrontLl.setVisibility(View.VISIBLE);
            yearCheckLicenseReverseLl.setVisibility(View.VISIBLE);
            yearCheckBottomLl.setVisibility(View.VISIBLE);
            yearCheckCompleteType.setVisibility(View.GONE);
            yearCheckCompleteCar.setVisibility(View.VISIBLE);
            yearCheckCompleteCar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // getCarData fills carList and may pick the default car into carNum; only then is the
            // picker built and that plate's stored images fetched.
            if (getCarData()) {
                yearCheckCompleteCar.setText(carNum);
                initCarData();
                getMemberLicenseImage();
            } else {
                KLog.i("--");
                yearCheckCompleteCar.setText("您尚未绑定车辆，点击添加");
            }
        } else {
            // Read-only mode hides the pickers and the arrow, and makes the bottom bar INVISIBLE
            // so it keeps its space, then shows the two passed-in images.
            yearCheckCompleteCar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            yearCheckCompleteArrow.setVisibility(View.GONE);
            yearCheckLicenseFrontLl.setVisibility(View.GONE);
            yearCheckLicenseReverseLl.setVisibility(View.GONE);
            yearCheckBottomLl.setVisibility(View.INVISIBLE);
            yearCheckCompleteType.setText("待审车辆");

            yearCheckCompleteCar.setText(carNum);
            yearCheckCompleteCar.setVisibility(View.VISIBLE);
            yearCheckLicenseFrontIv.setVisibility(View.VISIBLE);
            yearCheckLicenseReverseIv.setVisibility(View.VISIBLE);
            GlideUtils.loadCustomRound(mContext, licenseFront, yearCheckLicenseFrontIv, R.drawable.banner_default_180, R.drawable.banner_default_180, 10);
            GlideUtils.loadCustomRound(mContext, licenseReverse, yearCheckLicenseReverseIv, R.drawable.banner_default_180, R.drawable.banner_default_180, 10);
        }
        // Crop names are prepared in both modes, so a later crop always has an output file name.
        resetImageUri(0);
    }

    private void initCarData() {
        yearCheckDialogBottomRv.setFocusableInTouchMode(false);
        yearCheckDialogBottomRv.requestFocus();
        yearCheckDialogBottomRv.setNestedScrollingEnabled(false);
        // Adds a 0.5 dp divider line between car rows.
        yearCheckDialogBottomRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5d), mContext.getResources().getColor(R.color.bg_line_color)));
        yearCheckDialogBottomRv.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        carAdapter = new CarAdapter(carList);
        yearCheckDialogBottomRv.setAdapter(carAdapter);
        // The add-car row is hidden once three cars are bound: with 3 cars it is GONE, with 2 it
        // stays VISIBLE.
        if (carList.size() >= 3) {
            yearCheckDialogBottomAddLl.setVisibility(View.GONE);
        } else {
            yearCheckDialogBottomAddLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取车辆
     */
    private boolean getCarData() {
        // Both values come from shared data: the default car's bind id and the bound-car list as a
        // JSON array string.
        String defaultCarNum = MySharedData.sharedata_ReadString(mContext, "defaultBindId");
        String userSignBusinfo = MySharedData.sharedata_ReadString(mContext, "vehbindinfo");
        KLog.i(defaultCarNum);
        KLog.i(userSignBusinfo);
        // Returns true only when vehbindinfo parses to a non-empty array; an empty string, an
        // empty array or any exception give false and set isHaveCar to false.
        if (!TextUtils.isEmpty(userSignBusinfo)) {
            try {
                JSONArray jsonArray = new JSONArray(userSignBusinfo);
                if (jsonArray.length() > 0) {
                    // The list is cleared only after a non-empty array is parsed, so on an empty
                    // or missing value the previous carList stays; an exception part way through
                    // leaves a partly rebuilt list.
                    carList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Map<String, String> carMap = new HashMap<>();
                        carMap.put("carNum", jsonObject.getString("hphm"));
                        // A car whose bindId equals the default id becomes carNum and both
                        // selection indices; if several match, the last one wins, and if none
                        // does, carNum and the indices keep their earlier values.
                        if (defaultCarNum.equals(jsonObject.getString("bindId"))) {
                            carMap.put("default", "default");
                            carNum = jsonObject.getString("hphm");
                            oldCarChoince = i;
                            newCarChoince = i;
                        } else {
                            carMap.put("default", "");
                        }
                        carList.add(carMap);
                    }
                    isHaveCar = true;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isHaveCar = false;
            return false;

        } else {
            isHaveCar = false;
            return false;
        }
    }

    private void upMainImage() {
        // Checks run in a fixed order (car, main page, deputy page) and only the first missing
        // item is reported before returning.
        if (Tools.isNull(carNum)) {
            MyToast.show("请先添加车辆");
            return;
        } else if (Tools.isNull(mainPicUri)) {
            MyToast.show("请上传行驶证主页照片");
            return;
        } else if (Tools.isNull(deputyPicUri)) {
            MyToast.show("请上传行驶证副页照片");
            return;
        } else {
            // The loading dialog is shown only if it is not already showing, so repeated taps do
            // not stack it.
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            Map<String, String> _datas = new HashMap<String, String>();
            // memberId here comes from the "cardid" shared-data entry, while getMemberLicenseImage
            // reads it from SpProcessUtil.
            _datas.put("memberId",MySharedData.sharedata_ReadString(this, "cardid"));
            //普通字段
            _datas.put("carNum", carNum);
            _datas.put("orderSn", orderSn);
            //文件
            String fileUrl1 = "";
            String fileUrl2 = "";
            File file = new File(mainPicUri);
            File file2 = new File(deputyPicUri);
            // Only mainPicUri is tested: when it is an "http" URL, both file field names stay
            // empty and are passed that way together with the two File objects.
            if (!mainPicUri.startsWith("http")) {
                fileUrl1 = "licenseFront";
                fileUrl2 = "licenseReverse";
            }


            MyHttpRequest.upLoadFiles(C.uploadVehLicense, this, _datas, fileUrl1, file, fileUrl2, file2, new JsonCallback<LzyResponse>() {
                @Override
                public void onSuccess(Response<LzyResponse> response) {
                    try {
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Only a successful body sets result code 187 and finishes; an
                        // unsuccessful body just dismisses the dialog and leaves the screen open
                        // without a message.
                        if (response.body().isSuccess) {
                            setResult(187);
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<LzyResponse> response) {
                    super.onError(response);
                    try {
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The toast text is the request exception's message; any exception thrown
                        // while reading it is caught and only printed.
                        showToast(response.getException().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Draws carList in the picker overlay: the badge shows for the default car and the tick
     * follows newCarChoince.
     */
    class CarAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public CarAdapter(@Nullable List<Map<String, String>> data) {
            super(R.layout.item_car_year_check_complete, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Map<String, String> item) {
            TextView aycCarTv = helper.getView(R.id.year_check_complete_item_car);
            ImageView aycTypeIv = helper.getView(R.id.year_check_complete_item_type);
            LinearLayout aycIvLl = helper.getView(R.id.year_check_complete_item_iv_ll);
            ImageView aycIv = helper.getView(R.id.year_check_complete_item_iv);
            // An empty "default" value hides the default badge; the value "default" shows it.
            if (Tools.isNull(item.get("default"))) {
                aycTypeIv.setVisibility(View.GONE);
            } else {
                aycTypeIv.setVisibility(View.VISIBLE);
            }
            // The adapter position is compared with newCarChoince on every bind, so
            // notifyDataSetChanged is what moves the tick.
            if (helper.getAdapterPosition() == newCarChoince) {
                aycIv.setBackgroundResource(R.drawable.choosed_green_40);
            } else {
                aycIv.setBackgroundResource(R.drawable.unchoosed_green_48);
            }
            aycCarTv.setText(item.get("carNum"));
            // A tap only moves the highlight and redraws; carNum and oldCarChoince change only
            // when the picker's sure button is pressed.
            aycIvLl.setOnClickListener(v -> {
                newCarChoince = helper.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

    }

    @OnClick({R.id.common_title_back, R.id.year_check_licenseFront_ll, R.id.year_check_licenseFront_tv, R.id.year_check_licenseReverse_ll, R.id.year_check_licenseReverse_tv,
            R.id.year_check_dialog_bottom_ll, R.id.year_check_dialog_bottom_add, R.id.year_check_dialog_bottom_cancel, R.id.year_check_dialog_bottom_sure, R.id.year_check_complete_top_ll, R.id.year_check_complete_sure, R.id.year_check_complete_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            // The top row reacts only while the arrow is visible, which is editable mode; with
            // cars it opens the picker overlay, without cars it opens the add-car screen.
            case R.id.year_check_complete_top_ll:
                if (yearCheckCompleteArrow.getVisibility() == View.VISIBLE) {
                    if (isHaveCar) {
                        yearCheckDialogBottomLl.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(this, YearCheckAddBusActivity.class);
                        startActivityForResult(intent, Constants.YearCheckCarAdd);
                    }
                }
                break;
            // Opens the add-car screen and closes the overlay; onActivityResult reloads the list
            // when it returns.
            case R.id.year_check_dialog_bottom_add:
                Intent intent2 = new Intent(this, YearCheckAddBusActivity.class);
                startActivityForResult(intent2, Constants.YearCheckCarAdd);
                yearCheckDialogBottomLl.setVisibility(View.GONE);
                break;
            // Commits the highlighted car: copies the index, updates the shown plate and fetches
            // that plate's stored licence images.
            case R.id.year_check_dialog_bottom_sure:
                carAdapter.notifyDataSetChanged();
                yearCheckDialogBottomLl.setVisibility(View.GONE);
                oldCarChoince = newCarChoince;
                carNum = carList.get(oldCarChoince).get("carNum");
                yearCheckCompleteCar.setText(carNum);
                getMemberLicenseImage();
                break;
            // Tapping the overlay background or its cancel button closes the picker without
            // committing the highlight.
            case R.id.year_check_dialog_bottom_ll:
            case R.id.year_check_dialog_bottom_cancel:
                yearCheckDialogBottomLl.setVisibility(View.GONE);
                break;
            // The text links show only a sample image of the page through showInitView; the row
            // containers below start the picture flow.
            case R.id.year_check_licenseFront_tv:
                showInitView(1);
                break;
            case R.id.year_check_licenseReverse_tv:
                showInitView(2);
                break;
            // choiceType and the crop name are set before the dialog so the asynchronous gallery,
            // camera and crop results land on this page.
            case R.id.year_check_licenseFront_ll:
                choiceType = 1;
                resetImageUri(1);
                showPicDialog();
                break;
            case R.id.year_check_licenseReverse_ll:
                choiceType = 2;
                resetImageUri(2);
                showPicDialog();
                break;
            // Clears both pages: empties the paths, renews both crop names, hides both previews
            // and re-enables all four picker views.
            case R.id.year_check_complete_cancel:
                //清除
                deputyPicUri = "";
                mainPicUri = "";
                resetImageUri(0);
                yearCheckLicenseFrontIv.setVisibility(View.GONE);
                yearCheckLicenseReverseIv.setVisibility(View.GONE);
                yearCheckLicenseFrontLl.setEnabled(true);
                yearCheckLicenseFrontTv.setEnabled(true);
                yearCheckLicenseReverseLl.setEnabled(true);
                yearCheckLicenseReverseTv.setEnabled(true);
                break;
            case R.id.year_check_complete_sure:
                // Validation and upload both happen inside upMainImage.
                upMainImage();
                break;

            default:
                break;
        }
    }

    /**
     * Request 1 is the gallery, 2 the camera, and UCrop.REQUEST_CROP the cropper; these three run
     * only on RESULT_OK. YearCheckAddBusActivity is started with request YearCheckCarAdd.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //打开相册
                case 1:
                    //获取图片的路径：
                    Uri uri = data.getData();
                    // The gallery's content URI goes straight to the cropper; choiceType already
                    // says which page it is for.
                    startPhotoZoom(uri);
                    break;
                //相机返回
                case 2:
                    // The camera wrote to the file openCamera built from cameraImageName, so the
                    // same URI is rebuilt here; cropping starts only if that file exists.
                    File cacheFile = new File(getExternalFilesDir("PictureCache"), cameraImageName);
                    Uri uri1 = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri1 = FileProvider.getUriForFile(YearCheckCompleteActivity.this, "com.renvalia.fileProvider", cacheFile);
                        // On Android N and later the FileProvider content URI is used and
                        // read/write access is granted to the "com.renvalia" package before
                        // cropping.
                        mContext.grantUriPermission("com.renvalia", uri1, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        uri1 = Uri.fromFile(cacheFile);
                    }
                    KLog.e("__" + uri1.getPath());
                    if (cacheFile.exists()) {
                        startPhotoZoom(uri1);
                    }
                    break;
                //裁减后
                case UCrop.REQUEST_CROP:
                    try {
                        // The crop output URI is turned into a file path and compressed; any
                        // exception is only printed, so the page keeps its previous image.
                        String imageFilePath = UriToPathUtil.getPath(YearCheckCompleteActivity.this, UCrop.getOutput(data));
                        toTiny(imageFilePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop failure only shows a toast; the paths and previews are not changed.
            MyToast.show("裁剪图像错误");
        }
        // Request YearCheckCarAdd is handled whatever the result code is, so the car list is
        // always reloaded after returning from adding a car.
        if (requestCode == Constants.YearCheckCarAdd) {
            // When the add-car screen reports an OCR result, the fixed file ocr.jpg in
            // PictureCache becomes the main page and is previewed; unlike setImage this leaves the
            // pickers enabled and does not show the cancel button.
            if (data != null && data.getBooleanExtra("ocr", false)) {
                mainPicUri = getExternalFilesDir("PictureCache").getAbsolutePath() + File.separator + "ocr.jpg";
                yearCheckLicenseFrontIv.setVisibility(View.VISIBLE);
                GlideUtils.loadCustomRound(mContext, mainPicUri, yearCheckLicenseFrontIv, R.drawable.banner_default_180, R.drawable.banner_default_180, 10);
            }

            // The car list is rebuilt and the picker re-initialised, but the stored licence images
            // are not fetched again here.
            if (getCarData()) {
                yearCheckCompleteCar.setText(carNum);
                initCarData();
            } else {
                yearCheckCompleteCar.setText("您尚未绑定车辆，点击添加");
            }
        }

        // The superclass is called after this activity's own handling, with the same arguments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //请求相机权限
    private void requestCamera() {
        // Camera and the storage group are requested together; the camera opens only when all are
        // granted, and a denial is handed to PermissionUtils.
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionUtils.errorPermission(YearCheckCompleteActivity.this, permissions, never);
                    }
                });
    }

    private void openCamera() {
        // The capture goes to a fixed file in the app's external PictureCache folder so the result
        // branch can find it by name.
        File cacheFile = new File(getExternalFilesDir("PictureCache"), cameraImageName);
        if (cacheFile.exists()) {
            cacheFile.deleteOnExit();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(YearCheckCompleteActivity.this, "com.renvalia.fileProvider", cacheFile);
            // 授予目录临时共享权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            uri = Uri.fromFile(cacheFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 2 is the camera branch in onActivityResult.
        startActivityForResult(intent, 2);

    }


    /**
     * num 1 shows the main-page sample and num 2 the deputy-page sample in a 280 by 195 dp dialog
     * dimmed to 0.7; any other value creates a dialog but never shows it.
     */
    private void showInitView(int num) {
        AlertDialog dialog = new AlertDialog.Builder(YearCheckCompleteActivity.this).create();

        ImageView iv;
        if (num == 1) {
            dialog.getWindow().setDimAmount(0.7f);
            iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.vehicle_license_main_page);
            dialog.show();
            // The size is applied after show(), when the dialog window is in place, and the
            // content view is set last.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = Tools.dp2px(this, 195);
            params.width = Tools.dp2px(this, 280);

            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setContentView(iv);
        } else if (num == 2) {
            iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.vehicle_license_deputy_page);
            dialog.getWindow().setDimAmount(0.7f);
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = Tools.dp2px(this, 195);
            params.width = Tools.dp2px(this, 280);

            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setContentView(iv);
        }

    }

    public void startPhotoZoom(Uri uri) {
        // The output file is chosen by choiceType: 1 writes to cropMainPic, any other value to
        // cropDeputyPic, both in PictureCache.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(choiceType == 1 ? new File(getExternalFilesDir("PictureCache"), cropMainPic) : new File(getExternalFilesDir("PictureCache"), cropDeputyPic)));
        UCrop.Options options = new UCrop.Options();
        //设置图片压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        //是否支持缩放,默认都支持
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.NONE);
        //缩放最大倍数
        options.setMaxScaleMultiplier(4);
        //是否显示裁剪边框，默认显示
        options.setShowCropFrame(true);
        //设置头部颜色
        options.setToolbarColor(Color.DKGRAY);
        //设置状态栏颜色
        options.setStatusBarColor(Color.DKGRAY);
        //是否隐藏底部容器，默认显示
        options.setHideBottomControls(true);
        options.setImageToCropBoundsAnimDuration(300);
        options.setDragFrameEnabled(true);

        //设置是否可拉动截图框,默认false
        options.setFreeStyleCropEnabled(true);
        //设置是否可旋转,默认false
        options.setRotateEnabled(false);
        // The crop starts as a square, but free-style cropping is enabled above, so the user can
        // drag the frame to another shape.
        options.withAspectRatio(1, 1);
        uCrop.withOptions(options);

        // The cropper returns through onActivityResult with request code UCrop.REQUEST_CROP.
        uCrop.start(YearCheckCompleteActivity.this);

    }

    /**
     * Built lazily on first use and reused afterwards, so its click listeners are attached once.
     */
    private Dialog picDialog;

    public void showPicDialog() {
        if (picDialog == null) {
            picDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

            View inflate = LayoutInflater.from(mContext).inflate(R.layout.my_img_popule_xml, null);
            // Each choice starts its permission request and then closes the sheet; the later
            // result is routed by choiceType.
            inflate.findViewById(R.id.ll_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCamera();
                    picDialog.dismiss();
                }
            });

            inflate.findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestAlbumPermission();
                    picDialog.dismiss();
                }
            });

            inflate.findViewById(R.id.ll_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    picDialog.dismiss();
                }
            });
            picDialog.setContentView(inflate);
            Window dialog_window = picDialog.getWindow();
            WindowManager.LayoutParams lp = dialog_window.getAttributes();
            // Full width, transparent background and bottom gravity make the dialog appear as a
            // bottom sheet.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog_window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog_window.setGravity(Gravity.BOTTOM);
            dialog_window.setAttributes(lp);
        }
        picDialog.show();
    }

    //请求获取相册权限
    private void requestAlbumPermission() {
        //动态申请读写SD卡的权限
        XXPermissions.with(YearCheckCompleteActivity.this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        KLog.i("hasPermission");
                        // Only a full grant opens the gallery picker; a partial grant is reported
                        // through errorSinglePermission.
                        if (all) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            //传出类型
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            // Request code 1 is the gallery branch in onActivityResult.
                            startActivityForResult(intent, 1);
                        } else {
                            PermissionUtils.errorSinglePermission(permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionUtils.errorPermission(YearCheckCompleteActivity.this, permissions, never);
                    }
                });
    }

    public void getMemberLicenseImage() {
        // The query is built by appending carNum and memberId to C.getMemberLicenseImage, and the
        // answer is read as a JSON string.
        String memberId = SpProcessUtil.getInstance().getMemberId();

        MyHttpRequest.getDefault().getRequestCompat(this, C.getMemberLicenseImage + "carNum=" + carNum + "&memberId=" + memberId, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {

                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getBoolean("isSuccess")) {
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    // Only a result with "imagePath" changes the pages: the main page takes
                    // imagePath and the deputy page takes extColum1.
                    if (resultData.has("imagePath")) {
                        mainPicUri = resultData.getString("imagePath");
                        deputyPicUri = resultData.getString("extColum1");
                        setImage(mainPicUri, 1);
                        setImage(deputyPicUri, 2);
                    }
                } else {
                    // When isSuccess is false, the server's "message" is shown and the pages are
                    // left unchanged.
                    MyToast.show(jsonObject.getString("message"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                MyToast.show(errorMsg);
            }
        });
    }

    private void setImage(String imagePath, int i) {
        KLog.i(imagePath + "----");
        // Returns early when the front preview view is null, so nothing is touched when the bound
        // views are missing.
        if (yearCheckLicenseFrontIv == null) {
            return;
        }
        // An empty path resets both pages, whatever i is: both previews and the cancel button are
        // hidden and all four picker views are enabled again.
        if (Tools.isNull(imagePath)) {
            yearCheckLicenseFrontIv.setVisibility(View.GONE);
            yearCheckLicenseReverseIv.setVisibility(View.GONE);
            yearCheckCompleteCancel.setVisibility(View.GONE);

            yearCheckLicenseFrontLl.setEnabled(true);
            yearCheckLicenseFrontTv.setEnabled(true);
            yearCheckLicenseReverseLl.setEnabled(true);
            yearCheckLicenseReverseTv.setEnabled(true);
        } else {
            // i == 1 loads the front page; any other value loads the reverse page.
            if (i == 1) {
                GlideUtils.loadCustomRound(mContext, imagePath, yearCheckLicenseFrontIv, R.drawable.banner_default_180, R.drawable.banner_default_180, 10);
                // A page that has an image has its picker disabled, so the cancel button must be
                // used before it can be replaced.
                yearCheckLicenseFrontLl.setEnabled(false);
                yearCheckLicenseFrontTv.setEnabled(false);
                yearCheckLicenseFrontIv.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.loadCustomRound(mContext, imagePath, yearCheckLicenseReverseIv, R.drawable.banner_default_180, R.drawable.banner_default_180, 10);
                yearCheckLicenseReverseLl.setEnabled(false);
                yearCheckLicenseReverseTv.setEnabled(false);
                yearCheckLicenseReverseIv.setVisibility(View.VISIBLE);
            }
            yearCheckCompleteCancel.setVisibility(View.VISIBLE);
        }
    }

    private void toTiny(final String imagePath) {
        Tiny.FileCompressOptions fileSizeCompress = new Tiny.FileCompressOptions();
        // Tiny's size option is set to 1024 * 1024 (1,048,576) with quality 95 for the compressed
        // output file.
        fileSizeCompress.size = 1024 * 1024;
        fileSizeCompress.quality = 95;
        Tiny.getInstance().source(imagePath).asFile().withOptions(fileSizeCompress).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                //return the compressed file path
                if (isSuccess) {
                    KLog.i(outfile + "--");
                    // choiceType is read when the callback runs, not when compression starts, so
                    // it decides which page gets the compressed path.
                    if (choiceType == 1) {
                        mainPicUri = outfile;
                    } else {
                        deputyPicUri = outfile;
                    }
                    setImage(outfile, choiceType);
                } else {
                    //压缩失败
                    if (choiceType == 1) {
                        mainPicUri = imagePath;
                    } else {
                        deputyPicUri = imagePath;
                    }
                    KLog.i(imagePath + "--");
                    setImage(imagePath, choiceType);
                }
            }
        });
    }
}
