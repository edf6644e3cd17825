/*
 * Shows a paged list of fuel-card stations for one city out of a fixed set of cities, with a city
 * picker grid and a search bar. The city code comes from shared data: "cityCode" first, then
 * "admCode". Each load runs on a worker thread. getDataFromSQL pages rows from the local
 * "oilcard_station" table when that table holds data; otherwise OilcardService fetches one page
 * from the service. Each loader posts a message to mHandler, which rebuilds the list and adapter
 * on the main thread. The current page is mirrored into RefreshListViewTwo's static page and
 * totalPage, so each path that changes page also writes RefreshListViewTwo.page.
 */
package com.renvalia.oilcard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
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
import com.renvalia.connect.DBHelper;
import com.renvalia.dbservice.CityCodeService;
import com.renvalia.dbservice.OilcardLocationService;
import com.renvalia.main.BaseActivity;
import com.renvalia.model.OilcardLocation;
import com.renvalia.oilcard.adapter.CityGridAdapter;
import com.renvalia.oilcard.adapter.GasolenePointAdapter;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RefreshListViewTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the refresh listener of its own list view, so pull-down steps back one page and
 * load-more steps forward one page.
 */
public class GasolenePoint extends BaseActivity implements RefreshListViewTwo.OnRefreshListener {

	private LinearLayout addressLin, cityLin, titleLin, titleLin2,zhezhaoceng;
	private GridView gridView;
	private TextView addressTxt,sback;
	private ImageView addressImg;
	private EditText etSearch, etSearch2;
	private CityGridAdapter cityGridAdapter;
	private List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> cityList2 = new ArrayList<Map<String, String>>();// 将cityList进行首字母排序之后的集合
	/**
	 * Maps four-character area codes to city names. It is filled once in initCityListData and used
	 * both to build the grid and to decide whether a city is supported.
	 */
	private Map<String, String> cityMap = new HashMap<String, String>();
	private LinearLayout back;
	private View loadMoreView;
	private ProgressBar loadMoreButton;
	private RefreshListViewTwo listView;
	private GasolenePointAdapter adapter;
	private LoadingDialog dialog;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleitemcount; // 当前窗口可视项总数
	/**
	 * One-based page currently shown; it is reset to 1 when a search runs or a city is picked.
	 */
	private int page = 1;
	private int totalResult = 0;
	/**
	 * Set by whichever loader ran last: computed locally in getDataFromSQL, or read from the
	 * service result in message 1.
	 */
	private int totalPage = 1;
	private int showCount = 0;
	private List<OilcardLocation> list = new ArrayList<OilcardLocation>();
	/**
	 * Result of the last service call. The worker thread writes it before posting message 1 or 2,
	 * and the handler reads the list and totals from it.
	 */
	private Map<String, Object> addressResult = new HashMap<String, Object>();
	private TextView headerView;
	private int count = 0;
	private String string = "";
	/**
	 * Fallback city code; init and onLoadingMore overwrite it from shared data.
	 */
	private String adCode = "4101";
	/**
	 * Each loader clears this right after its query, so the search filter applies to one load and
	 * later pages are fetched with an empty filter.
	 */
	private String stext = "";// 搜索框输入的东西

	private TextView textFail;
	private boolean upOrDown = false;// 下拉为false,上拉为true

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gasolene_point);
		// Clearing the picked city here makes init fall back to the "admCode" entry on each
		// launch.
		MySharedData.sharedata_WriteString(this, "cityCode", "");
		// cityMap must be filled before the grid is built and before init looks up names, and
		// views must be bound before onClick calls init.
		initCityListData();
		findViewById();
		RefreshListViewTwo.page = 1;//初始化加载更多组件的页码
		initCityGridView();
		onClick();
	}

	private InputMethodManager imm;


	private void init() {
		adCode = MySharedData.sharedata_ReadString(this, "cityCode");
		if ("".equals(adCode) || adCode == null) {
			adCode = MySharedData.sharedata_ReadString(this, "admCode");
		}
		if (!"".equals(adCode) && adCode != null) {
			try {
				if (adCode.length() > 5) {
					// Codes longer than five characters keep their first four, e.g. "410105"
					// becomes "4101", which matches the keys of cityMap.
					adCode = adCode.substring(0, 4).toString();
				}
			} catch (Exception e) {
				adCode = "";
			}

			// Only codes present in cityMap are loaded. Any other code shows the "city" name from
			// shared data with a not-yet-open message and hides the picker arrow.
			if (!"".equals(cityMap.get(adCode)) && cityMap.get(adCode)!=null) {
				addressLin.setVisibility(View.VISIBLE);
				addressTxt.setText(cityMap.get(adCode));
				// The address row toggles the city grid together with the dim overlay and flips
				// the arrow icon.
				addressLin.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cityLin.getVisibility() == View.VISIBLE) {
							cityLin.setVisibility(View.GONE);
							addressImg
									.setBackgroundResource(R.drawable.black_down_pic);
							zhezhaoceng.setVisibility(View.GONE);
						} else {
							cityLin.setVisibility(View.VISIBLE);
							addressImg
									.setBackgroundResource(R.drawable.black_up_pic);
							zhezhaoceng.setVisibility(View.VISIBLE);
						}
					}
				});
				// The local table takes precedence, and its path posts message 11 without the
				// loading dialog. The service path shows the dialog and posts 1 on code "000" or 2
				// otherwise.
				if (DBHelper.hasTableData(this, "oilcard_station")) {
					new Thread(new Runnable() {
						public void run() {
							getDataFromSQL();
						}
					}).start();
				} else {
					dialog.show();
					new Thread(new Runnable() {
						public void run() {
							addressResult = OilcardService.getInstance()
									.getGasoleneData(GasolenePoint.this,
											mHandler, stext, page, adCode);
							stext = "";// 清空搜索数据的搜索框的输入数据
							Message msg = new Message();
							if ("000".equals(addressResult.get("code"))) {
								msg.what = 1;
							} else {
								string = (String) addressResult.get("message");
								msg.what = 2;
							}
							mHandler.sendMessage(msg);
						}
					}).start();
				}
			} else {
				addressLin.setVisibility(View.VISIBLE);
				addressTxt.setText(MySharedData.sharedata_ReadString(this,
						"city"));
				addressImg.setVisibility(View.INVISIBLE);
				textFail.setVisibility(View.VISIBLE);
				textFail.setText("该城市暂未开通，敬请期待");
			}
		} else {
			// An empty code means no city is known, so the address row is hidden and a failure
			// message is shown.
			addressLin.setVisibility(View.INVISIBLE);
			textFail.setVisibility(View.VISIBLE);
			textFail.setText("定位失败！");
		}
	}

	private void findViewById() {
		zhezhaoceng=(LinearLayout)this.findViewById(R.id.gasolene_zhezhaoceng);
		// ARGB color with alpha 0x99, so the overlay dims the content behind it.
		zhezhaoceng.setBackgroundColor(0x99474747);
		zhezhaoceng.setVisibility(View.GONE);
		
		dialog = new LoadingDialog(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		back = (LinearLayout) this.findViewById(R.id.gasolene_back);
		addressTxt = (TextView) this.findViewById(R.id.gasolene_addressText);// 显示的位置
		textFail = (TextView) this.findViewById(R.id.gasolene_textView);// 定位失败的textview
		addressLin = (LinearLayout) this.findViewById(R.id.gasolene_addressLin);
		addressImg = (ImageView) this.findViewById(R.id.gasolene_addressImg);
		cityLin = (LinearLayout) this.findViewById(R.id.gasolene_cityLin);
		gridView = (GridView) this.findViewById(R.id.gasolene_gridView);// 所在城市选择
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除点击时，出现的颜色
		titleLin = (LinearLayout) this.findViewById(R.id.titleLin);
		titleLin2 = (LinearLayout) this.findViewById(R.id.titleLin2);// < 搜索框 >
		etSearch = (EditText) this.findViewById(R.id.etSearch);
		etSearch2 = (EditText) this.findViewById(R.id.etSearch2);
		sback = (TextView) this.findViewById(R.id.search_back);
		listView = (RefreshListViewTwo) this.findViewById(R.id.gasolene_listview);
		listView.setOnRefreshListener(this);
		

		// Submitting the search bar starts a fresh search: page returns to 1, the bar, overlay and
		// keyboard close, and init reloads the current city with stext as the filter.
		etSearch2.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// 软键盘的搜索键或回车键
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							stext = etSearch2.getText().toString();
							page = 1;
							RefreshListViewTwo.page = page;
							zhezhaoceng.setVisibility(View.GONE);
							titleLin2.setVisibility(View.GONE);
							titleLin.setVisibility(View.VISIBLE);
							imm.hideSoftInputFromWindow(titleLin2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							init();
							handled = true;
						}
						return handled;
					}
				});
		

		/** < 搜索框 > */
		/** 点击搜索框 软键盘弹起，titleLin隐藏，titleLin2显示 */
		etSearch.setOnClickListener(new View.OnClickListener() {
			// Tapping the short search field swaps in the full search bar, closes the city grid,
			// clears old text and raises the keyboard over the dim overlay.
			public void onClick(View v) {
				titleLin.setVisibility(View.GONE);
				titleLin2.setVisibility(View.VISIBLE);
				cityLin.setVisibility(View.GONE);// ---> < 所在城市 > 布局不显示
				etSearch2.requestFocus();
				etSearch2.getText().clear();
				
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				zhezhaoceng.setVisibility(View.VISIBLE);
			}
		});

		// 搜索返回界面键
		sback = (TextView) this.findViewById(R.id.search_back);
		sback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				titleLin.setVisibility(View.VISIBLE);
				titleLin2.setVisibility(View.GONE);
				
				imm.hideSoftInputFromWindow(titleLin2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				zhezhaoceng.setVisibility(View.GONE);
				addressImg.setBackgroundResource(R.drawable.black_down_pic);
			}
		});
	}

	private void onClick() {
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		init();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats of a held key are ignored. Back first closes an open search bar, and only
		// otherwise finishes the activity, which also clears "cityCode".
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			if (titleLin2.getVisibility() == View.VISIBLE) {
				zhezhaoceng.setVisibility(View.GONE);
				titleLin2.setVisibility(View.GONE);
				titleLin.setVisibility(View.VISIBLE);
				addressImg.setBackgroundResource(R.drawable.black_down_pic);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on a worker thread. It builds one page of the city's stations and posts it with
	 * message 11, or message 2 if the query throws.
	 */
	private void getDataFromSQL() {
		Message msg = new Message();
		try {
			// The local query takes the city name from cityMap, not the code, plus the search
			// text.
			List<OilcardLocation> allList = OilcardLocationService.getInstance(this).selInfosForList(cityMap.get(adCode),stext);
			stext = "";// 清空搜索数据的搜索框的输入数据
			List<OilcardLocation> pageList = new ArrayList<OilcardLocation>();
			if (allList.size() > 0) {//有数据返回
				// Pages hold ten rows. For example, 23 rows give totalPage 23/10+1 = 3; page 1
				// takes indices 0..9 and page 3 takes 20..22.
				showCount = 10;
				if (allList.size() % showCount == 0) {
					totalPage = allList.size() / showCount;
				} else {
					totalPage = allList.size() / showCount + 1;
				}
				// Pages before the last are full and the last page runs to the end of the list. A
				// page past totalPage gets no rows, because its start index is beyond the size.
				if (page < totalPage) {
					for (int i = (page - 1) * showCount; i < page * showCount; i++) {
						pageList.add(allList.get(i));
					}
				} else {//page=totalPage时，为最后一页数据，大于totalPage的数据并不存在不处理
					for (int i = (page - 1) * showCount; i < allList.size(); i++) {
						pageList.add(allList.get(i));
					}
				}
			}
			else {//无数据返回
				// With no rows, totalPage is 0 and an empty list is still posted as message 11, so
				// the handler shows the no-data text.
				showCount = 0;
				totalPage = 0;//总页数为0
			}
			msg.obj = pageList;
			msg.what = 11;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Applies load results on the main thread, switching on the message code set by the loaders.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Service result: list is replaced by the returned list object, so the adapter is
			// dropped and rebuilt around the new list. The totals come from the result map and
			// must be Integer values for these casts.
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (page == 1) {
					list.clear();
				}
				list = (List<OilcardLocation>) addressResult.get("list");
				totalPage = (Integer) addressResult.get("totalPage");
				totalResult = (Integer) addressResult.get("totalResult");
				showCount = (Integer) addressResult.get("showCount");
				RefreshListViewTwo.totalPage = totalPage;
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
					textFail.setVisibility(View.VISIBLE);
					textFail.setText("暂无数据！");
				} else {
					listView.setVisibility(View.VISIBLE);
					textFail.setVisibility(View.GONE);
				}
				adapter = null;
				initAdapter();
				break;
			// Local page: the same list object is refilled. The adapter is dropped only when old
			// rows existed; otherwise initAdapter reuses whatever adapter exists or creates one.
			case 11:
				if (list.size() > 0) {
					list.clear();
					adapter = null;
				}
				list.addAll((List<OilcardLocation>) msg.obj);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				RefreshListViewTwo.totalPage = totalPage;
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
					textFail.setVisibility(View.VISIBLE);
					textFail.setText("暂无数据！");
				} else {
					listView.setVisibility(View.VISIBLE);
					textFail.setVisibility(View.GONE);
				}
				initAdapter();
				break;
			// Failure from either loader dismisses the dialog, hides the list and shows a fixed
			// error text.
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				listView.setVisibility(View.GONE);
				textFail.setVisibility(View.VISIBLE);
				textFail.setText("获取数据失败！");
				break;
			// Code 17 shows a toast and opens the login screen.
			case 17:
				MyToast.t(GasolenePoint.this, "帐号有误，请重新登录");
				startActivity(new Intent(GasolenePoint.this, User_login.class));
				break;
			}
		}
	};

	/*
	 * 初始化城市表格视图
	 */
	private void initCityGridView() {
		// cityMap is a HashMap, so iteration order is arbitrary and cityPaiXu supplies the order
		// shown in the grid. The "amdCode" and "amdName" keys written here are the ones the click
		// handler reads back.
		Iterator<Map.Entry<String, String>> it = cityMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String admCode = entry.getKey();
			String admName = entry.getValue();
			Map<String, String> map = new HashMap<String, String>();
			map.put("amdCode", admCode);
			map.put("amdName", admName);
			cityList.add(map);
		}
		cityList2 = CityCodeService.getInstance(GasolenePoint.this)
				.cityPaiXu(cityList);// 转换成A-Z排序好的城市列表
		
		cityGridAdapter = new CityGridAdapter(cityList2, getApplicationContext());
		gridView.setAdapter(cityGridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) cityGridAdapter.getItem(position);
				adCode = map.get("amdCode");
				String admName = map.get("amdName");
				// Storing the choice in "cityCode" lets onLoadingMore and later init calls keep
				// this city until finish clears it.
				MySharedData.sharedata_WriteString(GasolenePoint.this,
						"cityCode", adCode);
				addressTxt.setText(admName);
				cityLin.setVisibility(View.GONE);
				addressImg.setBackgroundResource(R.drawable.black_down_pic);
				zhezhaoceng.setVisibility(View.GONE);
				cityGridAdapter.notifyDataSetChanged();
				
				/* < 点击更换城市时，数据就从第一页开始加载 > */
				page = 1;
				RefreshListViewTwo.page=page;
				// Same branching as init: the local table if it has data, otherwise the service
				// with the loading dialog.
				if (DBHelper.hasTableData(GasolenePoint.this, "oilcard_station")) {
					new Thread(new Runnable() {

						public void run() {
							getDataFromSQL();
						}
					}).start();
				} else {
					dialog.show();
					new Thread(new Runnable() {

						public void run() {
							addressResult = OilcardService.getInstance()
									.getGasoleneData(GasolenePoint.this,
											mHandler, stext, page, adCode);
							stext = "";// 清空搜索数据的搜索框的输入数据
							Message msg = new Message();
							if ("000".equals(addressResult.get("code"))) {
								msg.what = 1;
							} else {
								string = (String) addressResult.get("message");
								msg.what = 2;
							}
							mHandler.sendMessage(msg);
						}
					}).start();
				}
				
			}
		});
	}

	private void initAdapter() {
		// A null adapter means the list was replaced or reset, so a new adapter is bound to the
		// current list; otherwise only a redraw is requested.
		if (adapter == null) {
			adapter = new GasolenePointAdapter(list, this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Hides the header and footer progress rows whichever loader delivered the data.
		hideListView();
	}

	private void hideListView() {
		// 隐藏listview顶部或底部加载的项
		listView.hideFooterView();
		listView.hideHeaderView();
	}

	private void initCityListData() {
		cityMap.put("4101", "郑州");
		cityMap.put("4102", "开封");
		cityMap.put("4103", "洛阳");
		cityMap.put("4107", "新乡");
		cityMap.put("4108", "焦作");
		cityMap.put("4109", "濮阳");
		cityMap.put("4110", "许昌");
		cityMap.put("4111", "漯河");
		cityMap.put("4115", "信阳");
		cityMap.put("4117", "驻马店");
		cityMap.put("4104", "平顶山");
		cityMap.put("4105", "安阳");
		cityMap.put("4106", "鹤壁");
		cityMap.put("4112", "三门峡");
		cityMap.put("4113", "南阳");
		cityMap.put("4114", "商丘");
		cityMap.put("4116", "周口");
		cityMap.put("4130", "济源");
	}
	
	@Override
	public void finish() {
		MySharedData.sharedata_WriteString(this, "cityCode", "");//调用时将"cityCode"置空
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gasolene_point, menu);
		return true;
	}
	
	@Override
	public void onDownPullRefresh() {
		// Pull-down goes back one page rather than reloading page 1; on page 1 nothing is loaded
		// and only the list's page is re-synced. doInBackground just starts another thread, so the
		// load runs off both the AsyncTask thread and the main thread.
		new AsyncTask<Void, Void, Void>() {

			protected Void doInBackground(Void... params) {
				if (page > 1) {
					page = page - 1;
					if (DBHelper.hasTableData(GasolenePoint.this,
							"oilcard_station")) {
						
						new Thread(new Runnable() {
							public void run() {
								getDataFromSQL();
							}
						}).start();
					} else {
						new Thread(new Runnable() {

							public void run() {
								addressResult = OilcardService.getInstance()
										.getGasoleneData(GasolenePoint.this,
												mHandler, stext, page, adCode);
								stext = "";// 清空搜索数据的搜索框的输入数据
								Message msg = new Message();
								if ("000".equals(addressResult.get("code"))) {
									msg.what = 1;
								} else {
									string = (String) addressResult.get("message");
									msg.what = 2;
								}
								mHandler.sendMessage(msg);
							}
						}).start();
					}
				}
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
		// At the last page only the footer is hidden. For example, with totalPage 3 a call on page
		// 3 loads nothing.
		if (page == totalPage) {
			listView.hideFooterView();
		} else {
			page++;
			// The city code is re-read each time, falling back from "cityCode" to "admCode" to
			// "4101", and trimmed as in init, so a city picked in the grid is kept across pages.
			adCode = MySharedData.sharedata_ReadString(this, "cityCode");
			if ("".equals(adCode)) {
				adCode = MySharedData.sharedata_ReadString(this, "admCode");
				if ("".equals(adCode)) 
					adCode = "4101";
			}
			if (adCode != null && adCode.length() > 5) {
				adCode = adCode.substring(0, 4);
			}
			if (DBHelper.hasTableData(GasolenePoint.this, "oilcard_station")) {
				
				new Thread(new Runnable() {
					public void run() {
						getDataFromSQL();
					}
				}).start();
			} else {
				new Thread(new Runnable() {
					public void run() {
						addressResult = OilcardService.getInstance()
								.getGasoleneData(GasolenePoint.this, mHandler,
										stext, page, adCode);
						stext = "";// 清空搜索数据的搜索框的输入数据
						Message msg = new Message();
						if ("000".equals(addressResult.get("code"))) {
							msg.what = 1;
						} else {
							string = (String) addressResult.get("message");
							msg.what = 2;
						}
						mHandler.sendMessage(msg);
					}
				}).start();
			}
		}
		RefreshListViewTwo.page = page;
		// Records the direction of the last paging request: true here, false after a pull-down.
		upOrDown = true;
	}

}
