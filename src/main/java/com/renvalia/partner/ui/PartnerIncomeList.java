/*
 * Shows the user's income records as a list that loads one page at a time. Each page is fetched on
 * a worker thread through BrokerService.getMyIncomeInfo, and the reply is applied on the main
 * thread by mHandler. onCreate requests the first page, and onScrollStateChanged requests the next
 * page once scrolling stops on the last row. The worker threads write result and errorStr, and the
 * handler reads them. page only advances after a successful reply. Tapping a row opens
 * PartnerIncomeInfo with that row's fields.
 */
package com.renvalia.partner.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.adapter.PartnerIncomeAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能 : 收入记录
 */

public class PartnerIncomeList extends BaseActivity implements AbsListView.OnScrollListener {

	private TextView title;
	private ListView listView;
	private PartnerIncomeAdapter adapter;
	private TextView noDataHint;
	private Dialog dialog;

	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private int page = 1; // 页号
	private int totalPage = 1; // 页总数
	private int totalResult = 0; // 总记录数
	private int showCount = 0; // 每页显示的记录数
	private int count = 0; // 当前实际显示的记录数
	private String errorStr = ""; // 错误信息
	private boolean loading = false; // 是否正在加载下一页
	private Map<String, Object> result = new HashMap<String, Object>();

	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	/**
	 * Message what 1 means the fetch returned code "000" and result holds a page; what 2 means it
	 * failed and errorStr holds the server message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loading = false;
				if (dialog.isShowing())
					dialog.dismiss();
				// A page-1 reply replaces the list rather than adding to it.
				if (page == 1)
					list.clear();
				// page is advanced before the adapter check below, so page == 2 means the first
				// page has just arrived and page is now the number to request next.
				page++; // 页号累加
				List<Map<String, String>> infoList = (List<Map<String, String>>) result.get("list");
				for (int i = 0; i < infoList.size(); i++) {
					list.add(infoList.get(i));
				}
				// The reply map must hold Integer values for these keys, because they are unboxed
				// directly.
				totalPage = (Integer) result.get("totalPage");
				totalResult = (Integer) result.get("totalResult");
				showCount = (Integer) result.get("showCount");

				// If the list is still empty after a successful load, the hint text replaces the
				// list view.
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
					noDataHint.setVisibility(View.VISIBLE);
					noDataHint.setText("暂无收入记录");
				} else {
					listView.setVisibility(View.VISIBLE);
					noDataHint.setVisibility(View.GONE);
					if (page == 2) {
						initAdapter();
						listView.setAdapter(adapter);
					} else if (page > 2) {
						if (adapter == null) {
							initAdapter();
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
							// This keeps the first visible row in place after new rows are added.
							// For example, with rows 10 to 19 visible, visibleLastIndex is 19 and
							// visibleItemCount is 10, so 19 - 10 + 1 = 10.
							listView.setSelection(visibleLastIndex - visibleItemCount + 1);
						}
					}
				}
				break;
			case 2:
				loading = false;
				if (dialog.isShowing())
					dialog.dismiss();
				// After a failure, the error hint replaces the list only when nothing has loaded
				// yet; otherwise the loaded rows stay and only the toast appears.
				if (list.isEmpty()) {
					noDataHint.setVisibility(View.VISIBLE);
					noDataHint.setText("抱歉，获取数据失败!");
					listView.setVisibility(View.GONE);
				}
				MyToast.t(PartnerIncomeList.this, errorStr);
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_record_list);

		listView = (ListView) findViewById(R.id.broker_record_listview);
		noDataHint = (TextView) findViewById(R.id.broker_record_no);
		dialog = new LoadingDialog(this);

		title = (TextView) findViewById(R.id.title);
		title.setText("收入明细");
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs with page still 1 and replaces the shared result map, which the handler
				// reads after the message arrives.
				result = BrokerService.getInstance().getMyIncomeInfo(PartnerIncomeList.this, mHandler, page);
				Message msg = new Message();
				if ("000".equals(result.get("code"))) {
					msg.what = 1;
				} else {
					errorStr = (String) result.get("message");
					msg.what = 2;
				}
				mHandler.sendMessage(msg);
			}
		}).start();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(PartnerIncomeList.this, PartnerIncomeInfo.class);
				// position indexes list directly; the adapter was built on this same list object.
				intent.putExtra("dividedMoney", list.get(position).get("dividedMoney"));
				intent.putExtra("productInfo", list.get(position).get("productInfo"));
				intent.putExtra("orderPrice", list.get(position).get("orderPrice"));
				intent.putExtra("orderSn", list.get(position).get("orderSn"));
				intent.putExtra("time", list.get(position).get("time"));
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(this);

	}

	/**
	 * The adapter is only created when the server reports at least one record. count becomes the
	 * smaller of totalResult and showCount, so totalResult 7 with showCount 10 gives 7.
	 */
	private void initAdapter() {
		if (totalResult >= 1) {
			if (totalResult < showCount)
				count = totalResult;
			else
				count = showCount;
			adapter = new PartnerIncomeAdapter(this, list);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// lastIndex is the last row of the loaded data, compared against visibleLastIndex set in
		// onScroll.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex;
		// page <= totalPage stops requests once every page is loaded; loading blocks a
		// second request while one is running.
		if (!loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && page <= totalPage) {
			// 滚动到底部时加载下一页数据
			loading = true;

			new Thread(new Runnable() {
				@Override
				public void run() {
					// By now the handler has already advanced page, so this requests the page
					// after the ones shown.
					result = BrokerService.getInstance().getMyIncomeInfo(PartnerIncomeList.this, mHandler, page);
					Message msg = new Message();
					if ("000".equals(result.get("code"))) {
						msg.what = 1;
					} else {
						errorStr = (String) result.get("message");
						msg.what = 2;
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// With firstVisibleItem 5 and visibleItemCount 8, the last visible index is 5 + 8 - 1 =
		// 12.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
