/*
 * Shows one social post and its paged comment list. onCreate reads the post id from the intent,
 * builds a table of drive-level badge drawables and requests the post detail once through getData.
 * onStart resets paging and loads the first comment page each time the screen becomes visible, so
 * returning from the comment screen reloads the list. The pull-to-refresh callbacks and getPLData
 * share pageNumber, isEnd and isloading to decide which page to request and whether a request may
 * start. Liking, commenting and reporting send a guest user to login instead; a like or report
 * calls the server and then updates isZan or reportedByMe and the header locally.
 */
package com.renvalia.near.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.adapter.SocialCommentAdapter;
import com.renvalia.near.social.adapter.SocialMessageGridAdapter;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.ListScrollUtil;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener2 so that both the pull-down and the pull-up gesture of the scroll
 * view are delivered to this activity.
 */
public class SocialMessageDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
	@BindView(R.id.common_title_back)
	LinearLayout commonTitleBack;
	@BindView(R.id.common_title_txt)
	TextView commonTitleTxt;
	// top头部
	@BindView(R.id.social_mess_item_ll)
	LinearLayout topBg;
	@BindView(R.id.social_mess_item_hot)
	ImageView topHot;// 如果是热帖图片显示，不是隐藏
	@BindView(R.id.social_mess_item_iv)
	ImageView topIv;// 用户头像
	@BindView(R.id.social_mess_item_name)
	TextView topName;// 用户名
	@BindView(R.id.social_mess_item_sex)
	ImageView topSex;
	@BindView(R.id.social_mess_item_renzheng)
	ImageView topRenzheng;// 用户是否验证
	@BindView(R.id.social_mess_item_level)
	ImageView topLevel;// 用户驾龄段
	@BindView(R.id.social_mess_item_vip)
	ImageView topVip;// VIP标志
	@BindView(R.id.social_mess_item_distance)
	TextView topDistance;// 用户距离
	@BindView(R.id.social_mess_item_title)
	TextView topTitle;// 标题根据分类增加背景和改变标题文字
	@BindView(R.id.social_mess_item_content)
	TextView topContent;// 帖子内容
	@BindView(R.id.social_mess_item_gv)
	MyGridView topGv;// 图片
	@BindView(R.id.social_mess_item_tuwen_rel)
	RelativeLayout topTuwenRel;
	@BindView(R.id.social_mess_item_time)
	TextView topTime;// 发帖时间
	@BindView(R.id.social_mess_item_zan)
	TextView topZan;// 赞
	@BindView(R.id.social_mess_item_pl)
	TextView topPl;// 评论
	@BindView(R.id.social_mess_item_zanLL)
	LinearLayout topZanLL;// 赞
	@BindView(R.id.social_mess_item_plLL)
	LinearLayout topPlLL;// 评论
	@BindView(R.id.social_mess_item_zanIv)
	ImageView topZanIv;// 赞
	@BindView(R.id.social_mess_item_jubao)
	TextView topjubao;// 举报
	@BindView(R.id.social_mess_item_carIv)
	ImageView topCarIv;// 汽车图标
	@BindView(R.id.social_mess_item_carIv_rl)
	RelativeLayout topCarRl;// 汽车图标容器
	@BindView(R.id.social_mess_item_carNum)
	TextView topCarNum;// 爱车名称
	@BindView(R.id.social_mess_item_jiaobiao)
	ImageView topJiaobiao;// 角标

	// top头部
	@BindView(R.id.soc_mess_detail_top)
	RelativeLayout soc_mess_detail_top;
	// 留言列表
	@BindView(R.id.soc_mess_de_liuyan)
	TextView socMessDeLiuyan;
	@BindView(R.id.soc_mess_de_plLv)
	MyListView socMessDePlLv;
	@BindView(R.id.soc_mess_de_scl)
	PullToRefreshScrollView soc_mess_de_scl;
	@BindView(R.id.soc_mess_de_end)
	LinearLayout soc_mess_de_end;
	@BindView(R.id.soc_mess_de_pl)
	TextView socMessDePl;

	private SocialCommentAdapter adapter_pl;

	/**
	 * Index of the next comment page to request. It starts at 0, and getPLData adds one after each
	 * successful response, so after two loaded pages it is 2.
	 */
	private int pageNumber = 0;
	/**
	 * Set once the server returns no totalCounts or an empty page; after that, pull-up only shows
	 * a toast.
	 */
	private boolean isEnd = false;
	/**
	 * True while a comment request is pending. The refresh callbacks check it so that requests do
	 * not overlap.
	 */
	private boolean isloading = false;
	/**
	 * Resource ids of the drive-level badges, indexed by level minus one: level "3" picks
	 * item_bg[2], and an empty level uses item_bg[0].
	 */
	private int[] item_bg;

	/**
	 * Comments in display order, one map of string fields per comment. The adapter gets this same
	 * list, so a change shows up after notifyDataSetChanged.
	 */
	private List<Map<String, String>> list_pl = new ArrayList<>();

	/**
	 * Post id from the launching intent. It goes into the URL of every request and into the intent
	 * that opens the comment screen.
	 */
	private String id;// 帖子id
	/**
	 * Mirrors praisedByMe from the detail response and turns true after a successful praise. The
	 * click handler reads it to avoid a second like request.
	 */
	private boolean isZan = false;// 是否赞
	private boolean reportedByMe = false;// 是否举报

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the bound views are used right after that
		// call returns.
		setContentView(R.layout.social_message_detail);
		super.onCreate(savedInstanceState);
		initState();
		commonTitleTxt.setText("正文");
		id = getIntent().getStringExtra("id");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) soc_mess_detail_top.getLayoutParams();
		// Margins of 10dp on the left, top and right and 5dp at the bottom around the post header.
		params.setMargins(Tools.dp2px(SocialMessageDetail.this, 10), Tools.dp2px(SocialMessageDetail.this, 10), Tools.dp2px(SocialMessageDetail.this, 10), Tools.dp2px(SocialMessageDetail.this, 5));
		soc_mess_detail_top.setLayoutParams(params);

		topContent.setMaxLines(100);
		TypedArray array = getResources().obtainTypedArray(R.array.drive_level);// 驾龄段图片
		int len = array.length();
		item_bg = new int[len];
		// Copies each resource id of the typed array; an entry that is not a resource becomes 0.
		for (int i = 0; i < array.length(); i++) {
			item_bg[i] = array.getResourceId(i, 0);
		}
		getData();
		initPTRListView();

	}

	private void initPTRListView(){
		soc_mess_de_scl.setScrollingWhileRefreshingEnabled(true);// 刷新时允许滚动

		soc_mess_de_scl.setMode(PullToRefreshBase.Mode.BOTH); // 同时设置上拉加载下拉刷新，设置成只能下拉加载Mode.PULL_FROM_START，只能上拉加载：Mode.PULL_FROM_END
		soc_mess_de_scl.setOnRefreshListener(this);

		// The header proxy covers only the pull-down end and the footer proxy only the pull-up
		// end. Both use the same refresh animation.
		headerLayout = soc_mess_de_scl.getLoadingLayoutProxy(true, false);
		headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

		footLayout = soc_mess_de_scl.getLoadingLayoutProxy(false, true);
		footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

		adapter_pl = new SocialCommentAdapter(this, list_pl, 0);
		socMessDePlLv.setAdapter(adapter_pl);
		// The list height is recomputed here and again after every data change, so the whole list
		// grows inside the scroll view.
		ListScrollUtil.setListViewHeightBasedOnChildren(socMessDePlLv);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs right after onCreate, so the first comment page is loaded here and not
		// in onCreate. isloading is set before the request so that a pull cannot start a second
		// one.
		pageNumber = 0;
		isEnd = false;
		isloading = true;
		getPLData();
	}
	@OnClick({R.id.common_title_back, R.id.social_mess_item_zanLL,
	R.id.social_mess_item_plLL,R.id.social_mess_item_jubao,R.id.soc_mess_de_pl})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.common_title_back:
				finish();
				break;
			case R.id.soc_mess_de_pl:
				// When the stored email matches the fixed guest account, the user is sent to login
				// instead of the comment screen. The three other actions check the same way.
				if ("guest@app.example".equals(UserInfoService.getInstance(SocialMessageDetail.this).getUserInfoById("email"))) {
					Intent intent = new Intent(SocialMessageDetail.this, User_login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(SocialMessageDetail.this, SocialCommentActivity.class);
					// Type 1 and the post id are the same extras that the comment counter button
					// below sends.
					intent.putExtra("type",1);
					intent.putExtra("id",id);
					startActivity(intent);
				}

				break;
			case R.id.social_mess_item_zanLL:
				if ("guest@app.example".equals(UserInfoService.getInstance(SocialMessageDetail.this).getUserInfoById("email"))) {
					Intent intent = new Intent(SocialMessageDetail.this, User_login.class);
					startActivity(intent);
				} else {
					// The like flag comes from the server detail or from an earlier successful
					// praise, so the same post cannot be liked twice.
					if (isZan) {
						MyToast.t(SocialMessageDetail.this, "您已经点过赞了");

					} else {
						praise();
					}
				}
				break;
			case R.id.social_mess_item_plLL:
				if ("guest@app.example".equals(UserInfoService.getInstance(SocialMessageDetail.this).getUserInfoById("email"))) {
					Intent intent = new Intent(SocialMessageDetail.this, User_login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(SocialMessageDetail.this, SocialCommentActivity.class);
					intent.putExtra("id",id);
					intent.putExtra("type",1);
					startActivity(intent);
				}
				break;
			case R.id.social_mess_item_jubao:
				if ("guest@app.example".equals(UserInfoService.getInstance(SocialMessageDetail.this).getUserInfoById("email"))) {
					Intent intent = new Intent(SocialMessageDetail.this, User_login.class);
					startActivity(intent);
				} else {
					// Once a report has succeeded or the detail says the post was already
					// reported, only a toast is shown and no dialog opens.
					if (reportedByMe) {
						MyToast.t(SocialMessageDetail.this, "您已经举报过此消息了");
					} else {
						jubaoDialog();
					}
				}
				break;
			default:
				break;
		}
	}

	private void getData() {

		// Detail URL built from the socialdetail base, the post id and the stored cardid,
		// separated by "/".
		String url = C.socialdetail + id + "/" + MySharedData.sharedata_ReadString(SocialMessageDetail.this, "cardid");
		try {
			MyHttpUtils.getInstance().get(SocialMessageDetail.this, false, false, url, null, new MyHttpUtils.XCallBack() {
				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// If isSuccess is false, no header view changes and the layout defaults
						// stay.
						if (jsonObject.getBoolean("isSuccess")) {
							JSONObject jsonObjects = jsonObject.getJSONObject("resultData");
							JSONObject userInfo = jsonObjects.getJSONObject("userInfo");
							JSONObject driverFile = jsonObjects.getJSONObject("driverFile");
							JSONObject vipInfo = jsonObjects.getJSONObject("vipInfo");

							// The avatar path is appended to conUrl. Glide shows the default user
							// image until the picture loads and crops it to a circle.
							String url = userInfo.getString("avatorPath");// 用户头像地址
							Glide.with(SocialMessageDetail.this)
									.load(C.conUrl + url)
									.placeholder(R.drawable.users_default)
									.transform(new GlideCircleTransform(SocialMessageDetail.this))
									.into(topIv);
							String car_url = userInfo.getString("carImg");// 爱车图片封面
							// With no car image, the car icon container is hidden and the name
							// field shows the unbound text instead of a car name.
							if (TextUtils.isEmpty(car_url)) {
								topCarRl.setVisibility(View.GONE);
								topCarNum.setText("未绑车");
							} else {
								topCarNum.setText(userInfo.getString("carName"));// 爱车名称替换车牌号
								Glide.with(SocialMessageDetail.this).load(C.conUrl + car_url).transform(new GlideCircleTransform(SocialMessageDetail.this)).into(topCarIv);
							}

							// A VIP user gets the VIP badge in place of the drive-level badge.
							if ("true".equals(vipInfo.getString("isVip"))) {
								topLevel.setVisibility(View.GONE);
								topVip.setVisibility(View.VISIBLE);
							} else {
								topLevel.setVisibility(View.VISIBLE);
								topVip.setVisibility(View.GONE);
								if (TextUtils.isEmpty(driverFile.getString("level"))) {
									topLevel.setBackgroundResource(item_bg[0]);
								} else {
									// A level of n selects the badge item_bg[n - 1].
									int level = Integer.parseInt(driverFile.getString("level"));

									topLevel.setBackgroundResource(item_bg[level - 1]);// 驾龄等级
								}
							}

							topName.setText(userInfo.getString("userName"));// 用户名称
							// The distance is shown only when both stored location values are
							// non-empty; otherwise the field keeps its layout text.
							if (!TextUtils.isEmpty(MySharedData.sharedata_ReadString(SocialMessageDetail.this, "lat_")) && !TextUtils.isEmpty(MySharedData.sharedata_ReadString(SocialMessageDetail.this, "locaiton"))) {
								topDistance.setText("距你" + Tools.DistanceOfTwoPoints(SocialMessageDetail.this, Double.parseDouble(jsonObjects.getString("latitude")), Double.parseDouble(jsonObjects.getString("longitude"))) + "km");// 距离
							}
							JSONObject category = jsonObjects.getJSONObject("category");
							topTitle.setText(category.getString("categoryName"));// 分类名称

							// 按父分类设置标题背景和角标
							if("1".equals(category.getString("parent"))){
								topTitle.setBackgroundResource(R.drawable.social_reliao_bg);
								topJiaobiao.setBackgroundResource(R.drawable.sanjiao_green);
							}else if("2".equals(category.getString("parent"))){
								topTitle.setBackgroundResource(R.drawable.social_yongdu_bg);
								topJiaobiao.setBackgroundResource(R.drawable.sanjiao_yellow);
							}else if("3".equals(category.getString("parent"))){
								topTitle.setBackgroundResource(R.drawable.social_shigu_bg);
								topJiaobiao.setBackgroundResource(R.drawable.sanjiao_grey);
							}else if("4".equals(category.getString("parent"))){
								topTitle.setBackgroundResource(R.drawable.social_jiaojing_bg);
								topJiaobiao.setBackgroundResource(R.drawable.sanjiao_blue);
							}

							topContent.setText(jsonObjects.getString("content"));// 内容
							List<String> list_pic = new ArrayList<>();
							// The attachments string is parsed as a JSON array only when it has at
							// least 5 characters. A shorter value such as "[]" (2 characters)
							// hides the image grid.
							if (jsonObjects.getString("attachments").length() >= 5 && !TextUtils.isEmpty(jsonObjects.getString("attachments"))) {
								JSONArray jsonArray = new JSONArray(jsonObjects.getString("attachments"));
								topGv.setVisibility(View.VISIBLE);
								for (int i = 0; i < jsonArray.length(); i++) {
									list_pic.add(jsonArray.getString(i));
								}
								SocialMessageGridAdapter adapter = new SocialMessageGridAdapter(SocialMessageDetail.this, list_pic, 1,0); // 图片列表适配器
								topGv.setAdapter(adapter);
							} else {
								topGv.setVisibility(View.GONE);
							}

							topTime.setText(Tools.getDate(jsonObjects.getString("createTime")));// 日期
							// The like count is kept as text; praise later parses this text to add
							// one.
							topZan.setText("" + jsonObjects.getString("praisedCount"));// 赞数
							topPl.setText("" + jsonObjects.getString("commentCount"));// 评论数
							if ("true".equals(jsonObjects.getString("isHot"))) {
								topHot.setVisibility(View.VISIBLE);
							} else {
								topHot.setVisibility(View.GONE);
							}
							// 用户是否点赞
							if ("true".equals(jsonObjects.getString("praisedByMe"))) {
								isZan = true;
								topZan.setSelected(true);
								topZanIv.setBackgroundResource(R.drawable.zan_orange_30);
							} else {
								isZan = false;
								topZan.setSelected(false);
								topZanIv.setBackgroundResource(R.drawable.zan_30);
							}
							if ("true".equals(userInfo.getString("vauth"))) {
								// 显示认证标志
								topRenzheng.setVisibility(View.VISIBLE);
							} else {
								// 隐藏认证标志
								topRenzheng.setVisibility(View.GONE);
							}
							topjubao.setVisibility(View.VISIBLE);
							// This flag is read as a JSON boolean, while the other flags are
							// compared with the string "true".
							if (jsonObjects.getBoolean("reportedByMe")) {
								reportedByMe = true;
								topjubao.setText("已举报");
							} else {
								reportedByMe = false;
								topjubao.setText("举报");
							}
							if ("0".equals(userInfo.getString("gender"))) {
								topSex.setVisibility(View.VISIBLE);
								topSex.setBackgroundResource(R.drawable.social_man);
							} else if ("1".equals(userInfo.getString("gender"))) {
								topSex.setVisibility(View.VISIBLE);
								topSex.setBackgroundResource(R.drawable.social_woman);
							} else {
								topSex.setVisibility(View.GONE);
							}

						}
					} catch (Exception e) {

					}
				}

				@Override
				public void onFail(String result) {

				}
			});

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void getPLData() {
		// Page URL made of the comment list base, post id, cardid and pageNumber, for example
		// ending in "/0" for the first page.
		String get_url = C.socialcommentList + id + "/" + MySharedData.sharedata_ReadString(SocialMessageDetail.this, "cardid") + "/" + pageNumber;
		try {
			MyHttpUtils.getInstance().get(SocialMessageDetail.this, true, true, get_url, null, new MyHttpUtils.XCallBack() {
				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getBoolean("isSuccess")) {
							// The list is cleared only after a successful first-page response, so
							// old comments stay visible until new ones arrive.
							if (pageNumber == 0) {
								// 清空
								list_pl.clear();
							}
							// The page number goes up before the body is parsed, so it also goes
							// up when the response has no totalCounts.
							pageNumber += 1;
							isloading = false;
							JSONObject json = jsonObject.getJSONObject("resultData");
							adapter_pl.setId(id);
							// A missing totalCounts marks the end. The list is refreshed, the
							// spinner is stopped and the method returns before reading any
							// comments.
							if (!json.has("totalCounts")) {
								isEnd = true;
								adapter_pl.notifyDataSetChanged();
								ListScrollUtil.setListViewHeightBasedOnChildren(socMessDePlLv);
								soc_mess_de_scl.onRefreshComplete();
								return;
							}

							// The header comment count is replaced by the server total. This
							// overrides the commentCount shown from the detail request.
							topPl.setText(json.getString("totalCounts"));
							socMessDeLiuyan.setText("留言(" + json.getString("totalCounts") + ")");
							JSONArray jsonArray = json.getJSONArray("comments");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObjects = jsonArray.getJSONObject(i);
								// Each JSON comment is flattened into a map of strings whose keys
								// the adapter reads. Nested userInfo, driverFile and vipInfo
								// fields are copied to the top level.
								Map<String, String> map = new HashMap<>();
								map.put("id", jsonObjects.getString("id"));

								JSONObject userInfo = jsonObjects.getJSONObject("userInfo");
								JSONObject driverFile = jsonObjects.getJSONObject("driverFile");
								JSONObject vipInfo = jsonObjects.getJSONObject("vipInfo");
								map.put("isVip", vipInfo.getString("isVip"));
								map.put("level", driverFile.getString("level"));
								map.put("userID", userInfo.getString("id"));
								map.put("userName", userInfo.getString("userName"));
								map.put("avatorPath", userInfo.getString("avatorPath"));
								map.put("carName", userInfo.getString("carName"));
								map.put("carImg", userInfo.getString("carImg"));
								map.put("gender", userInfo.getString("gender"));
								map.put("vauth", userInfo.getString("vauth"));

								map.put("content", jsonObjects.getString("content"));
								map.put("storey", jsonObjects.getString("storey"));
								map.put("commentCount", jsonObjects.getString("commentCount"));
								map.put("praisedCount", jsonObjects.getString("praisedCount"));
								map.put("createTime", jsonObjects.getString("createTime"));
								map.put("praisedByMe", jsonObjects.getString("praisedByMe"));
								map.put("parentComment", jsonObjects.getString("parentComment"));// 上一条评论
								map.put("reportedByMe", jsonObjects.getString("reportedByMe"));
								map.put("attachments", jsonObjects.getString("attachments"));
								map.put("offline", jsonObjects.getString("offline"));
								list_pl.add(map);
							}
							// Only an empty page sets isEnd. A page with fewer than 10 items, for
							// example 7, shows the end footer, but isEnd stays false until an
							// empty page arrives.
							if (jsonArray.length() == 0) {
								isEnd = true;
							}
							if (jsonArray.length() < 10) {
								soc_mess_de_end.setVisibility(View.VISIBLE);
							} else {
								soc_mess_de_end.setVisibility(View.GONE);
							}
						} else {
							isloading = false;
							MyToast.t(SocialMessageDetail.this, jsonObject.getString("message"));
						}
						// These run for both success and a server-reported failure, so the refresh
						// spinner always stops once a parsable response arrives; a JSON error
						// leaves isloading set and the spinner running.
						adapter_pl.notifyDataSetChanged();
						ListScrollUtil.setListViewHeightBasedOnChildren(socMessDePlLv);
						soc_mess_de_scl.onRefreshComplete();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String result) {
					// A failed request keeps the page number, so the next pull asks for the same
					// page again.
					isloading = false;
					soc_mess_de_scl.onRefreshComplete();
				}
			});

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// isloading guards against overlapping requests; it is set before each request and cleared
		// when the response or failure arrives, so while one is pending further pulls are ignored.
		if (!isloading) {
			// Pull-down always starts over at page 0, and the list is replaced when that response
			// arrives.
			pageNumber = 0;
			isEnd = false;
			isloading = true;
			getPLData();
		}
	}

	private ILoadingLayout headerLayout;
	private ILoadingLayout footLayout;

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!isloading) {
			// Pull-up requests the page in pageNumber, which is the next unloaded page, unless the
			// end has been reached.
			if (!isEnd) {
				isloading = true;
				getPLData();
			} else {
				MyToast.t(SocialMessageDetail.this, "已经是最后一页了");
				// The refresh is ended after 200ms through a posted Runnable, so the footer
				// spinner started by the gesture does not stay open at the end of the list.
				soc_mess_de_scl.postDelayed(new Runnable() {
					@Override
					public void run() {
						soc_mess_de_scl.onRefreshComplete();
					}
				}, 200);
			}
		}
	}

	/**
	 * 举报弹框
	 */
	private void jubaoDialog() {
		// A plain AlertDialog is used only as a window that holds the inflated report layout.
		final Dialog dialog = new AlertDialog.Builder(SocialMessageDetail.this).create();
		View view = LayoutInflater.from(SocialMessageDetail.this).inflate(R.layout.report_comment_xml, null);
		TextView content, sure, cancle;
		content = (TextView) view.findViewById(R.id.report_content);
		sure = (TextView) view.findViewById(R.id.report_sure);
		cancle = (TextView) view.findViewById(R.id.report_cancle);
		content.setText("你确认举报本条消息么?");

		// The dialog is shown first; the window background, padding, gravity, size and content are
		// set after show is called.
		dialog.getWindow().setDimAmount(0.8f);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setContentView(view);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window fills the screen, and a tap on the inflated root view, outside its buttons,
		// dismisses the dialog like cancel does.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		dialog.getWindow().setContentView(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The report request starts and the dialog closes at once; the result arrives
				// later in the jubaoupload callback.
				jubaoupload();
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void jubaoupload() {

		// Report URL built from the socialreport base, the post id and the stored cardid.
		String url = C.socialreport + id + "/" + MySharedData.sharedata_ReadString(SocialMessageDetail.this, "cardid");
		try {
			MyHttpUtils.getInstance().get(SocialMessageDetail.this, true, true, url, null, new MyHttpUtils.XCallBack() {
				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getBoolean("isSuccess")) {
							// A successful report sets the local flag and the label, so the next
							// tap only shows the already-reported toast.
							reportedByMe = true;
							topjubao.setText("已举报");
							MyToast.t(SocialMessageDetail.this, "举报成功");
						} else {
							MyToast.t(SocialMessageDetail.this, jsonObject.getString("message"));

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String result) {

				}
			});

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void praise() {
		// Praise URL built from the socialpraised base, the post id and the stored cardid.
		String url = C.socialpraised + id + "/" + MySharedData.sharedata_ReadString(SocialMessageDetail.this, "cardid");
		try {
			MyHttpUtils.getInstance().get(SocialMessageDetail.this, true, true, url, null, new MyHttpUtils.XCallBack() {
				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getBoolean("isSuccess")) {
							isZan = true;
							topZanIv.setBackgroundResource(R.drawable.zan_orange_30);
							// The shown count goes up by one without a new request: "12" becomes
							// "13".
							topZan.setText("" + (Integer.parseInt(topZan.getText().toString()) + 1));
							topZan.setSelected(true);

						} else {
							MyToast.t(SocialMessageDetail.this, jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String result) {

				}
			});

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
