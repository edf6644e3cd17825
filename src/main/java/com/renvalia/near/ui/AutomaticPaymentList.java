/*
 * Shows a paged list of payment-terminal locations for one city, loaded either from the local
 * auto_location table or from a web service. onCreate clears the saved city choice, loads the city
 * code-to-name map and binds the views, and binding ends by calling init, which resolves the city
 * code and starts a background load. Both loaders end by posting a what code to mHandler, which
 * rebuilds the adapter on the UI thread. The page, totalPage, list, adCode and stext fields are
 * shared between the UI thread and these worker threads, and the static RefreshListViewTwo.page
 * and totalPage are kept in step with them. Pulling down steps back one page, loading more steps
 * forward, and picking a city in the grid or submitting a search resets to page 1.
 */
package com.renvalia.near.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.DBHelper;
import com.renvalia.connect.HttpHelper;
import com.renvalia.dbservice.AutoLocationService;
import com.renvalia.dbservice.CityCodeService;
import com.renvalia.main.BaseActivity;
import com.renvalia.model.AutoLocation;
import com.renvalia.near.adapter.AutomaticPayAdapter;
import com.renvalia.oilcard.adapter.CityGridAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RefreshListViewTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutomaticPaymentList extends BaseActivity implements RefreshListViewTwo.OnRefreshListener {
	private LinearLayout back;
	private ProgressBar loadMoreButton;// 进度条
	private TextView headerView;// 头标题
	private View loadMoreView;// 底部布局
	private RefreshListViewTwo listView;
	private AutomaticPayAdapter adapter;
	private JSONObject reObject;
	private CityGridAdapter cityGridAdapter;
	private GridView autoGridView;
	/**
	 * Filled by initCityGridView with one map per cityMap entry, under the keys "amdCode" and
	 * "amdName".
	 */
	private List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();// 城市编码
 
	/**
	 * Sorted copy of cityList returned by cityPaiXu; this is the list the grid adapter shows and
	 * returns on click.
	 */
	private List<Map<String, String>> cityList2 = new ArrayList<Map<String, String>>();// 城市编码
	/**
	 * City code to city name; the name is the key for local queries and decides whether a city
	 * counts as served.
	 */
	private Map<String, String> cityMap = new HashMap<String, String>();// 城市编码
	private TextView textFail;
	private GestureDetector mGestureDetector;

	private int visibleLastIndex = 0;// 最新的底部item索引
	/**
	 * One-based page number; the SQL path slices by it and the network path sends it as the page
	 * parameter.
	 */
	private int page = 1;
	private int totalResult = 0;// 总数
	private int totalPage = 1;// 总页数
	private int showCount = 0;// 每页显示条数
	private ArrayList<AutoLocation> list = new ArrayList<AutoLocation>();
	private LoadingDialog dialog;
	private int count = 0;
	private ImageView addImg;
	private String string = "", adCode = "4101";
	/**
	 * Search keyword for the next load only; both loaders reset it to "" once they have read it,
	 * so later page loads are unfiltered.
	 */
	private String stext = "";
	private boolean upOrDown = false;
	private TextView addressText;
	private LinearLayout addressLin, addLin, zhezhaoceng, titleLin, titleLin2;
	private EditText etSearch, etSearch2;
	private InputMethodManager imm;
	private TextView sback;
	private int visibleitemcount;
	public static JSONArray jsonArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_automatic_payment_list);
		dialog = new LoadingDialog(this);
		// With the saved choice cleared, init falls back to the located city code stored under
		// "admCode".
		MySharedData.sharedata_WriteString(this, "cityCode", "");// 清空城市编码
		// Must run before findViewById, because findViewById ends by calling init, which looks up
		// names in cityMap.
		initCityListData();
		findViewById();
		onClick();
		RefreshListViewTwo.page = 1;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initCityGridView();// 城市选择表格
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// A city picked in the grid wins over the located city; if neither is stored, the
		// "location failed" branch below is taken.
		adCode = MySharedData.sharedata_ReadString(this, "cityCode");// 获取城市编码
		if ("".equals(adCode) || adCode == null) {
			adCode = MySharedData.sharedata_ReadString(this, "admCode");// 获取当前城市编码
		}
		if (!"".equals(adCode) && adCode != null) {
			
			try {
				// 编码超过5位时只取前4位使用
				if(adCode.length()>5){
					// For example "410100" becomes "4101"; codes of five characters or fewer are
					// used as they are.
					adCode=adCode.substring(0,4).toString();
				}
			} catch (Exception e) {
				adCode = "";
			}
			// Only codes with a non-empty name in cityMap are loaded; any other code gets the "not
			// yet open" message below.
			if (!"".equals(cityMap.get(adCode)) && cityMap.get(adCode) != null) {
				addressLin.setVisibility(View.VISIBLE);
				addressText.setText(cityMap.get(adCode));
				// Toggles the city grid panel, its arrow icon and the dimming overlay together.
				addressLin.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (addLin.getVisibility() == View.VISIBLE) {
							// 恢复下拉按钮背景
							addLin.setVisibility(View.GONE);
							addImg.setBackgroundResource(R.drawable.black_down_pic);
							zhezhaoceng.setVisibility(View.GONE);
						} else {
 
							// 更改点击按钮背景
							addLin.setVisibility(View.VISIBLE);
							addImg.setBackgroundResource(R.drawable.black_up_pic);
							zhezhaoceng.setVisibility(View.VISIBLE);
						}
					}
				});
				// Any rows in auto_location send every load to the local table; only the network
				// path shows the loading dialog.
				if (DBHelper.hasTableData(this, "auto_location")) {
					new Thread(new Runnable() {
						public void run() {
							getDataFromSQL();
						}
					}).start();
				} else {
					dialog.show();
					new Thread(new Runnable() {
						public void run() {
							getData(adCode);
						}
					}).start();
				}
			} else {
				// Unknown code: shows the saved city name but hides the arrow and attaches no
				// toggle listener, so the city grid cannot be opened.
				addressLin.setVisibility(View.VISIBLE);
				addressText.setText(MySharedData.sharedata_ReadString(this, "city"));
				addImg.setVisibility(View.INVISIBLE);
				textFail.setVisibility(View.VISIBLE);
				textFail.setText("该城市暂未开通，敬请期待");
			}
		} else {
			addressLin.setVisibility(View.INVISIBLE);
			textFail.setVisibility(View.VISIBLE);
			textFail.setText("定位失败！");
		}
	}

	private void findViewById() {
		zhezhaoceng = (LinearLayout) findViewById(R.id.automatic_zhezhaoceng);
		zhezhaoceng.setBackgroundColor(0x99474747);// 半透明背景色
		zhezhaoceng.setVisibility(View.GONE);
		addressText = (TextView) findViewById(R.id.addressText);
		textFail = (TextView) findViewById(R.id.automatic_textView);
		addressLin = (LinearLayout) findViewById(R.id.addressLin);
		addImg = (ImageView) findViewById(R.id.addressImg);
		addLin = (LinearLayout) findViewById(R.id.addLin);
		titleLin = (LinearLayout) findViewById(R.id.titleLin);
		titleLin2 = (LinearLayout) findViewById(R.id.titleLin2);
		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch2 = (EditText) findViewById(R.id.etSearch2);
		etSearch2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Submits on the IME send action or on a hardware Enter key.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					stext = etSearch2.getText().toString();
					page = 1;
					RefreshListViewTwo.page = page;
					zhezhaoceng.setVisibility(View.GONE);
					titleLin2.setVisibility(View.GONE);
					titleLin.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(titleLin2.getWindowToken(), 2); // 隐藏键盘

					// init reloads page 1 with stext as the filter and rebuilds the list.
					init();
					return true;
				}
				return false;
			}
		});
		etSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				titleLin.setVisibility(View.GONE);
				titleLin2.setVisibility(View.VISIBLE);
				addLin.setVisibility(View.GONE);
				etSearch2.requestFocus();
				etSearch2.getText().clear();
				// Opens the keyboard for the search field that was just focused and cleared.
				imm.toggleSoftInput(0, 2);
				zhezhaoceng.setVisibility(View.VISIBLE);
			}
		});
		sback = (TextView) findViewById(R.id.search_back);
		sback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				titleLin.setVisibility(View.VISIBLE);
				titleLin2.setVisibility(View.GONE);
				imm.hideSoftInputFromWindow(titleLin2.getWindowToken(), 2); // 隐藏键盘
				zhezhaoceng.setVisibility(View.GONE);
				addImg.setBackgroundResource(R.drawable.black_down_pic);
			}
		});
		autoGridView = (GridView) findViewById(R.id.automatic_gridView);
		autoGridView.setSelector(new ColorDrawable(0));// 去掉GridView的点击背景
		back = (LinearLayout) findViewById(R.id.automaticpay_back);// 返回
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (RefreshListViewTwo) findViewById(R.id.automatic_list);
		// Called only after every view above has been found, since init and the handler both use
		// them.
		init();
		listView.setOnRefreshListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is acted on; while the search bar is open it closes that bar
		// instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (titleLin2.getVisibility() == View.VISIBLE) {
				zhezhaoceng.setVisibility(View.GONE);
				titleLin2.setVisibility(View.GONE);
				titleLin.setVisibility(View.VISIBLE);
				addImg.setBackgroundResource(R.drawable.black_down_pic);
			}
			else
			{
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Runs on a worker thread; it reads every matching row and keeps only the current page's
	 * slice, ten rows per page.
	 */
	private void getDataFromSQL() {
		Message msg = new Message();
		List<AutoLocation> allList;
		try {
			allList = AutoLocationService.getInstance(this).selInfosForList(cityMap.get(adCode), stext);
			// Cleared right after use, so a later page turn queries without the keyword.
			stext = "";
			// A new list object each time, so list holds only the current page and initAdapter
			// builds a fresh adapter.
			if (list.size() > 0) {
				list = new ArrayList<AutoLocation>();
				adapter = null;
			}
			// 截取分页数据
			if (allList.size() > 0) {
				showCount = 10;
				// For example 23 rows give 23 / 10 + 1 = 3 pages and 20 rows give exactly 2.
				if (allList.size() % showCount == 0) {
					totalPage = allList.size() / showCount;
				} else {
					totalPage = allList.size() / showCount + 1;
				}
				// Pages before the last take a full ten rows; with 23 rows, page 1 takes indexes 0
				// to 9 and page 3 takes 20 to 22.
				if (page < totalPage) {
					for (int i = (page - 1) * showCount; i < page * showCount; i++) {
						list.add(allList.get(i));
					}
				} else {
					for (int i = (page - 1) * showCount; i < allList.size(); i++) {
						list.add(allList.get(i));
					}
				}
			} else {
				// No rows leave list empty, and the handler then shows "no data".
				showCount = 0;
				totalPage = 0;
			}
			msg.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;// 获取失败
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Runs on a worker thread; it queries the service by city code, page and stored coordinates,
	 * adding the keyword as factor when one is set.
	 */
	private void getData(String adCode) {
		String url = C.automaticpay_address;// 接口地址
		if ("".equals(stext)) {
			url += "&termlocation=" + adCode + "&page=" + page + "&lat=" + MySharedData.sharedata_ReadString(this, "lat_") + "&lng="
					+ MySharedData.sharedata_ReadString(this, "lon_");// 按城市编号
		} else {
			url += "&termlocation=" + adCode + "&page=" + page + "&lat=" + MySharedData.sharedata_ReadString(this, "lat_") + "&lng="
					+ MySharedData.sharedata_ReadString(this, "lon_") + "&factor=" + Uri.encode(stext);// 按关键字搜索城市编号
		}
		stext = "";
		Message message = new Message();
		String reStr;
		try {
			// The timeout is read from an integer resource.
			reStr = HttpHelper.getJsonData(this, url, false, getResources().getInteger(R.integer.http_get_time));// 解析回来的
			reObject = new JSONObject(reStr);

			if ("000".equals(reObject.getString("code"))) {
				// The server returns one page at a time, so the list is replaced rather than
				// appended.
				if (list.size() > 0) {
					list = new ArrayList<AutoLocation>();
					adapter = null;
				}
				// 页数参数
				JSONObject mPage = reObject.getJSONObject("page");
				totalPage = mPage.getInt("totalPage");// 总页数
				totalResult = mPage.getInt("totalResult");// 总条数
				showCount = mPage.getInt("showCount");// 每页条数

				// 表列表参数
				JSONArray reArray = reObject.getJSONArray("termlist");
				for (int i = 0; i < reArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) reArray.opt(i);
					AutoLocation autoLocation = new AutoLocation();
					autoLocation.setTelephone(jsonObject.getString("telephone"));// 电话
					autoLocation.setTermlocation(jsonObject.getString("termLongAndLat"));// 经纬度
					autoLocation.setTermaddress(jsonObject.getString("termaddress"));// 表地址
					autoLocation.setTermname(jsonObject.getString("termname"));// 表名
					autoLocation.setTermno(jsonObject.getString("termno"));// POS机号
					// A distance that does not parse as a double throws, and the whole load is
					// reported as a failure.
					autoLocation.setDistance(Double.parseDouble(jsonObject.getString("distance")));// 距离
					list.add(autoLocation);
				}

				message.what = 1;

			} else if ("001".equals(reObject.getString("code"))) {
				// The server's message is kept in string, but the handler's failure case shows its
				// own fixed text.
				string = reObject.getString("message");
				message.what = 2;// 获取失败
			} else if ("002".equals(reObject.getString("code"))) {
				message.what = 5;// 需要重新登录
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;// 获取失败
			string = "网络异常";
		}
		mHandler.sendMessage(message);
	}

	private  void onClick() {

	}

	private void initCityGridView() {
		if (cityMap != null) {
			Iterator<Map.Entry<String, String>> ite = cityMap.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry<String, String> entry = ite.next();
				Map<String, String> map = new HashMap<String, String>();
				map.put("amdCode", entry.getKey());
				map.put("amdName", entry.getValue());
				cityList.add(map);
			}
			// The grid shows the sorted copy, so click positions index into cityList2.
			cityList2 = CityCodeService.getInstance(this).cityPaiXu(cityList);
			cityGridAdapter = new CityGridAdapter(cityList2, getApplicationContext());
			autoGridView.setAdapter(cityGridAdapter);
			autoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					Map<String, String> map = (Map<String, String>) cityGridAdapter.getItem(position);
					adCode = map.get("amdCode");
					String admName = map.get("amdName");
					// Saved so that init and onLoadingMore pick up this city; finish clears it
					// again.
					MySharedData.sharedata_WriteString(AutomaticPaymentList.this, "cityCode", adCode);// 设置城市编码
					addressText.setText(admName);
					addLin.setVisibility(View.GONE);
					addImg.setBackgroundResource(R.drawable.black_down_pic);
					zhezhaoceng.setVisibility(View.GONE);
					cityGridAdapter.notifyDataSetChanged();
					// 页码重置
					page = 1;
					RefreshListViewTwo.page = page;
					if (DBHelper.hasTableData(AutomaticPaymentList.this, "auto_location")) {
						// 更新数据,从数据库获取
						new Thread(new Runnable() {
							public void run() {
								getDataFromSQL();
							}
						}).start();
					} else {
						// 更新数据
						dialog.show();
						new Thread(new Runnable() {
							public void run() {
								getData(adCode);
							}
						}).start();
					}

				}

			});
		}

	}

	/**
	 * Called from the handler on the UI thread after each successful load, replacing the adapter.
	 */
	private void initAdapter() {
		adapter = new AutomaticPayAdapter(list, this);
		listView.setAdapter(adapter);
		hideListView();
	}



	/**
	 * Hiding both ends any pull-down or load-more indicator that started the load.
	 */
	private void hideListView() {
		listView.hideFooterView();
		listView.hideHeaderView();
	}

	// 初始化城市编号信息
	private void initCityListData() {
		try {
			// If this throws, cityMap stays the empty map it started as, so init treats every code
			// as not served.
			cityMap = CityCodeService.getInstance(this).selInfosForMap();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// Clearing the pick means the next launch starts from the located city again.
		MySharedData.sharedata_WriteString(this, "cityCode", "");// 清空城市编码
		super.finish();
	}

	/**
	 * Created on the UI thread, so the results the worker threads post here are applied to the
	 * views on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing())
					dialog.dismiss();
				// A successful load with no rows is shown as "no data" instead of an empty list.
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
					textFail.setVisibility(View.VISIBLE);
					textFail.setText("暂无数据！");
				} else {
					// The list view reads this static total to decide whether more pages exist.
					RefreshListViewTwo.totalPage = totalPage;
					listView.setVisibility(View.VISIBLE);
					textFail.setVisibility(View.GONE);
					initAdapter();
				}

				break;
			// Failure from either loader, whether from a thrown exception or a "001" answer.
			case 2:
				if (dialog.isShowing())
					dialog.dismiss();
				listView.setVisibility(View.GONE);
				textFail.setVisibility(View.VISIBLE);
				textFail.setText("获取数据失败！");
				break;
			// Posts a new login; the same page is asked for again on a new thread when the login
			// answers 16 (logged in). A failed login (17) asks for nothing.
			case 5:// 重新登录后再获取数据
				LoginPostData.rePostData(AutomaticPaymentList.this, mHandler);
				break;
			case 16:
				new Thread(new Runnable() {
					public void run() {
						getData(adCode);
					}
				}).start();
				break;
			case 17:// 帐号有误，跳转登录
				MyToast.t(AutomaticPaymentList.this, "帐号有误，请重新登录");
				startActivity(new Intent(AutomaticPaymentList.this, User_login.class));
				break;
			// Reached with what 0 when the service answers an unlisted code; only the dialog is
			// closed.
			default:
				dialog.dismiss();
				break;
			}
		};
	};

	@Override
	public void onDownPullRefresh() {
		// Pulling down moves back one page rather than reloading the current one.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {

				// 下拉刷新
				if (page > 1) {
					page = page - 1;
					if (DBHelper.hasTableData(AutomaticPaymentList.this, "auto_location")) {
						// 更新数据,从数据库获取
						new Thread(new Runnable() {
							public void run() {
								getDataFromSQL();
							}
						}).start();
					} else {
						// 更新数据
						new Thread(new Runnable() {
							public void run() {

								getData(adCode);
							}
						}).start();
					}
				} else {
					// doInBackground does not run on the UI thread, so the header is hidden
					// through the handler.
					mHandler.post(new Runnable() {
						public void run() {
							listView.hideHeaderView();
						}
					});
				}
				// The static page is updated even when the page did not change.
				RefreshListViewTwo.page = page;
				upOrDown = false;
				return null;
			}

			protected void onPostExecute(Void result) {
			}

		}.execute();
	}

	@Override
	public void onLoadingMore() {
		// 加载更多
		if (page == totalPage) {
			listView.hideFooterView();
		} else {
			page = page + 1;
			// The code is read again because a grid pick may have changed it, falling back to the
			// located code and then to "4101".
			adCode = MySharedData.sharedata_ReadString(this, "cityCode");// 获取城市编码
			if ("".equals(adCode)) {
				adCode = MySharedData.sharedata_ReadString(this, "admCode");// 获取当前城市编码
				if ("".equals(adCode)) {
					adCode = "4101";
				}
			}
			// 编码超过5位时只取前4位使用
			if (adCode != null && adCode.length() > 5) {
				adCode = adCode.substring(0, 4);
			}
			if (DBHelper.hasTableData(AutomaticPaymentList.this, "auto_location")) {
				// 更新数据,从数据库获取
				new Thread(new Runnable() {
					public void run() {
						getDataFromSQL();
					}
				}).start();
			} else {
				// 更新数据
				new Thread(new Runnable() {
					public void run() {

						getData(adCode);
					}
				}).start();
			}
		}
		// The static page is updated on both branches, including when no load started.
		RefreshListViewTwo.page = page;
		upOrDown = true;
	}

}
