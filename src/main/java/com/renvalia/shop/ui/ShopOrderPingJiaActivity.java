/*
 * Builds a screen where the user rates one goods item and its store for an order: a 1 to 5 star
 * grade and a text for each, plus up to four photos per grid. Each photo is taken with the camera
 * or picked from the gallery through a bottom panel. It is compressed with Tiny and uploaded at
 * once by uploadImg. The address returned is added to evaGoodsImage or evaStoreImage, as
 * pingjiaType says. OkHttp callbacks run off the main thread and pass their results to mHandler,
 * which refreshes a grid or finishes the screen. submitPingjia checks the input with checkPingJia,
 * then posts both ratings as JSON form fields under a URL built from the order number and the
 * stored card id.
 */
package com.renvalia.shop.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SSLContextInstance;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UriToPathUtil;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;
import com.renvalia.publics.MyGridView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost all state lives in fields shared by the view listeners, the two grid adapters, the
 * compression and upload callbacks and mHandler; all of them run on the main thread except the
 * OkHttp callbacks.
 */
public class ShopOrderPingJiaActivity extends BaseActivity{

	/**
	 * Each grid shows the photo list of its rating, urls_goods or urls_shop, through its own
	 * adapter.
	 */
	private MyGridView mgv_goods , mgv_shop;

	/**
	 * The loading dialog covers both the photo upload and the final submit; the network callbacks
	 * and mHandler dismiss it.
	 */
	private LoadingDialog dialog;
	private GoodsGridAdapter goodsgridAdapter;
	private ShopGridAdapter shopgridAdapter;

	/**
	 * ll_dialog is the photo-source panel: an add tile shows it, and the camera, gallery and
	 * cancel options each hide it again.
	 */
	private LinearLayout ll_dialog , ll_back;
	private TextView tv_paizhao , tv_xiangce , tv_cancel ;
	/**
	 * Holds the server's message from a rejected submit until mHandler shows it as a toast.
	 */
	private String string="";
	private String imgType="";
	/**
	 * Compressed photo files of both grids in the order they were added; uploadImg always sends
	 * the last one.
	 */
	private List<File> files=new ArrayList<>();
	// The compressed file of each photo by the path its grid shows, so a deleted photo's file is
	// taken out of files, wherever it is there.
	private Map<String, File> pathFiles=new HashMap<>();
	// The address the upload gave each file, so a deleted photo's address is taken out of the
	// addresses that are submitted.
	private Map<File, String> fileImages=new HashMap<>();
	// 照相的file对象
	private File cameraFile;
	private ImageView iv_shopImg , iv_goodsImg;
	private TextView tv_shopName , tv_goodsName , tv_wordNum_shop , tv_wordNum_goods;
	private EditText et_shop , et_goods;
	private ImageView iv_shop_star1, iv_shop_star2, iv_shop_star3, iv_shop_star4, iv_shop_star5;
	private ImageView iv_goods_star1, iv_goods_star2, iv_goods_star3, iv_goods_star4, iv_goods_star5;
	private LinearLayout ll_shop_star1, ll_shop_star2, ll_shop_star3, ll_shop_star4, ll_shop_star5, ll_goods_star1,
			ll_goods_star2, ll_goods_star3, ll_goods_star4, ll_goods_star5;
	private LinearLayout ll_push;
	/**
	 * Paths shown in the goods grid; an entry shorter than 4 characters in last place is the
	 * placeholder that draws the add tile, and the list holds at most 4 entries.
	 */
	private ArrayList<String> urls_goods = new ArrayList<>();
	/**
	 * Same scheme as urls_goods, for the store grid.
	 */
	private ArrayList<String> urls_shop = new ArrayList<>();
	private String orderList = "";
	/**
	 * Uploaded goods photo addresses, each followed by a comma, sent as they stand in
	 * submitPingjia.
	 */
	private String evaGoodsImage = "";
	private String evaStoreImage = "";
	/**
	 * Wraps the goods list under the key "evaGoodsInfo" before it is turned into JSON; the key is
	 * overwritten on each submit.
	 */
	private Map<String, Object> evaGoodsInfoMap = new HashMap<>();
	/**
	 * A grade of 0 means not rated yet, and checkPingJia refuses to submit while either grade is
	 * 0.
	 */
	private int evaGoodsGrade = 0;
	private int evaServiceGrade = 0;
	/**
	 * "1" routes a new photo to the goods grid and "2" to the store grid; it is set by the add
	 * tile of each grid.
	 */
	private String pingjiaType="";
	private Map<String, Object> evaStoreInfoMap = new HashMap<>();
	/**
	 * One toggle per middle star and per rating; as the star listeners show, they flip the branch
	 * taken but not the stars shown or the grade.
	 */
	private boolean isStar2_goods=true;
	private boolean  isStar3_goods=true;
	private boolean  isStar4_goods=true;
	private boolean isStar2_shop=true;
	private boolean isStar3_shop=true;
	private boolean  isStar4_shop =true;
	/**
	 * Mirrors of the two text boxes, updated after every edit and sent by submitPingjia.
	 */
	private String evaGoodsContent = "";
	private String evaServiceContent = "";
	// 相册选择图片
	private final int REQUEST_CODE_PICK_IMAGE = 200;
	// 拍照
	private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
	/**
	 * Set to each newly created screen in onCreate.
	 */
	public static ShopOrderPingJiaActivity instance;
	/**
	 * Parsed from the "goodsId" extra in initData and sent as the rated goods.
	 */
	private long goodsId=0;
	private String orderSn ="";
	/**
	 * Kept from the extras after initData shows it in the store image view.
	 */
	private String storeImage;



	/**
	 * initView must run before initData, because initData writes the goods and store details into
	 * views that initView looks up.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_order_ping_jia);
		initState();
		  instance=this;
		initView();
		initData();
		// A camera app opened from here may outlive this screen: its photo goes to the file and the
		// grid it was taken for.
		if (savedInstanceState != null) {
			// onActivityResult runs after onCreate on a recreated screen, so the restored file and
			// grid are in place before a camera result is handled.
			cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
			pingjiaType = savedInstanceState.getString("pingjiaType");
		}

	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only these two values are kept across recreation.
		outState.putSerializable("cameraFile", cameraFile);
		outState.putString("pingjiaType", pingjiaType);
	}


	/**
	 * Reads the order details from the launching intent and fills the header views; the goods id
	 * must be a decimal number string.
	 */
	private void initData() {
		Intent intent=getIntent();
		if(intent!=null){
		    orderSn = intent.getStringExtra("orderSn");
			// If the extras carry goodsId, every value is read from the extras directly.
			if (!intent.hasExtra("goodsId")) {
				// The order screens send only orderSn and orderList: the goods and store are those of
				// the order's first item.
				try {
					// Only index 0 of the array is used; for
					// [{"goodsId":"7",...},{"goodsId":"9",...}] the screen rates goods "7".
					JSONObject item = new JSONArray(intent.getStringExtra("orderList")).getJSONObject(0);
					for (String key : new String[]{"goodsId", "goodsImage", "goodsCommonName", "storeName", "storeImage"}) {
						// optString with a null default leaves a missing key as a null extra; if
						// the JSON fails to parse, the extras stay absent.
						intent.putExtra(key, item.optString(key, null));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			String goodsImage = intent.getStringExtra("goodsImage");
			// The placeholder shows while the goods image loads; the store image gets none.
			RequestOptions options = new RequestOptions().placeholder(R.drawable.home_banner);
			Glide.with(this).load(goodsImage).apply(options).into(iv_goodsImg);
			tv_goodsName.setText(intent.getStringExtra("goodsCommonName"));
			tv_shopName.setText(intent.getStringExtra("storeName"));
			// Long.parseLong throws NumberFormatException on a null or non-numeric id; "7" gives
			// 7.
			goodsId=Long .parseLong((intent.getStringExtra("goodsId")));
			 storeImage = intent.getStringExtra("storeImage");
			Glide.with(this).load(storeImage).into(iv_shopImg);
		}
	}

	/**
	 * Looks up every view, wires the photo panel, text counters, stars and submit button, and
	 * seeds each grid with one placeholder entry so it starts with only the add tile.
	 */
	private void initView() {
		dialog=new LoadingDialog(this);
		ll_dialog=(LinearLayout)findViewById(R.id.shop_order_pingjia_ll_dialog);
		tv_paizhao=(TextView)findViewById(R.id.shop_order_pingjia_tv_paizhao);
		// The camera option asks for the camera permission under request code 291 and, once it is
		// granted, starts the capture into a new file.
		tv_paizhao.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				AndPermission.with(mContext)
						.requestCode(291)
						.permission(PermissionsConfig.CAMERA)
						.callback(new PermissionListener() {
							@Override
							public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
								// The code is checked so that only the result of this request
								// starts the camera.
								if (291 == requestCode) {
									//直接执行请求到的事件
									// 设置相机拍照后照片保存路径
									cameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis()
											+ ".jpg");
									// The capture intent gets the output Uri of cameraFile, so the
									// camera app writes the full picture there and the result
									// intent need not carry it.
									Intent mintent = new Intent();
									mintent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
									Uri mUri;
									//此处用兼容包，兼容API>23的系统
									if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
										mUri= FileProvider.getUriForFile(mContext,"com.renvalia.fileProvider",cameraFile);//通过FileProvider创建一个content类型的Uri
										// These flags let the camera app write through the content
										// Uri.
										mintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
									}else {
										mUri= Uri.fromFile(cameraFile);
									}
									mintent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
									// The result arrives in onActivityResult under
									// REQUEST_CODE_CAPTURE_CAMEIA, and it is read from cameraFile,
									// which was created in the line above.
									startActivityForResult(mintent, REQUEST_CODE_CAPTURE_CAMEIA);
								}
							}

							@Override
							public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
								// A permanent denial shows the tips dialog; any other denial only
								// shows a toast, and the camera is not started.
								if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
									PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
								} else {
									MyToast.show("请允许打开拍照权限");
								}
							}
						}).start();
					//发起权限请求后隐藏对话框
				    ll_dialog.setVisibility(View.GONE);

			}

		});

		// 从相册中获取
		tv_xiangce=(TextView)findViewById(R.id.shop_order_pingjia_tv_xiangce);
		// The gallery option needs no permission request here; it just starts the picker.
		tv_xiangce.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent innerIntent = new Intent(Intent.ACTION_PICK);
				innerIntent.setType("image/*");
				startActivityForResult(innerIntent, REQUEST_CODE_PICK_IMAGE);
				ll_dialog.setVisibility(View.GONE);
			}
		});
		// 取消
		tv_cancel=(TextView)findViewById(R.id.shop_order_pingjia_tv_cancel);
		// Cancel only hides the panel; pingjiaType keeps the value the add tile set.
		tv_cancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ll_dialog.setVisibility(View.GONE);

			}
		});

		ll_back =(LinearLayout)findViewById(R.id.shop_order_pingjia_ll_back);
		// Back closes the screen without submitting; photos already uploaded stay uploaded.
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_goodsImg=(ImageView)findViewById(R.id.shop_order_pingjia_iv_goodsImg);
		tv_goodsName=(TextView)findViewById(R.id.shop_order_pingjia_tv_goodsName);
		tv_wordNum_goods=(TextView)findViewById(R.id.shop_order_pingjia_tv_wordNum_goods);
		et_goods =(EditText)findViewById(R.id.shop_order_pingjia_et_goods);
		// The goods text box updates the remaining-count label on every change and copies the text
		// into evaGoodsContent after it.
		et_goods.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Shows 300 minus the current length; 12 characters show 288.
				tv_wordNum_goods.setText(""+(300-(charSequence.length())));
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// submitPingjia sends this copy, while checkPingJia reads the EditText itself;
				// both hold the same text after each edit.
				evaGoodsContent = editable.toString();
			}
		});
		iv_goods_star1 = findViewById(R.id.shop_order_ping_jia_iv_goods_star1);
		iv_goods_star2 = findViewById(R.id.shop_order_ping_jia_iv_goods_star2);
		iv_goods_star3 = findViewById(R.id.shop_order_ping_jia_iv_goods_star3);
		iv_goods_star4 = findViewById(R.id.shop_order_ping_jia_iv_goods_star4);
		iv_goods_star5 = findViewById(R.id.shop_order_ping_jia_iv_goods_star5);
		ll_goods_star1 = findViewById(R.id.shop_order_ping_jia_ll_goods_star1);
		// Stars 1 and 5 have no toggle: each click sets the fixed grade and lights the matching
		// stars.
		ll_goods_star1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
				iv_goods_star2.setImageResource(R.drawable.star_grey_28);
				iv_goods_star3.setImageResource(R.drawable.star_grey_28);
				iv_goods_star4.setImageResource(R.drawable.star_grey_28);
				iv_goods_star5.setImageResource(R.drawable.star_grey_28);
				evaGoodsGrade = 1;
			}
		});
		ll_goods_star2 = findViewById(R.id.shop_order_ping_jia_ll_goods_star2);
		// Stars 2 to 4 alternate between two branches on each click, and each branch lights stars
		// 1..n, greys the stars above n and sets the grade to n, so the stars shown are the grade
		// sent whichever star was clicked before. The isStarN flags keep this state separately for
		// each star and for each of the two ratings.
		ll_goods_star2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isStar2_goods){
					iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star2.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star3.setImageResource(R.drawable.star_grey_28);
					iv_goods_star4.setImageResource(R.drawable.star_grey_28);
					iv_goods_star5.setImageResource(R.drawable.star_grey_28);
					evaGoodsGrade = 2;
					isStar2_goods=false;
				}else{
					iv_goods_star3.setImageResource(R.drawable.star_grey_28);
					iv_goods_star4.setImageResource(R.drawable.star_grey_28);
					iv_goods_star5.setImageResource(R.drawable.star_grey_28);
					iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star2.setImageResource(R.drawable.star_yellow_28);
					evaGoodsGrade = 2;
					isStar2_goods=true;
				}

			}
		});
		ll_goods_star3 = findViewById(R.id.shop_order_ping_jia_ll_goods_star3);
		ll_goods_star3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isStar3_goods){
					iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star2.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star3.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star4.setImageResource(R.drawable.star_grey_28);
					iv_goods_star5.setImageResource(R.drawable.star_grey_28);
					evaGoodsGrade = 3;
					isStar3_goods=false;
				}else{
					iv_goods_star4.setImageResource(R.drawable.star_grey_28);
					iv_goods_star5.setImageResource(R.drawable.star_grey_28);
					iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star2.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star3.setImageResource(R.drawable.star_yellow_28);
					evaGoodsGrade = 3;
					isStar3_goods=true;
				}

			}
		});
		ll_goods_star4 = findViewById(R.id.shop_order_ping_jia_ll_goods_star4);
		ll_goods_star4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isStar4_goods){
					iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star2.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star3.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star4.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star5.setImageResource(R.drawable.star_grey_28);
					evaGoodsGrade = 4;
					isStar4_goods=false;
				}else{
					iv_goods_star5.setImageResource(R.drawable.star_grey_28);
					iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star2.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star3.setImageResource(R.drawable.star_yellow_28);
					iv_goods_star4.setImageResource(R.drawable.star_yellow_28);
					evaGoodsGrade = 4;
					isStar4_goods=true;
				}

			}
		});
		ll_goods_star5 = findViewById(R.id.shop_order_ping_jia_ll_goods_star5);
		ll_goods_star5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_goods_star1.setImageResource(R.drawable.star_yellow_28);
				iv_goods_star2.setImageResource(R.drawable.star_yellow_28);
				iv_goods_star3.setImageResource(R.drawable.star_yellow_28);
				iv_goods_star4.setImageResource(R.drawable.star_yellow_28);
				iv_goods_star5.setImageResource(R.drawable.star_yellow_28);
				evaGoodsGrade = 5;
			}
		});
		// Both grids are MyGridView instances, filled by the adapters set below.
		mgv_goods=(MyGridView)findViewById(R.id.shop_order_pingjia_mgv_goods);
		mgv_shop=(MyGridView)findViewById(R.id.shop_order_pingjia_mgv_shop);
		// The placeholder "1" is shorter than 4 characters, so getView draws it as the add tile.
		urls_goods.add("1");
		urls_shop.add("1");
		goodsgridAdapter=new GoodsGridAdapter();
		shopgridAdapter=new ShopGridAdapter();
		mgv_goods.setAdapter(goodsgridAdapter);
		mgv_shop.setAdapter(shopgridAdapter);

		iv_shopImg=(ImageView)findViewById(R.id.shop_order_pingjia_iv_shopImg);
		tv_shopName=(TextView)findViewById(R.id.shop_order_pingjia_tv_shopName);
		tv_wordNum_shop=(TextView)findViewById(R.id.shop_order_pingjia_tv_wordNum_shop);
		et_shop =(EditText)findViewById(R.id.shop_order_pingjia_et_shop);
		// Clearing focus here keeps the store box from holding focus when the screen opens.
		et_shop.clearFocus();
		// The store text box works like the goods one, feeding tv_wordNum_shop and
		// evaServiceContent.
		et_shop.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				tv_wordNum_shop.setText(""+(300-(charSequence.length())));
			}

			@Override
			public void afterTextChanged(Editable editable) {
				evaServiceContent = editable.toString();
			}
		});
		iv_shop_star1 = findViewById(R.id.shop_order_ping_jia_iv_shop_star1);
		iv_shop_star2 = findViewById(R.id.shop_order_ping_jia_iv_shop_star2);
		iv_shop_star3 = findViewById(R.id.shop_order_ping_jia_iv_shop_star3);
		iv_shop_star4 = findViewById(R.id.shop_order_ping_jia_iv_shop_star4);
		iv_shop_star5 = findViewById(R.id.shop_order_ping_jia_iv_shop_star5);
		ll_shop_star1 = findViewById(R.id.shop_order_ping_jia_ll_shop_star1);
		// The store stars repeat the goods star scheme with their own flags, setting
		// evaServiceGrade instead.
		ll_shop_star1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
				iv_shop_star2.setImageResource(R.drawable.star_grey_28);
				iv_shop_star3.setImageResource(R.drawable.star_grey_28);
				iv_shop_star4.setImageResource(R.drawable.star_grey_28);
				iv_shop_star5.setImageResource(R.drawable.star_grey_28);
				evaServiceGrade = 1;
			}
		});
		ll_shop_star2 = findViewById(R.id.shop_order_ping_jia_ll_shop_star2);
		ll_shop_star2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isStar2_shop){
					iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star2.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star3.setImageResource(R.drawable.star_grey_28);
					iv_shop_star4.setImageResource(R.drawable.star_grey_28);
					iv_shop_star5.setImageResource(R.drawable.star_grey_28);
					evaServiceGrade = 2;
					isStar2_shop=false;
				}else{
					iv_shop_star3.setImageResource(R.drawable.star_grey_28);
					iv_shop_star4.setImageResource(R.drawable.star_grey_28);
					iv_shop_star5.setImageResource(R.drawable.star_grey_28);
					iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star2.setImageResource(R.drawable.star_yellow_28);
					evaServiceGrade = 2;
					isStar2_shop=true;
				}

			}
		});
		ll_shop_star3 = findViewById(R.id.shop_order_ping_jia_ll_shop_star3);
		ll_shop_star3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isStar3_shop){
					iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star2.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star3.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star4.setImageResource(R.drawable.star_grey_28);
					iv_shop_star5.setImageResource(R.drawable.star_grey_28);
					evaServiceGrade = 3;
					isStar3_shop=false;
				}else{
					iv_shop_star4.setImageResource(R.drawable.star_grey_28);
					iv_shop_star5.setImageResource(R.drawable.star_grey_28);
					iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star2.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star3.setImageResource(R.drawable.star_yellow_28);
					evaServiceGrade = 3;
					isStar3_shop=true;
				}

			}
		});
		ll_shop_star4 = findViewById(R.id.shop_order_ping_jia_ll_shop_star4);
		ll_shop_star4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isStar4_shop){
					iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star2.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star3.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star4.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star5.setImageResource(R.drawable.star_grey_28);
					evaServiceGrade = 4;
					isStar4_shop=false;
				}else{
					iv_shop_star5.setImageResource(R.drawable.star_grey_28);
					iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star2.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star3.setImageResource(R.drawable.star_yellow_28);
					iv_shop_star4.setImageResource(R.drawable.star_yellow_28);
					evaServiceGrade = 4;
					isStar4_shop=true;
				}

			}
		});
		ll_shop_star5 = findViewById(R.id.shop_order_ping_jia_ll_shop_star5);
		ll_shop_star5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_shop_star1.setImageResource(R.drawable.star_yellow_28);
				iv_shop_star2.setImageResource(R.drawable.star_yellow_28);
				iv_shop_star3.setImageResource(R.drawable.star_yellow_28);
				iv_shop_star4.setImageResource(R.drawable.star_yellow_28);
				iv_shop_star5.setImageResource(R.drawable.star_yellow_28);
				evaServiceGrade = 5;
			}
		});
		ll_push = findViewById(R.id.shop_order_pingjia_ll_push);
		// The submit button goes straight to submitPingjia, which validates before any request is
		// made.
		ll_push.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				submitPingjia();
			}
		});
	}

	//上传图片及照片
	private void uploadImg() {
	    // Each upload builds its own Message, and the response callback sends it at most once.
	    final Message msg=new Message();
		// The dialog cannot be closed by touching outside, so the user waits for the upload to
		// end.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		//创建MediaType
		MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
		// A new client is built for every upload; when SSLContextInstance returns a context, its
		// socket factory replaces the default one.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		SSLContext ctx = SSLContextInstance.getSSLContext(this);
		if (ctx != null) {
			builder.sslSocketFactory(ctx.getSocketFactory());
		}
		MultipartBody.Builder requestBody = new MultipartBody.Builder();
		requestBody.setType(MultipartBody.FORM);
		// Both grids upload with the evaluateType "goods"; only pingjiaType decides which list the
		// address joins.
		requestBody.addFormDataPart("evaluateType", "goods");
		requestBody.addFormDataPart("versionName", Tools.getVersionName(this));
		// Only the newest file is sent: the earlier ones of both grids were uploaded when they were
		// added. files is never null here, because it is initialised at declaration.
		if (files != null) {
			// uploadImg is called only right after a file is added, so files holds at least one;
			// with 3 files, subList(2, 3) sends only files[2].
			for (File file : files.subList(files.size() - 1, files.size())) {
				KLog.e("__"+file.getAbsolutePath());
				// Every part is labelled image/png whatever format the compressed file has.
				requestBody.addFormDataPart("evaluteImage", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
			}
		} else {
			requestBody.addFormDataPart("evaluteImage", "");
		}
		MultipartBody body = requestBody.build();
		// The newest file is captured now, so the address in the response is tied to the file that
		// was actually sent.
		final File newest = files.get(files.size() - 1);
		//创建Request.Builder
		Request.Builder requestBuilder = new Request.Builder();
		//url
		requestBuilder.url(C.upLoadImg);
		requestBuilder.post(body);
		Request request = requestBuilder.build();
		OkHttpClient client = builder.build();
		// enqueue returns at once; the callbacks run on an OkHttp worker thread, which is why grid
		// refreshes go through mHandler.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			    // On a network failure the file stays in files and pathFiles with no address in
			    // fileImages, so it adds nothing to the submitted list.
			    dialog.dismiss();
			}
			@Override
			public void onResponse(Call call, Response response) {
				dialog.dismiss();
				// A non-2xx reply or isSuccess false adds no address and sends no message; the
				// photo stays in the grid.
				if (response.isSuccessful()) {
					try {
						JSONObject myjsonObject = new JSONObject(response.body().string());
						// A missing isSuccess or resultData key throws JSONException, which is
						// caught and printed.
						boolean isSuccess = myjsonObject.getBoolean("isSuccess");
						if (isSuccess) {
							KLog.i(myjsonObject.toString());
							String resultdata = myjsonObject.getString("resultData");
							// pingjiaType tells which grid started the pick: "1" is goods and "2"
							// is store. Each returned resultData is appended with a trailing
							// comma. For example, two uploads "a" and "b" give "a,b,". That string,
							// less the addresses of deleted photos, is sent in submitPingjia.
							if("1".equals(pingjiaType)){
                                evaGoodsImage +=resultdata+",";
								msg.what=1;
							}else if("2".equals(pingjiaType)){
                                evaStoreImage +=resultdata+",";
								msg.what=2;
							}
							// This entry lets a later delete find and cut out this exact address.
							fileImages.put(newest, resultdata);
                            mHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

   //购物评价
	private void submitPingjia() {
        // Nothing is sent unless both grades and both texts pass checkPingJia.
        if(checkPingJia()){
			final Message msg=new Message();
			// The order number and the stored "cardid" value form the path; orderSn "A1" and
			// cardid "9" give C.postPingJia + "A1/9".
			String httpUrl = C.postPingJia + orderSn + "/" + MySharedData.sharedata_ReadString(this,"cardid");
			try {
				// evaGoodsInfo is a one-element list holding the id, grade, text and photo
				// addresses of the single goods item on this screen.
				List<Map<String,Object>> evaGoodsInfo=new ArrayList<>();
				Map<String,Object> map=new HashMap<>();
				map.put("goodsId",goodsId);
				map.put("evaGoodsGrade",evaGoodsGrade);
				map.put("evaGoodsContent",evaGoodsContent);
				map.put("evaGoodsImage",evaGoodsImage);
				evaGoodsInfo.add(map);
				evaGoodsInfoMap.put("evaGoodsInfo",evaGoodsInfo);
				// gString is the JSON text that XJson.mapToJsonObject makes of the map holding
				// that list.
				String gString =XJson.mapToJsonObject(evaGoodsInfoMap);
				Map<String,Object> storeInfo=new HashMap<>();
				storeInfo.put("evaServiceGrade",evaServiceGrade);
				storeInfo.put("evaServiceContent",evaServiceContent);
				storeInfo.put("evaStoreImage",evaStoreImage);
				evaStoreInfoMap.put("evaStoreInfo",storeInfo);
				// sString is built the same way from the store grade, text and photo addresses
				// under "evaStoreInfo".
				String sString =XJson.mapToJsonObject(evaStoreInfoMap);
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				// The submit uses a default OkHttpClient, without the SSL context that uploadImg
				// applies.
				OkHttpClient client =null;
				client = new OkHttpClient();
				MultipartBody.Builder requestBody = new MultipartBody.Builder();
				requestBody.setType(MultipartBody.FORM);
				requestBody.addFormDataPart("evaGoodsInfo", gString);
				requestBody.addFormDataPart("evaStoreInfo", sString);
				// inway is always sent as "2".
				requestBody.addFormDataPart("inway", 2+"");
				requestBody.addFormDataPart("versionName", Tools.getVersionName(this));
				MultipartBody body = requestBody.build();
				// The request is a multipart form POST to the URL built above.
				Request request = new Request.Builder().url(httpUrl).post(body).build();
				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						dialog.dismiss();
					}
					@Override
					public void onResponse(Call call, Response response) {
						dialog.dismiss();
						// A failure or non-2xx reply only dismisses the dialog; the user sees no
						// message.
						if (response.isSuccessful()) {
							try {
								JSONObject myjsonObject = new JSONObject(response.body().string());
								KLog.i(myjsonObject.toString());
								boolean isSuccess =myjsonObject.getBoolean("isSuccess");
								// isSuccess true leads to the success screen; false carries the
								// server's message to a toast.
								if(isSuccess){
									msg.what=3;
								}else{
									msg.what=4;
                                    // string is set before sendMessage, so mHandler reads the new
                                    // message when case 4 runs.
                                    string = myjsonObject.getString("message");
								}
								mHandler.sendMessage(msg);
							} catch (Exception e) {
								// Any parse error, including a missing "message", is printed and
								// no message is sent.
								e.printStackTrace();
							}

						}
					}
				});
			} catch (Exception e) {
				// A failure while building the maps or the request is printed, and nothing is
				// sent.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks run in this order: goods grade, goods text, store grade, store text; the first one
	 * that fails shows its toast and returns false.
	 */
	private boolean checkPingJia() {
		// TextUtils.isEmpty is true only for null or ""; a text of only spaces passes.
		if(evaGoodsGrade==0){
			MyToast.t(this, "请给商品打分");
			return false;
		}else if(TextUtils.isEmpty(et_goods.getText().toString())){
			MyToast.t(this, "请输入商品评价内容");
			return false;
		}
		if(evaServiceGrade==0){
			MyToast.t(this, "请给商家打分");
			return false;
		}else if(TextUtils.isEmpty(et_shop.getText().toString())){
			MyToast.t(this, "请输入商家评价内容");
			return false;
		}
		// All four are present, so submitPingjia may send.
		return true;
	}

	// 处理图片上传和评价提交的结果
	private Handler mHandler=new Handler(){
		// Runs on the main thread: 1 and 2 refresh the goods or store grid after an upload, 3 ends
		// a successful submit, 4 shows the server's refusal, and any other value, such as 0 from
		// an unmatched pingjiaType, does nothing.
		@Override
		public void handleMessage(Message msg) {
			// The network callbacks already dismissed the dialog, so each case dismisses it only
			// if it is still showing.
			switch (msg.what) {
				case 1:
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					goodsgridAdapter.notifyDataSetChanged();
					break;
				case 2:
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					shopgridAdapter.notifyDataSetChanged();
					break;
				case 3:
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				    Intent intent2=new Intent(ShopOrderPingJiaActivity.this , PingJiaSuceessActivity.class);
					startActivity(intent2);
					// The result code 200 is set before finish, so the screen that started this
					// one receives it.
					setResult(200);
					finish();
					break;
				case 4:
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					MyToast.t(ShopOrderPingJiaActivity.this, string);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Backs the store grid with urls_shop: photo tiles show the path with a delete button, and a
	 * short last entry shows the add tile.
	 */
	private class ShopGridAdapter extends BaseAdapter{

		private LayoutInflater inflater;

		public ShopGridAdapter() {
			inflater = LayoutInflater.from(ShopOrderPingJiaActivity.this);
		}

		@Override
		public int getCount() {
			// The count includes the placeholder entry when there is one.
			return urls_shop.size();
		}

		@Override
		public String getItem(int position) {
			return urls_shop.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, since entries have no stable key.
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(final int position, View view, ViewGroup parent) {

			final ViewHolder holder;
			// Recycled views keep their ViewHolder in the tag, so the lookups run only once per
			// tile view.
			if (view == null) {// 判断是否添加视图过
				holder = new ViewHolder();// 缓存视图
				view = inflater.inflate(R.layout.near_social_tuwen_publish_item, parent, false);
				holder.iv_rel = (RelativeLayout) view.findViewById(R.id.tuwen_item_rel);
				holder.iv = (ImageView) view.findViewById(R.id.tuwen_item_iv);
				holder.delete = (ImageView) view.findViewById(R.id.tuwen_item_delete);
				holder.add = (ImageView) view.findViewById(R.id.tuwen_item_add);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();// 获取缓存
			}

			// Real paths are longer than 3 characters, so only the placeholder, "1" or "url",
			// becomes the add tile, and only in last place.
			if (position == urls_shop.size() - 1 && urls_shop.
					get(position).length() < 4) {// 加号视图
				holder.delete.setVisibility(View.GONE);
				holder.iv_rel.setVisibility(View.GONE);
				holder.add.setVisibility(View.VISIBLE);
			} else {// 需要显示图片视图
				holder.delete.setVisibility(View.VISIBLE);
				holder.iv_rel.setVisibility(View.VISIBLE);
				holder.add.setVisibility(View.GONE);
				String url = urls_shop.get(position);
				// Photo tiles load the local path through Glide with rounded corners of radius 4
				// in GlideRoundTransform's units.
				RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(ShopOrderPingJiaActivity.this, 4));
				Glide.with(ShopOrderPingJiaActivity.this).load(url).apply(options).into(holder.iv);
			}
			// 删除图片
			holder.delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A full grid holds 4 entries, all real paths, after the placeholder has been
					// dropped. Before one is removed, a short placeholder is appended so the add
					// tile comes back. For example, [p1,p2,p3,p4] becomes [p1,p2,p3,"url"] after
					// deleting p4.
					if (urls_shop.size() == 4 && urls_shop.get(3).length() > 4) {
						// 判断是否需要添加“加号”布局显示
						urls_shop.add("url");
					}
					// position is the tile's place when it was last bound; notifyDataSetChanged
					// rebinds every tile, so the listeners get fresh positions.
					String path=urls_shop.remove(position);
					// files is shared by both grids, so the photo's file is found by its path, not
					// by its place in this grid. A photo not yet compressed has none.
					File file=pathFiles.remove(path);
					files.remove(file);
					// Its uploaded address, with the comma after it, leaves the submitted ones.
					evaStoreImage=(","+evaStoreImage).replace(","+fileImages.remove(file)+",", ",").substring(1);
					// Redrawing shows the smaller list and, if one was appended, the add tile.
					notifyDataSetChanged();
				}
			});
			// 添加图片
			holder.add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The type is set before the panel opens, so the coming result is filed under
					// the store grid.
					pingjiaType="2";
					ll_dialog.setVisibility(View.VISIBLE);
					// Hiding the keyboard keeps it from covering the photo panel.
					hideInputKeyboard(holder.add);
				}
			});

			return view;
		}

		class ViewHolder {
			RelativeLayout iv_rel;
			ImageView iv;
			ImageView delete;
			ImageView add;
		}
	}

	/**
	 * Mirrors ShopGridAdapter for the goods grid, using urls_goods, evaGoodsImage and pingjiaType
	 * "1".
	 */
	private class GoodsGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public GoodsGridAdapter() {
			inflater = LayoutInflater.from(ShopOrderPingJiaActivity.this);
		}

		@Override
		public int getCount() {
			return urls_goods.size();
		}

		@Override
		public String getItem(int position) {
			return urls_goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(final int position, View view, ViewGroup parent) {

			final ViewHolder holder;
			if (view == null) {// 判断是否添加视图过
				holder = new ViewHolder();// 缓存视图
				view = inflater.inflate(R.layout.near_social_tuwen_publish_item, parent, false);
				holder.iv_rel = (RelativeLayout) view.findViewById(R.id.tuwen_item_rel);
				holder.iv = (ImageView) view.findViewById(R.id.tuwen_item_iv);
				holder.delete = (ImageView) view.findViewById(R.id.tuwen_item_delete);
				holder.add = (ImageView) view.findViewById(R.id.tuwen_item_add);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();// 获取缓存
			}

			// Same add-tile rule as the store grid.
			if (position == urls_goods.size() - 1 && urls_goods.get(position).length() < 4) {// 加号视图
				holder.delete.setVisibility(View.GONE);
				holder.iv_rel.setVisibility(View.GONE);
				holder.add.setVisibility(View.VISIBLE);
			} else {// 需要显示图片视图
				holder.delete.setVisibility(View.VISIBLE);
				holder.iv_rel.setVisibility(View.VISIBLE);
				holder.add.setVisibility(View.GONE);
				String url = urls_goods.get(position);
				RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(ShopOrderPingJiaActivity.this, 4));
				Glide.with(ShopOrderPingJiaActivity.this).load(url).apply(options).into(holder.iv);
			}
			// 删除图片
			holder.delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same rule as the store grid: a full list of 4 real paths gets a placeholder
					// before one is removed.
					if (urls_goods.size() == 4 && urls_goods.get(3).length() > 4) {
						// 判断是否需要添加“加号”布局显示
						urls_goods.add("url");
					}
					// An IndexOutOfBoundsException from the removal is logged and swallowed. The
					// photo's file, and with it its uploaded address, is found by its path, as in the
					// store grid.
					try {
						// The path removed here is the key that pathFiles was filled with when the
						// photo was added.
						String path=urls_goods.remove(position);
						File file=pathFiles.remove(path);
						files.remove(file);
						// With evaGoodsImage "a,b," and b deleted, ",a,b," becomes ",a," and then
						// "a,"; a photo with no file or no address looks up ",null," and leaves
						// the string unchanged.
						evaGoodsImage=(","+evaGoodsImage).replace(","+fileImages.remove(file)+",", ",").substring(1);
						notifyDataSetChanged();
					} catch (Exception e) {
						KLog.e("错误：数组越界");
					}
				}
			});
			// 添加图片
			holder.add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The type is set before the panel opens, so the coming result is filed under
					// the goods grid.
					pingjiaType="1";
					ll_dialog.setVisibility(View.VISIBLE);
					hideInputKeyboard(holder.add);
				}
			});

			return view;
		}

		class ViewHolder {
			RelativeLayout iv_rel;
			ImageView iv;
			ImageView delete;
			ImageView add;
		}
	}


	/**
	 * 这里是调用系统拍照与图库，返回图片的方法，这里就可以获得图片的路径了，然后获取图片设置到相应的地方就好。
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The compression options are built even for cancelled results; size is set to 1024 * 150,
		// which is 153600.
		Tiny.FileCompressOptions compressOptions=new Tiny.FileCompressOptions();
		compressOptions.size = 1024 * 150;
		// A cancelled pick or capture changes nothing, and the add tile stays.
		if (resultCode != RESULT_OK) {
			return;
		}
		// In both branches the path is first shown in the grid, then compressed; the compressed
		// file is recorded and uploaded only when Tiny calls back.
		if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			// A RESULT_OK pick carries the chosen image's Uri in data.
			final Uri uri = data.getData();
			if("1".equals(pingjiaType)){
				// The path goes in just before the last entry: ["1"] becomes [p1,"1"], and
				// [p1,p2,p3,"1"] becomes [p1,p2,p3,p4,"1"].
				urls_goods.add(urls_goods.size() - 1, UriToPathUtil.getRealFilePath(this,uri));
				// Five entries means the fourth photo was just added, so the placeholder at index
				// 4 is dropped and the grid shows no add tile.
				if (urls_goods.size() == 5) {
					urls_goods.remove(4);
				}
			}else if("2".equals(pingjiaType)){
				urls_shop.add(urls_shop.size() - 1, UriToPathUtil.getRealFilePath(this,uri));
				if (urls_shop.size() == 5) {
					urls_shop.remove(4);
				}
			}
			// Compression runs asynchronously from the Uri; if it fails, the photo stays in the
			// grid but is neither stored nor uploaded.
			Tiny.getInstance().source(uri).asFile().withOptions(compressOptions).compress(new FileCallback() {
				@Override public void callback(boolean isSuccess, String outfile) {
					if(isSuccess){
						File file=new File(outfile);
						files.add(file);
						// The same getRealFilePath result that went into the grid is the key, so a
						// delete with that path finds this file.
						pathFiles.put(UriToPathUtil.getRealFilePath(ShopOrderPingJiaActivity.this,uri), file);
						uploadImg();
					}
				}
			});
		}else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
			// 照相
			if (resultCode != RESULT_OK) {
				return;
			}
			// cameraFile is the file created when the camera was started, or the one restored in
			// onCreate after a recreation.
			if("1".equals(pingjiaType)){
				// The uncompressed camera file's path is shown and used as the key in pathFiles.
				urls_goods.add(urls_goods.size() - 1, cameraFile.getPath());
				if (urls_goods.size() == 5) {
					urls_goods.remove(4);
				}
			}else if("2".equals(pingjiaType)){
				urls_shop.add(urls_shop.size() - 1, cameraFile.getPath());
				if (urls_shop.size() == 5) {
					urls_shop.remove(4);
				}
			}
			// Camera photos are compressed from the file itself rather than from a Uri.
			Tiny.getInstance().source(cameraFile).asFile().withOptions(compressOptions).compress(new FileCallback() {
				@Override public void callback(boolean isSuccess, String outfile) {
					// On success the compressed output, not the original, joins files and is
					// uploaded.
					if(isSuccess){
						File file=new File(outfile);
						KLog.e("___"+file.getAbsolutePath());
						files.add(file);
						pathFiles.put(cameraFile.getPath(), file);
						uploadImg();
					}else{
						KLog.e("__压缩错误"+cameraFile.getPath());
						files.add(new File(cameraFile.getPath()));
						pathFiles.put(cameraFile.getPath(), new File(cameraFile.getPath()));
						uploadImg();
					}
				}
			});
		}
	}
	//隐藏键盘
	protected void hideInputKeyboard(View view) {
		// The window token of the given view identifies the window whose keyboard is hidden; the
		// flag 0 adds no conditions.
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * Adds nothing to BaseActivity's teardown.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
	}

}
