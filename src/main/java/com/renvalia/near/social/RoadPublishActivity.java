/*
 * Runs the screen for publishing a traffic report: the user picks one of three event categories,
 * any of four travel directions, at most one description and up to nine photos, then posts them
 * with the stored location. Photos come from the camera or the album through onActivityResult.
 * Each path is inserted into urls ahead of a trailing add-cell placeholder and compressed in the
 * background. Finished files collect in files, and compressed links each entry to its file. urls,
 * files and compressed must change together, as the grid's delete handler does. uploadImg sends
 * the form and the files, then okDialog thanks the user and closes the screen. The shown address
 * comes from shared preferences and is refreshed by an EventBus event while the activity is
 * registered between onCreate and onDestroy.
 */
package com.renvalia.near.social;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GPSHelperClass;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UriToPathUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.DialogCallback;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：发布路况
 */
public class RoadPublishActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;

    @BindView(R.id.social_road_shijian_ll)
    LinearLayout socialRoadShijianLl;
    @BindView(R.id.social_road_publish_gd)
    MyGridView socialRoadPublishGd;
    @BindView(R.id.social_road_publish_address)
    TextView socialRoadPublishAddress;
    @BindView(R.id.social_road_publish_direction_ll)
    LinearLayout socialRoadPublishDirectionLl;
    @BindView(R.id.social_road_publish_describe_rl)
    RelativeLayout socialRoadPublishDescribeRl;
    @BindView(R.id.social_road_bottom_ll)
    LinearLayout socialRoadBottomLl;

    /**
     * Created in init and called from the compression callbacks, so init must run before any photo
     * result comes back.
     */
    private GridAdapter gridAdapter;
    /**
     * Compressed image files, in the order their compression finished; this list, not urls, is
     * what uploadImg sends.
     */
    private List<File> files = new ArrayList<File>();
    /**
     * Grid data: photo paths followed by one placeholder whose text is shorter than four
     * characters, which the adapter draws as the add cell. When nine photos are held, the
     * placeholder is dropped.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    /**
     * Keyed by the exact String object stored in urls, not by equal text, so the same photo added
     * twice gets two separate keys and two files.
     */
    private Map<String, File> compressed = new IdentityHashMap<String, File>();
    /**
     * Sent as categoryId; "5" agrees with the first category, which init selects.
     */
    private String type = "5";
    /**
     * Read from the launching intent; 1 makes the success dialog open SocialHomeActivity before
     * finishing.
     */
    private int tag = 0;

    private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;// 表示调用照相机拍照
    private final int REQUEST_CODE_PICK_IMAGE = 200;// 表示调用系统相册
    /**
     * Set by photoData just before the camera starts and read back when the camera result arrives,
     * to find the photo it wrote.
     */
    private String cameraImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_social_road_publish);
        initState();
        // An intent without this extra gives 0, so no extra screen is opened after publishing.
        tag = getIntent().getIntExtra("tag", 0);
        init();
        StatService.onEvent(this, "014", "发布页面", 1);
        // Lets onMoonEvent refresh the address; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Both image paths add to urls at once; files only grows when compression succeeds, and only
     * while that entry is still in urls. compressed maps each entry to its file so the delete
     * handler removes the matching file, even when the same photo was added twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One set of compression options is used for both the album and camera branches.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.quality = 90;
        options.size = 400 * 1024;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE: // 相册返回
                    if (data != null) {
                        Uri originalUri = data.getData();
                        final String uri = UriToPathUtil.getPath(this, originalUri);
                        // Inserts before the placeholder: ["a", "1"] plus photo b becomes ["a",
                        // "b", "1"].
                        urls.add(urls.size() - 1, uri);
                        // With eight photos plus the placeholder, a ninth insert gives ten
                        // entries, and removing index 9 drops the placeholder, leaving nine photos
                        // and no add cell.
                        if (urls.size() == 10) {
                            urls.remove(9);
                        }
                        // The callback may arrive after the user has deleted this entry, so
                        // hasEntry decides whether the file is still wanted.
                        Tiny.getInstance().source(originalUri).asFile().withOptions(options).compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                if (isSuccess && hasEntry(uri)) {
                                    File file = new File(outfile);
                                    compressed.put(uri, file);
                                    files.add(file);
                                    gridAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA: // 相机返回
                    // RESULT_OK was already checked above, so this test always passes here.
                    if (resultCode == RESULT_OK) {
                        KLog.e("imageUri.getPath(): " + cameraImagePath);
                        // If the camera wrote no file at the expected path, nothing is added.
                        if (new File(cameraImagePath).exists()) {
                            // Kept in a final local because the field is overwritten by the next
                            // photoData call while compression may still be running.
                            final String path = cameraImagePath;
                            urls.add(urls.size() - 1, cameraImagePath);
                            if (urls.size() == 10) {
                                urls.remove(9);
                            }
                            Tiny.getInstance().source(cameraImagePath).asFile().withOptions(options).compress(new FileCallback() {
                                @Override
                                public void callback(boolean isSuccess, String outfile) {
                                    if (isSuccess && hasEntry(path)) {
                                        File file = new File(outfile);
                                        compressed.put(path, file);
                                        files.add(file);
                                        gridAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Compares by reference, matching the identity keys in compressed. An equal path added by a
     * later pick is a different entry and does not keep a deleted one alive.
     */
    private boolean hasEntry(String entry) {
        for (String url : urls) {
            if (url == entry) {
                return true;
            }
        }
        return false;
    }

    /**
     * 功能：初始化参数
     */
    private void init() {
        commonTitleTxt.setText("发布路况");
        // Shows the first category as selected, in line with the default type.
        setSelect(0);
        // Adds the placeholder before the adapter is attached, so the grid opens with one add
        // cell.
        urls.add("1");
        gridAdapter = new GridAdapter();
        socialRoadPublishGd.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        String city = MySharedData.sharedata_ReadString(this, "city");
        // A stored coordinate equal to the text 4.9E-324 counts as no fix; uploadImg applies the
        // same test.
        if (!Tools.isNull(city) && !"4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lat_")) && !"4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lon_"))) {
            // A city of a single character passes the outer test but leaves the address label at
            // its layout default.
            if (!Tools.isNull(city) && city.length() > 1) {
                String address = MySharedData.sharedata_ReadString(this, "address");
                socialRoadPublishAddress.setText(address);
            }
        } else {
            socialRoadPublishAddress.setText("无法获取定位");
        }
        // Starts location updates after the stored address is shown. A new address reaches the
        // label only through onMoonEvent.
        getLocationInfo();
    }

    /**
     * 功能：获取位置信息
     */
    private void getLocationInfo() {
        // GPS starts only when every location permission is granted; a denial is ignored and any
        // error from starting is only printed.
        XXPermissions.with(this).permission(Permission.Group.LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    try {
                        GPSHelperClass.getInstance(RoadPublishActivity.this).GPSStart();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
            }
        });
    }

    /**
     * 功能：设置状态
     *
     * @param position 位置
     */
    private void setSelect(int position) {
        // Each of the three category rows has two children, an icon and a label, and both get the
        // same selected state, so exactly one row looks chosen.
        for (int i = 0; i < 3; i++) {
            LinearLayout ll = (LinearLayout) socialRoadShijianLl.getChildAt(i);
            if (position == i) {
                ll.getChildAt(0).setSelected(true);
                ll.getChildAt(1).setSelected(true);
            } else {
                ll.getChildAt(0).setSelected(false);
                ll.getChildAt(1).setSelected(false);
            }
        }
    }

    /**
     * 功能：获得路况方向
     *
     * @return 方向
     */
    private String getDirection() {
        // Joins the labels of selected direction buttons with commas: with the first and third
        // selected, labelled A and C, the result is "A,C"; with none selected it is empty.
        StringBuffer direction = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            TextView tv = (TextView) socialRoadPublishDirectionLl.getChildAt(i);
            if (tv.isSelected()) {
                if (direction.length()>0){
                    direction.append(",");
                }
                direction.append(tv.getText().toString());
            }
        }
        return  direction.toString();
    }

    /**
     * 功能：获得路况描述
     *
     * @return 描述
     */
    private String getDescribe() {
        String des = "";
        // Returns the text of the last selected description button, or an empty string when none
        // is selected; setDescribe keeps at most one selected.
        for (int i = 0; i < 4; i++) {
            TextView tv = (TextView) socialRoadPublishDescribeRl.getChildAt(i);
            if (tv.isSelected()) {
                des = tv.getText().toString();
            }
        }
        return  des;
    }

    /**
     * 功能：设置路况方向
     *
     * @param position 位置
     */
    private void setDirection(int position) {
        // Flips one direction button, so directions are chosen independently of each other.
        TextView tv = (TextView) socialRoadPublishDirectionLl.getChildAt(position);
        if (tv.isSelected()) {
            tv.setSelected(false);
        } else {
            tv.setSelected(true);
        }
    }

    /**
     * 功能：设置路况描述
     *
     * @param position 位置
     */
    private void setDescribe(int position) {
        // Tapping an unselected button selects it and clears the rest; tapping the selected one
        // clears all four, because its condition fails and it falls to the else branch.
        for (int i = 0; i < 4; i++) {
            TextView tv = (TextView) socialRoadPublishDescribeRl.getChildAt(i);
            if (position == i && !tv.isSelected()) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    /**
     * 功能：发布路况和图片
     */
    private void uploadImg() {
        // The stored Direction value is sent as area, while the buttons' choice goes out as
        // roadTrend.
        String city = MySharedData.sharedata_ReadString(this, "city");
        String direction = MySharedData.sharedata_ReadString(this, "Direction");
        String address = MySharedData.sharedata_ReadString(this, "address");
        // Without a usable location nothing is sent and only a toast is shown.
        if (!Tools.isNull(city) && !"4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lat_")) && !"4.9E-324".equals(MySharedData.sharedata_ReadString(this, "lon_"))) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("version", "6.0.9");
            map.put("userId", MySharedData.sharedata_ReadString(this, "cardid"));
            map.put("latitude", MySharedData.sharedata_ReadString(this, "lat_"));
            map.put("longitude", MySharedData.sharedata_ReadString(this, "lon_"));
            map.put("city", city);
            map.put("area", direction);
            map.put("address", address);
            map.put("content", getDescribe());
            map.put("roadTrend", getDirection());
            map.put("categoryId", type);
            // Photos still compressing are not in files yet and are left out of the upload.
            MyHttpRequest.upLoadFiles(C.socialPublishTuwen, this, map, "images", files, new DialogCallback<LzyResponse>(this, false) {
                @Override
                public void onSuccess(Response<LzyResponse> response) {
                    // A server refusal shows the server's message and leaves the screen open for
                    // another try.
                    if (response.body().isSuccess) {
                        StatService.onEvent(RoadPublishActivity.this, "015", "发布完成", 1);
                        okDialog();
                        updateShareAcieve();
                    } else {
                        MyToast.t(RoadPublishActivity.this, response.body().message);
                    }
                }
            });
        } else {
            MyToast.t(this, "定位失败，请检测网络后退出页面重试");
        }
    }

    /**
     * 功能：发布成功提示框
     */
    private void okDialog() {
        // isDestroyed exists from API 17 on; on older devices the dialog is built without this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        final Dialog showDialog = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.near_publish_ok_dialog, null);
        String[] strs = getResources().getStringArray(R.array.road_publish_init);
        // Picks an index from 0 to 5, so the string array must hold at least six entries.
        int index = (int) (Math.random() * 6);
        TextView textView = (TextView) view.findViewById(R.id.near_publish_ok_tv);
        textView.setText(strs[index]);
        showDialog.setContentView(view);
        Window window = showDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);// 设置显示位置
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.show();
        // Tapping the dialog closes it early and follows the same navigation as the timer.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
                if (tag == 1) {
                    Intent intent = new Intent(RoadPublishActivity.this, SocialHomeActivity.class);
                    RoadPublishActivity.this.startActivity(intent);
                }
                finish();
            }
        });
        // A single two-second countdown; onFinish navigates only if the dialog is still showing,
        // so an early tap does not open SocialHomeActivity a second time.
        new CountDownTimer(2000, 2000) {
            public void onTick(long millisUntilFinished) {
                return;
            }

            public void onFinish() {
                try {
                    if (showDialog != null && showDialog.isShowing()) {
                        showDialog.dismiss();
                        if (tag == 1) {
                            Intent intent = new Intent(RoadPublishActivity.this, SocialHomeActivity.class);
                            RoadPublishActivity.this.startActivity(intent);
                        }
                    }
                    // Runs whether or not the dialog was still open, so the screen closes after
                    // two seconds at the latest.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 功能：发布路况成功后上报成就
     */
    private void updateShareAcieve() {
        // Reports the publish toward the user's achievements; the reply is ignored, so a failure
        // here does not affect the user.
        String url = C.SHARE_INCREASE_ACHI_GOALS;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        params.put("dimensionType", "2");
        params.put("dimensionId", "1010");
        MyHttpRequest.postRequest(url, null, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }
        });
    }

    @OnClick({R.id.common_title_back, R.id.social_road_shun_ll, R.id.social_road_du_ll, R.id.social_road_wine_ll
            , R.id.social_road_publish_tv, R.id.social_road_bottom_cancle, R.id.social_road_publish_direction1, R.id.social_road_publish_direction2
            , R.id.social_road_publish_direction3, R.id.social_road_publish_direction4, R.id.social_road_publish_describe1, R.id.social_road_publish_describe2
            , R.id.social_road_publish_describe3, R.id.social_road_publish_describe4, R.id.social_road_bottom_paizhao, R.id.social_road_bottom_xiangce
            , R.id.social_road_bottom_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.social_road_shun_ll:
                type = "5";
                setSelect(0);
                break;
            case R.id.social_road_du_ll:
                type = "2";
                setSelect(1);
                break;
            case R.id.social_road_wine_ll:
                type = "41";
                setSelect(2);
                break;
            case R.id.social_road_publish_tv:
                // A session whose stored email equals a fixed guest value is sent to login instead
                // of publishing.
                if ("guest@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(this);
                } else {
                    uploadImg();
                }
                break;
            case R.id.social_road_publish_direction1:
                setDirection(0);
                break;
            case R.id.social_road_publish_direction2:
                setDirection(1);
                break;
            case R.id.social_road_publish_direction3:
                setDirection(2);
                break;
            case R.id.social_road_publish_direction4:
                setDirection(3);
                break;
            case R.id.social_road_publish_describe1:
                setDescribe(0);
                break;
            case R.id.social_road_publish_describe2:
                setDescribe(1);
                break;
            case R.id.social_road_publish_describe3:
                setDescribe(2);
                break;
            case R.id.social_road_publish_describe4:
                setDescribe(3);
                break;
            case R.id.social_road_bottom_cancle:
                // Hides the photo source sheet without choosing anything; tapping the sheet's
                // backdrop does the same.
                socialRoadBottomLl.setVisibility(View.GONE);
                break;
            case R.id.social_road_bottom_paizhao:
                socialRoadBottomLl.setVisibility(View.GONE);
                requestCamera();
                break;
            case R.id.social_road_bottom_xiangce:
                socialRoadBottomLl.setVisibility(View.GONE);
                requestAlbumPermission();
                break;
            case R.id.social_road_bottom_ll:
                socialRoadBottomLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 功能：相机拍照相册选择
     *
     * @param tag 1 拍照，其他 相册选择
     */
    private void photoData(int tag) {
        Intent intent = new Intent();
        // Callers pass 1 for the camera and 2 for the album; any value other than 1 opens the
        // album.
        if (tag == 1) {
            // 拍照
            cameraImagePath = getExternalFilesDir("PictureCache").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            File file = new File(cameraImagePath);
            file.deleteOnExit();
            Uri imageUri;
            // From Android N on, a file Uri cannot be handed to another app, so a FileProvider
            // content Uri is used and the camera app is granted read and write access to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.renvalia.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.setAction("android.media.action.IMAGE_CAPTURE"); // 只能拍照
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            // 相册选择
            intent = new Intent(Intent.ACTION_PICK);
            // Limits the picker to images; the chosen Uri comes back in onActivityResult under
            // REQUEST_CODE_PICK_IMAGE.
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    /**
     * 功能：相册权限获取
     */
    private void requestAlbumPermission() {
        // A partial grant shows an error for the missing permissions instead of opening the album.
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    photoData(2);
                } else {
                    PermissionUtils.errorSinglePermission(permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtils.errorPermission(RoadPublishActivity.this,permissions,never);
            }
        });
    }

    /**
     * 功能：相机权限获取
     */
    private void requestCamera() {
        // Needs the camera and storage permissions together; a partial grant does nothing.
        XXPermissions.with(this).permission(Permission.CAMERA).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    photoData(1);
                }
            }
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtils.errorPermission(RoadPublishActivity.this,permissions,never);
            }
        });
    }


    /**
     * Draws one square cell per entry in urls: photo cells with a delete button and, at the end,
     * the add cell.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter() {
            inflater = LayoutInflater.from(RoadPublishActivity.this);
        }

        @Override
        public int getCount() {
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
            ViewHolder viewHolder = null;
            View view = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.near_social_publish_item, parent, false);
                viewHolder.rl = (RelativeLayout) view.findViewById(R.id.social_publish_item_rl);
                viewHolder.iv = (RoundCornerImageView) view.findViewById(R.id.social_publish_item_iv);
                viewHolder.delete = (ImageView) view.findViewById(R.id.social_publish_item_delete);
                viewHolder.add = (ImageView) view.findViewById(R.id.social_publish_item_add);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.rl.getLayoutParams();
            // Four cells fit across after 75dp of spacing: on a 1080px screen where 75dp is 225px,
            // each side is (1080 - 225) / 4 = 213px.
            layoutParams.height = (Tools.getScreenWidth(RoadPublishActivity.this) - Tools.dp2px(RoadPublishActivity.this, 75)) / 4;
            layoutParams.width = (Tools.getScreenWidth(RoadPublishActivity.this) - Tools.dp2px(RoadPublishActivity.this, 75)) / 4;
            viewHolder.rl.setLayoutParams(layoutParams);
            // Only the last entry, when its text is shorter than four characters, is the add cell;
            // every other entry is loaded as an image.
            if (position == urls.size() - 1 && urls.get(position).length() < 4) {
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.add.setVisibility(View.VISIBLE);
                viewHolder.iv.setVisibility(View.GONE);
            } else {
                viewHolder.iv.setVisibility(View.VISIBLE);
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.add.setVisibility(View.GONE);
                String photo = urls.get(position);
                Glide.with(RoadPublishActivity.this).load(photo).into(viewHolder.iv);
            }
            // Captures this cell's position, which stays correct because notifyDataSetChanged
            // rebinds every cell after a removal.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // With nine photos and no add cell, a placeholder is appended first, so
                    // removing one leaves eight photos and the add cell again.
                    if (urls.size() == 9 && urls.get(8).length() > 4) {     //上传照片满9张时，支持继续添加
                        urls.add("url");
                    }
                    // The path is removed from urls and its compressed file, if any, from files;
                    // see onActivityResult.
                    String removed = urls.remove(position);
                    files.remove(compressed.remove(removed));
                    notifyDataSetChanged();
                }
            });
            // Only the add cell reacts to taps on the cell itself, by hiding the keyboard and
            // showing the photo source sheet; photo cells respond only through their delete
            // button.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (urls.get(position).length() < 4) {
                        Tools.hideInputKeyboard(RoadPublishActivity.this, socialRoadBottomLl);
                        socialRoadBottomLl.setVisibility(View.VISIBLE);
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            RelativeLayout rl;
            ImageView delete;
            ImageView add;
            RoundCornerImageView iv;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent myEvent) {
        // Only a message naming this screen with no map attached updates the address, and it reads
        // the value again from shared preferences.
        if (myEvent.getMap() == null && myEvent.getMessage().equals("RoadPublishActivity")) {
            String address = MySharedData.sharedata_ReadString(this, "address");
            socialRoadPublishAddress.setText(address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
