/*
 * Shows a paged list of the user's trips, loaded from the server as the user pulls to refresh or
 * scrolls to load more. The first lazy load starts the refresh layout's auto refresh, whose
 * listener calls getData(true), while load-more calls getData(false). getData builds the URL from
 * the stored "cardid" value and the shared pageNumber. Its callback ends the animation, replaces
 * or appends the adapter data, turns load-more on or off and advances pageNumber. An empty first
 * page shows a view that links to the drive screen, and tapping a trip opens its record screen.
 */
package com.renvalia.driverFiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.driverFiles.adapter.TripAdapter;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.driverFiles.entity.TripData;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TripFragment extends LazyLoadFragment {
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refresh_layout;
	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;

	/**
	 * Index of the next page to request; it is reset to 0 on refresh and raised only after a page
	 * with data arrives, so a failed or empty request repeats the same page next time.
	 */
	private int pageNumber = 0;
	private TripAdapter adapter;
	/**
	 * Set in onCreate from the host activity; used to read stored values and to start the drive
	 * screen from the empty view.
	 */
	public Context mContext;
	private View empty_view;
	private LinearLayout trip_to_drive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.df_frag_trip, container, false);
		return view;
	}

	@Override
	protected void initView(View view) {
		adapter = new TripAdapter();
		// Tapping a row opens LichengRecordActivity with the trip id and the two behavior values
		// read from that row's TripData.
		adapter.setOnItemClickListener(
				new BaseQuickAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						TripData tripData = (TripData) adapter.getItem(position);
						TripData.BehaviorsBean behaviorsBean = tripData.getBehaviors();
						Intent intent = new Intent(getActivity(), LichengRecordActivity.class);
						intent.putExtra("id", tripData.getId());
						intent.putExtra("suddenAcceleration", behaviorsBean.getSuddenAcceleration());
						intent.putExtra("suddenBraking", behaviorsBean.getSuddenBraking());
						startActivity(intent);
					}
				});

		// Must come after the adapter is created, because it attaches that adapter to the
		// RecyclerView.
		initPTRListView();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void lazyLoad() {
		// Shows the refresh animation and fires onRefresh, which loads the first page.
		refresh_layout.autoRefresh();
	}

	private void initPTRListView() {
		recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		recycler_view.setAdapter(adapter);

		refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				getData(false);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				getData(true);
			}
		});
	}

	private void getData(final boolean isRefresh) {
		if (isRefresh)
			pageNumber = 0;

		// Example: after two successful pages pageNumber is 2, so load-more asks for
		// "&pageNumber=2"; a refresh resets it and asks for "&pageNumber=0".
		String url = C.gettripAll + "userID=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&pageNumber=" + pageNumber;
		// The anonymous subclass keeps the full generic type at runtime, so the response can be
		// parsed into LzyResponse<List<TripData>>.
		Type type = new TypeToken<LzyResponse<List<TripData>>>() {
		}.getType();
		MyHttpRequest.getDefault().getRequest(type, this, url, null, false, new ObserverCallback<List<TripData>>() {
			@Override
			public void onSuccess(List<TripData> datas) {
				// The animation is ended first, in both the success and the error path, so the
				// layout does not stay in its loading state.
				setRefreshComplete(isRefresh);

				// A null or empty page turns load-more off. On refresh it also clears the list and
				// shows the empty view; on load-more it only shows a toast.
				if (datas == null || datas.size() == 0) {
					setRefreshLayoutEnable(false, false);
					if (isRefresh) {
						setListData(new ArrayList<TripData>(), isRefresh);
						setEmptyView();
					} else showToast("没有更多数据了");
				} else {
					setListData(datas, isRefresh);
					// Turns load-more back on, which matters after an earlier empty page switched
					// it off.
					setRefreshLayoutEnable(false, true);
					pageNumber++;
				}
			}

			@Override
			public void onError(String error) {
				setRefreshComplete(isRefresh);
				// pageNumber is left as it was, so the next attempt asks for the same page again.
				OkGoUtil.onErrorTips(error);
			}
		});
	}

	private void setEmptyView() {
		// The empty view is inflated and given its click listener only once, then reused on later
		// empty refreshes.
		if (empty_view == null) {
			empty_view = getLayoutInflater().inflate(R.layout.empty_trip_no_data, null);
			trip_to_drive = empty_view.findViewById(R.id.trip_to_drive);
			trip_to_drive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DriveActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
		adapter.setEmptyView(empty_view);
	}

	private void setListData(List<TripData> list, boolean isRefresh) {
		// A refresh replaces the adapter's list; a load-more appends to it.
		if (isRefresh) adapter.setNewData(list);
		else adapter.addData(list);
	}

	private void setRefreshLayoutEnable(boolean isRefresh, boolean isLoadMore) {
		// The first flag picks which switch to set, refresh or load-more, and the second is its
		// new value; getData always passes false first, so only load-more is toggled.
		if (isRefresh) refresh_layout.setEnableRefresh(isLoadMore);
		else refresh_layout.setEnableLoadMore(isLoadMore);
	}

	private void setRefreshComplete(boolean isRefresh) {
		// Ends whichever animation this request started, following the isRefresh flag that getData
		// received.
		if (isRefresh) refresh_layout.finishRefresh();
		else refresh_layout.finishLoadMore();
	}
}
