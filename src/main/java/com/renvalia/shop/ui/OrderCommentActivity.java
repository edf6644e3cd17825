/*
 * Lets a buyer rate one ordered item, write a review, attach photos and then post the review for
 * the order. initData reads order and goods details from intent extras, and initViews then sets up
 * the photo grid, rating bar and text box. Tapping the grid's add tile opens a bottom sheet whose
 * buttons reach onClick, which asks for permissions and starts the camera or gallery.
 * onActivityResult compresses the returned image, and uploadImg sends it and adds the server URL
 * to the grid. submitPingjia validates through checkPingJia, posts rating, text and images
 * together, and opens a success screen on reply.
 */
package com.renvalia.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.DialogCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.RatingBar;
import com.renvalia.shop.adapter.CommentUpLoadImageAdapter;
import com.renvalia.shop.entity.UpLoadImage;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so that one onClick handles the title bar, the submit button and the
 * bottom-sheet buttons.
 */
public class OrderCommentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.re_rating)
    RatingBar re_rating;
    @BindView(R.id.iv_goods_img)
    ImageView iv_goods_img;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_input_number)
    TextView tv_input_number;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Data for the photo grid: the uploaded photos plus one entry flagged as the add tile, which
     * is kept last.
     */
    private ArrayList<UpLoadImage> images = new ArrayList<>();
    private BottomSheetDialog sheetDialog;

    /**
     * onActivityResult uses these request codes to tell a camera result from a gallery pick.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
    private final int REQUEST_CODE_PICK_IMAGE = 200;
    /**
     * The camera app is told to write its photo here. The path must survive recreation of the
     * activity, which is why onSaveInstanceState stores it.
     */
    private File cameraFile;//拍照生成的文件
    private CommentUpLoadImageAdapter adapter;
    private int height = 0;
    /**
     * Starts at 5 to match the five stars shown at first, so a user who never touches the bar
     * submits a grade of 5.
     */
    private int ratingCount = 5;
    /**
     * Stays 0 when the intent carries no usable goodsId.
     */
    private long goodsId = 0;
    private String orderSn;
    private String evaluateCoin;
    private String storeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        // Restores the camera target path saved in onSaveInstanceState, so a photo taken while the
        // activity was destroyed can still be found in onActivityResult.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }
        // initData runs before initViews and fills the goods name, shop name and image from the
        // intent; the adapter and the listeners are set up afterwards.
        initState();
        common_title_txt.setText("评价");
        initData();
        initViews();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a capture that has been started has a path to keep.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }


    private void initViews() {
        adapter = new CommentUpLoadImageAdapter(images);
        // Four columns, matching the width divided by four below.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_view.setFocusableInTouchMode(false);  //下面设置焦点
        recycler_view.requestFocus();
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setAdapter(adapter);
        tv_submit.setOnClickListener(this);
        common_title_back.setOnClickListener(this);
        re_rating.setStar(5);
        re_rating.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so 3.5 stars becomes 3 and anything below 1 becomes 0.
                ratingCount = (int) RatingCount;
            }
        });
        // Only the add tile reacts to a tap, opening the camera-or-gallery choice; tapping an
        // uploaded photo does nothing here.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object o = adapter.getData().get(position);
                if (o instanceof UpLoadImage) {
                    UpLoadImage bean = (UpLoadImage) o;
                    if (bean.isAdd()) {
                        showBottomSheet();
                    }
                }
            }
        });
        // Seeds the grid with the add tile, so the grid is never empty and uploads can be placed
        // before this entry.
        UpLoadImage bean = new UpLoadImage();
        bean.setAdd(true);
        adapter.addData(bean);
        // Cell width is the screen width minus 50 dp of margins, split over four columns. For
        // example, on a 1080 px screen where 50 dp is 150 px, each cell is (1080 - 150) / 4 = 232
        // px.
        int width_image = (Tools.getScreenWidth(this) - ScreenUtil.dip2px(mContext, 50)) / 4;
        // Full-screen devices use the real screen height and others the usable height. In both
        // cases the text box gets what remains after 353.5 dp of fixed content, one grid row, the
        // status bar and the navigation bar.
        if (DisplayUtils.isAllScreenDevice(this)) {
            height = Tools.getScreenRealHeight(this) - Tools.dp2px(this, 353.5) - width_image - Tools.getStatusBarHeight(this) - ImmersionBar.getNavigationBarHeight(this);
        } else {
            height = Tools.getScreenHeight(this) - Tools.dp2px(this, 353.5) - width_image - Tools.getStatusBarHeight(this) - ImmersionBar.getNavigationBarHeight(this);
        }
        // The cast requires the text box to sit in a LinearLayout. Both the fixed height and the
        // minimum height are set so the box fills the remaining space.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_comment.getLayoutParams();
        layoutParams.height = height;
        et_comment.setLayoutParams(layoutParams);
        et_comment.setMinHeight(height);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After every edit, shows the current length against 300, for example "42/300".
                tv_input_number.setText(et_comment.getText().toString().length() + "/300");
            }
        });
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the text can scroll, the parent is told not to intercept touches, so a
                // drag scrolls the text instead of the page. Interception is allowed again when
                // the finger lifts. Returning false keeps the EditText's normal touch handling.
                if (et_comment.canScrollVertically(1) || et_comment.canScrollVertically(-1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // Places the cursor after any text already in the box.
        et_comment.setSelection(et_comment.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        // The three sheet buttons exist only after showBottomSheet has created sheetDialog, so
        // their cases can call it directly.
        switch (view.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.shop_order_pingjia_tv_paizhao:
                if (sheetDialog.isShowing()) {
                    sheetDialog.dismiss();
                }

                // Storage and camera are requested together. The camera starts only when every
                // requested permission is granted; otherwise onGranted returns without doing
                // anything.
                XXPermissions.with(this)
                        // 申请多个权限
                        .permission(Permission.Group.STORAGE)
                        .permission(Permission.CAMERA)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                if (!allGranted) {
                                    return;
                                }
                                // Each shot gets a new file, named by the current time in
                                // milliseconds, inside the app's own external files folder.
                                cameraFile = new File(getExternalFilesDir("PictureCache"), System.currentTimeMillis() + ".jpg");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri imgUri = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    imgUri = FileProvider.getUriForFile(mContext, "com.renvalia.fileProvider", cameraFile);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                } else {
                                    imgUri = Uri.fromFile(cameraFile);
                                }
                                // With this extra, the camera writes the full-size image to the
                                // Uri instead of returning a thumbnail in the result intent.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                PermissionUtils.errorPermission(OrderCommentActivity.this,permissions, doNotAskAgain);
                            }

                        });
                break;
            case R.id.shop_order_pingjia_tv_xiangce:
                if (sheetDialog.isShowing()) {
                    sheetDialog.dismiss();
                }
                XXPermissions.with(this)
                        // 申请单个权限
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> grantedPermissions, boolean all) {
                                // The picker opens only if all storage permissions were granted; a
                                // partial grant is reported through PermissionUtils instead.
                                if (all) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                } else {
                                    PermissionUtils.errorSinglePermission(grantedPermissions);
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions, boolean never) {
                                PermissionUtils.errorPermission(OrderCommentActivity.this,deniedPermissions, never);
                            }
                        });
                break;
            // Cancel only closes the sheet.
            case R.id.shop_order_pingjia_tv_cancel:
                if (sheetDialog.isShowing()) {
                    sheetDialog.dismiss();
                }
                break;
            case R.id.tv_submit:
                submitPingjia();
                break;
        }
    }


    private void showBottomSheet() {
        // The sheet is built once and reused, and its three buttons route back to onClick.
        if (sheetDialog == null) {
            sheetDialog = new BottomSheetDialog(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_bottom_choice_pic, null);
            TextView shop_order_pingjia_tv_paizhao = (TextView) dialogView.findViewById(R.id.shop_order_pingjia_tv_paizhao);
            TextView shop_order_pingjia_tv_xiangce = (TextView) dialogView.findViewById(R.id.shop_order_pingjia_tv_xiangce);
            TextView shop_order_pingjia_tv_cancel = (TextView) dialogView.findViewById(R.id.shop_order_pingjia_tv_cancel);
            shop_order_pingjia_tv_paizhao.setOnClickListener(this);
            shop_order_pingjia_tv_xiangce.setOnClickListener(this);
            shop_order_pingjia_tv_cancel.setOnClickListener(this);
            sheetDialog.setContentView(dialogView);
        }
        sheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compression target is 1024 × 150 = 153,600 bytes, about 150 KB.
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.size = 1024 * 150; // 压缩目标大小
        // A cancelled camera or picker returns here, so nothing is uploaded.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Gallery picks are compressed from the returned content Uri; if compression fails,
        // nothing is uploaded.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            Uri uri = data.getData();
            Tiny.getInstance().source(uri).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    if (isSuccess) {
                        File file = new File(outfile);
                        uploadImg(file);
                    }
                }
            });
        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == Activity.RESULT_OK) {
            // Camera shots are compressed from cameraFile; if compression fails, the uncompressed
            // original is uploaded instead.
            Tiny.getInstance().source(cameraFile).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    if (isSuccess) {
                        File file = new File(outfile);
                        KLog.e("___" + file.getAbsolutePath());
                        uploadImg(file);//照片上传
                    } else {
                        KLog.e("__压缩错误" + cameraFile.getPath());
                        File file = new File(cameraFile.getPath());
                        uploadImg(file);//照片上传
                    }
                }
            });
        }

    }


    /**
     * Uploads one image as the multipart field "evaluteImage" with evaluateType set to goods. On
     * success, the returned URL and the local path go into a new grid entry. The parameter shadows
     * the cameraFile field.
     */
    private void uploadImg(final File cameraFile) {
        List<File> mfilse = new ArrayList<>();
        mfilse.add(cameraFile);
        HashMap<String, String> uploadData = new HashMap<>();
        uploadData.put("evaluateType", "goods");
        MyHttpRequest.upLoadFiles(C.upLoadImg, this, uploadData, "evaluteImage", mfilse, new DialogCallback<LzyResponse<String>>(OrderCommentActivity.this, false) {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                String url = response.body().resultData;
                Log.d("ftd", url);
                UpLoadImage bean = new UpLoadImage();
                bean.setPath(cameraFile.getPath());
                bean.setUploadurl(url);
                // With four or more entries, the entry at the last adapter index is removed from
                // images, the new photo is appended and the whole grid is redrawn. With fewer, the
                // photo is inserted just before the last entry, keeping the add tile at the end.
                // For example, one photo plus the add tile (size 2) gets the new photo at index 1.
                if (adapter.getData().size() >= 4) {
                    images.remove(adapter.getData().size() - 1);
                    images.add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(adapter.getData().size() - 1, bean);
                }
            }
        });
    }

    /**
     * 读取订单与商品信息
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderSn = intent.getStringExtra("orderSn");//订单id
            evaluateCoin = intent.getStringExtra("evaluateCoin");//评论可获取的积分数据
            String goodsImg = intent.getStringExtra("goodsImage");
            RequestOptions options = new RequestOptions().placeholder(R.drawable.home_banner);
            Glide.with(this).load(goodsImg).apply(options).into(iv_goods_img);
            tv_goods_name.setText(intent.getStringExtra("goodsCommonName"));
            tv_shop_name.setText(intent.getStringExtra("storeName"));
            String goodId = intent.getStringExtra("goodsId");
            // An absent or empty goodsId leaves goodsId at 0; a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(goodId)) {
                goodsId = Long.parseLong(goodId);
            }
            storeImage = intent.getStringExtra("storeImage");
        }
    }


    //提交评论
    private void submitPingjia() {
        if (!checkPingJia()) {
            return;
        }
        // The endpoint is the base address, then the order number, a slash and the "cardid" value
        // stored in shared data.
        String url = C.postPingJia + orderSn + "/" + MySharedData.sharedata_ReadString(OrderCommentActivity.this, "cardid");
        // The request body takes a list of per-goods entries, so the single map for this item is
        // wrapped in a list and placed under evaGoodsInfo.
        List<Map<String, Object>> evaGoodsInfo = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        // The grade is sent as a string, for example "4", and the content is trimmed before
        // sending.
        map.put("evaGoodsGrade", ratingCount + "");
        map.put("evaGoodsContent", et_comment.getText().toString().trim());
        // The image value comes from the adapter's grid entries.
        map.put("evaGoodsImage", adapter.getUploadImgs());
        evaGoodsInfo.add(map);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("evaGoodsInfo", evaGoodsInfo);
        String evaGoodsInfoTxt = XJson.mapToJsonObject(map1);
        HashMap<String, String> uploadData = new HashMap<>();
        uploadData.put("evaGoodsInfo", evaGoodsInfoTxt);
        uploadData.put("inway", "2");
        // On success, this opens the success screen with the reward points, sets result code 200
        // for the caller and closes this screen. On error, the message is shown as a toast.
        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), OrderCommentActivity.this, url, uploadData, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object result) throws Exception {
                Intent intent = new Intent(OrderCommentActivity.this, PingJiaSuceessActivity.class);
                intent.putExtra("evaluateCoin", evaluateCoin);
                startActivity(intent);
                setResult(200);
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                MyToast.t(OrderCommentActivity.this, errorMsg);
            }

        });
    }


    //评论检查
    private boolean checkPingJia() {
        // Rejects a zero rating, which includes any fractional rating below 1 after truncation in
        // the listener.
        if (ratingCount == 0) {
            showToast("请给商品打分");
            return false;
        }

        // The check uses the raw text, so input made only of spaces counts as non-empty here.
        if (TextUtils.isEmpty(et_comment.getText().toString())) {
            showToast("请输入商品评价内容");
            return false;
        }
        return true;
    }


}
