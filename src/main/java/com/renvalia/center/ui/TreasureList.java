/*
 * Shows a paged list of entries fetched from the server and loads the next page when the user
 * scrolls onto the footer. Each fetch runs GetData on a background thread, which builds the
 * request from the page counter and the "typeid" extra, parses the JSON reply and posts a Message
 * to mHandler. The handler runs on the main thread, appends the rows, creates the adapter after
 * the first page and refreshes it after later pages. Reply code "002" starts a re-login, and the
 * handler's cases 16 and 17 either fetch again or open the login screen. The page counter,
 * totalPage, the loading flag and the shared error text link the background thread to the handler.
 */
package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.center.adapter.TreasureInfoAdapter;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreasureList extends BaseActivity implements AbsListView.OnScrollListener {

	private Intent intent;
	private TextView text;
	private ListView listView;
	private TreasureInfoAdapter adapter;
	private ProgressBar loadMoreButton; // 优化加载箭头
	private View loadMoreView;
	private LoadingDialog dialoga; // 提示加载框

	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数

	/**
	 * This is the next page to request. GetData increments it after each successful reply, so it
	 * is 2 once the first page has arrived.
	 */
	private int page = 1; // list页数
	private int totalPage = 1;// 总页数
	private int totalResult = 0;
	private int showCount = 0; // 每页显示条数
	private String typedesc;
	private LinearLayout back;// 返回

	/**
	 * These are all the rows loaded so far. The adapter is built from this list, and it is changed
	 * only in mHandler on the main thread.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	private int count = 0;

	private String string = "";

	/**
	 * This flag stops a second scroll-triggered fetch from starting while one is still running. It
	 * is cleared in handler cases 1 and 2.
	 */
	private boolean loading = false; // 是否正在加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_list);
		dialoga = new LoadingDialog(this);
		findViewById();
	}

	/**
	 * 加载控件
	 */
	private void findViewById() {
		text = (TextView) findViewById(R.id.remainMoney);
		listView = (ListView) findViewById(R.id.list);
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (ProgressBar) loadMoreView
				.findViewById(R.id.loadMoreButton);
		back = (LinearLayout) findViewById(R.id.newstype_info_back);
		// As a footer, the loading view takes the list position just after the last data row.
		listView.addFooterView(loadMoreView);

		intent = getIntent();
		typedesc = intent.getStringExtra("typedesc");
		text.setText(typedesc);

		// The loading dialog stays up until the first reply reaches mHandler.
		dialoga.show();
		new Thread(new Runnable() {

			@Override
			public void run() {

				GetData();

			}
		}).start();
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A position at or past list.size() is the footer, so taps on it are ignored.
				if (position >= list.size()) {
					return;
				}
				loadMoreView.setVisibility(View.GONE);
				Intent intent = new Intent(TreasureList.this,
						TreasureListInfo.class);
				intent.putExtra("typedesc", "详情");
				intent.putExtra("content", list.get(position).get("content"));
				intent.putExtra("infodate", list.get(position).get("infodate"));
				intent.putExtra("infoid", list.get(position).get("infoid"));
				intent.putExtra("infotype", list.get(position).get("infotype"));
				intent.putExtra("origin", list.get(position).get("origin"));
				intent.putExtra("title", list.get(position).get("title"));
				intent.putExtra("titleImg", list.get(position).get("titleImg"));
				startActivity(intent);
			}

		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	/**
	 * 资讯数据获取
	 */
	private void GetData() {
		String url = C.drivertreasureinfo;
		// For example, with page 3 and a typeid of "7", this appends "&page=3&type=7" to the base
		// URL.
		url += "&" + "page" + "=" + page;
		url += "&" + "type" + "=" + intent.getStringExtra("typeid");

		Message message = new Message();

		try {
			String reStr = HttpHelper
					.getJsonData(
							TreasureList.this,
							url,
							false,
							getResources().getInteger(
									R.integer.http_get_time_news));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getString("code").equals("000")) {
				// The counter is incremented here, before the message is sent, so the handler can
				// read page == 2 as "first page just loaded".
				page++;

				JSONObject mPage = reObject.getJSONObject("page");
				totalPage = mPage.getInt("totalPage");
				totalResult = mPage.getInt("totalResult");
				showCount = mPage.getInt("showCount");

				JSONArray reArray = reObject.getJSONArray("tinfolist");
				// New rows are gathered separately and handed over through message.obj, so the
				// shared list is never touched off the main thread.
				ArrayList<HashMap<String, String>> newItems = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < reArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) reArray.opt(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("content", jsonObject.getString("content"));
					map.put("infodate", jsonObject.getString("infodate"));
					map.put("infoid", jsonObject.getString("infoid"));
					map.put("infotype", jsonObject.getString("infotype"));
					map.put("origin", jsonObject.getString("origin"));
					map.put("title", jsonObject.getString("title"));
					map.put("titleImg", jsonObject.getString("titleImg"));
					newItems.add(map);
				}
				message.obj = newItems;
				message.what = 1;
			} else if (reObject.getString("code").equals("002")) {
				message.what = 5;
			} else {

				message.what = 2;
				// This text is set on the background thread and shown by handler case 2.
				string = reObject.getString("message");

			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;
			string = "网络异常！";
		}
		mHandler.sendMessage(message);
	}

	/**
	 * 设置适配器
	 */
	private void initAdapter() {

		// With zero results no adapter is created and adapter stays null. The null checks in
		// onScrollStateChanged and the handler depend on this. count becomes the smaller of
		// totalResult and showCount: 7 and 10 give 7.
		if (totalResult >= 1) {
			if (totalResult < showCount) {
				count = totalResult;
			} else {
				count = showCount;
			}

			adapter = new TreasureInfoAdapter(list, this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.visibleItemCount = visibleItemCount;
		// For example, with the first visible item at 5 and 8 visible items, the last visible
		// index is 12.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

		loadMoreView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 适配器尚未创建时（数据未加载或无数据）不处理
		if (adapter == null) {
			return;
		}
		// 如果是自动加载,可以在这里放置异步加载数据的代码
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		// Data rows fill positions 0 to n-1 and the footer sits at n. With 10 rows, scrolling down
		// to index 10 means the footer is in view.
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {

			// Once every page has been fetched, page has moved past totalPage; with totalPage 3 it
			// becomes 4, so the footer is hidden instead.
			if (page > totalPage) {
				loadMoreView.setVisibility(View.GONE);
			} else if (!loading) {
				loading = true;
				new Thread(new Runnable() {

					@Override
					public void run() {

						GetData();
					}
				}).start();
			}
		}
	}

	/**
	 * 消息处理
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loading = false;
				list.addAll((ArrayList<HashMap<String, String>>) msg.obj);
				try {
					if (dialoga.isShowing()) {

						dialoga.dismiss();
					}

					// At this point only the first page has been loaded, so the adapter is created
					// and attached.
					if (page == 2) {
						initAdapter();
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					} else if (page > 2) {
						// The adapter can still be null here if totalResult was 0 when earlier
						// pages arrived.
						if (adapter == null) {
							initAdapter();
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							adapter.notifyDataSetChanged();
							// This restores the previous first visible row: 12 - 8 + 1 = 5, so the
							// view does not jump after the refresh.
							listView.setSelection(visibleLastIndex
									- visibleItemCount + 1);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				loading = false;
				dialoga.dismiss();
				// After a failure the whole list is hidden and only the toast explains why.
				listView.setVisibility(View.GONE);
				MyToast.t(TreasureList.this, string);
				break;
			case 5:
				// Logs in again; the list is fetched again when the login answers 16 (logged in).
				LoginPostData.rePostData(TreasureList.this, mHandler);
				break;
			case 16:
				// The refetch after re-login uses the same page number, because page was not
				// incremented for the "002" reply.
				new Thread(new Runnable() {

					@Override
					public void run() {

						GetData();
					}
				}).start();
				break;


			case 17:
				MyToast.t(TreasureList.this, "帐号有误，请重新登录");

				startActivity(new Intent(TreasureList.this, User_login.class));

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};

	};

}
