/*
 * Loads and shows a topic's posts one page at a time in a vertical RecyclerView, fetching either
 * the new-post list or the hot list depending on the "default_type" argument. onCreateView reads
 * the arguments, computes the card width and height cap, builds the adapter, then refresh requests
 * page 0. Each success callback gives every item a view type and target size, appends it to the
 * shared circlesList and tells the adapter which range was inserted. currentPage and totalPages
 * are shared by both request methods and the load-more listener, which advances the page until the
 * server's page total is reached.
 */
package com.renvalia.main.circles.details.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.adapter.CirclesDataBeanType;
import com.renvalia.main.circles.CirclesNewAdapter;
import com.renvalia.main.circles.entity.CirclesData;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecyclerViewAnimUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the posts of one topic, either the new list (listType 0) or the hot list (listType 1), one
 * page of 10 items at a time.
 */
public class TopicDetailFragment extends Fragment {
	/**
	 * Taken from the "default_type" argument; 0 sends every request to getNewLists, 1 to
	 * getHotLists, and any other value makes refresh and load-more request nothing.
	 */
	private int listType = 0;

	/**
	 * Sent as the pageSize query value for both lists.
	 */
	private static final String PAGESIZE = "10";

	private ArrayList<CirclesData.ContentBean> circlesList;

	private RecyclerView recyclerView;

	private String topicID;

	/**
	 * Zero-based page index sent as pageIndex; both success callbacks treat page 0 as a fresh load
	 * that replaces the whole list.
	 */
	private int currentPage = 0;

	/**
	 * Set from each response's page total; with a total of 3, load-more asks for pages 1, 2 and 3
	 * after the first page, then stops.
	 */
	private int totalPages = 0;

	private String memberId;

	/**
	 * Cleared by the first getNewLists call and never set again, so the blocking dialog appears
	 * only on the very first new-list load, not on later refreshes.
	 */
	private boolean isFirstLoading = true;

	/**
	 * cardWidth is every item's target width, scaledHeight is per-item scratch space, and
	 * maxHeight caps item heights at four thirds of the width.
	 */
	private int cardWidth , scaledHeight, maxHeight;

	private CirclesNewAdapter circlesAdapter;

	private LoadingDialog mLoadingDialog;

	private View epViewColumn;

	private FragmentActivity mActivity;

	public TopicDetailFragment(){

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host is not a FragmentActivity; the activity
		// is kept for the dialog, the adapter and the preference read.
		mActivity = (FragmentActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_topic_detail, container, false);
		// Arguments must be set before the view is created; getInt returns 0 when default_type is
		// absent, which selects the new list.
		Bundle bundle = getArguments();
		topicID = bundle.getString("topicId");
		memberId = bundle.getString("memberId");
		listType = bundle.getInt("default_type");
		KLog.e("DEFAULT " + listType);
		if(StringUtils.isEmpty(memberId)){
			// Without a memberId argument the id is read from the stored "cardid" preference.
			memberId = MySharedData.sharedata_ReadString(mActivity, "cardid");
		}
		//默认为4：3
		cardWidth = Tools.getScreenWidth(getActivity()) - Tools.dp2px(getActivity(), 30d);
		// The integer division happens before rounding, so a cardWidth of 1000 gives 4000 / 3 =
		// 1333.
		maxHeight = Math.round(cardWidth * 4 / 3);
		// The adapter and list must exist before processLogic, because the request callbacks write
		// into circlesList and notify circlesAdapter.
		initView(view);
		processLogic();
		return view;
	}

    private void getNewLists() {
		// Later pages and later refreshes show no dialog.
		if (currentPage == 0 && isFirstLoading) {
			showLoading();
		}
		isFirstLoading = false;
		Map<String, String> map = new HashMap<String, String>();
		map.put("topicType", "2");
		map.put("topicId", topicID);
		map.put("memberId", memberId);
		map.put("pageIndex", String.valueOf(currentPage));
		map.put("pageSize", PAGESIZE);
		Type type = new TypeToken<LzyResponse<CirclesData>>() {}.getType();
		MyHttpRequest.getDefault().getRequest(type, this, C.messageNew, map, false, new ObserverCallback<CirclesData>() {
			@Override
			public void onSuccess(CirclesData data) {
				// The dialog is dismissed on page 0 before the null check, so a null result still
				// closes it.
				if (currentPage == 0) {
					hideLoading();
				}
				if (data == null) {
					return;
				}

				totalPages = data.getPageTotal();
				// A page-0 response replaces everything: old rows are cleared and the adapter told
				// at once, so the insert range below starts at 0.
				if (currentPage == 0) {
					if (circlesList != null && circlesList.size()>0) {
						circlesList.clear();
						circlesAdapter.notifyDataSetChanged();
					}
				}
				// Marks where this page's rows begin so only the appended range is announced, e.g.
				// 10 existing rows plus 10 new gives notifyItemRangeInserted(10, 10).
				int positionStart = circlesList.size();
				List<CirclesData.ContentBean> content = data.getContent();
				if (content != null && content.size() > 0) {
					for (int i = 0; i < content.size(); i++) {
						CirclesData.ContentBean contentBean = content.get(i);
						contentBean.itemType = CirclesDataBeanType.getType(contentBean);
						contentBean.setTargetWidth(cardWidth);
						// Both strings must parse as integers and the width must be nonzero, or
						// parseInt or the division throws. With cardWidth 990: hight 400 and
						// wideth 600 give 660; hight 900 and wideth 600 give 1485, capped to 1320.
						if (!TextUtils.isEmpty(contentBean.getHight()) && !TextUtils.isEmpty(contentBean.getWideth())) {
							scaledHeight = (cardWidth * Integer.parseInt(contentBean.getHight())) /
									Integer.parseInt(contentBean.getWideth());
							if(scaledHeight > maxHeight){
								contentBean.setTargetHeight(maxHeight);
							}else{
								contentBean.setTargetHeight(scaledHeight);
							}
						} else {
							// Items with no stored dimensions get the maximum height.
							contentBean.setTargetHeight(maxHeight);
						}
						circlesList.add(contentBean);
					}
				}
				// Runs even when the page brought no rows.
				finishLoadmore();
				if (circlesList.size() > 0) {
					int positionCount = circlesList.size();
					circlesAdapter.notifyItemRangeInserted(positionStart, positionCount - positionStart);
				} else if (circlesList.size() <= 0) {
					// Only an entirely empty list shows the empty view; an empty later page leaves
					// the rows as they are.
					circlesAdapter.setEmptyView(epViewColumn);
				}
			}

			@Override
			public void onError(String errorMsg) {
				// A failure keeps whatever rows the list already held.
				if (currentPage == 0) {
					hideLoading();
				}
				finishLoadmore();
			}
		});
    }

	private void processLogic() {
		refresh();
	}

	/**
	 * 初始化视图
	 *
	 * @param view
	 */
	private void initView(View view) {
		mLoadingDialog = new LoadingDialog(mActivity);
		recyclerView = view.findViewById(R.id.rv_topic);
		// This one list instance is filled in place by the response callbacks and handed to the
		// adapter here.
		circlesList = new ArrayList<>(20);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		circlesAdapter = new CirclesNewAdapter(mActivity, circlesList, "");
		recyclerView.setAdapter(circlesAdapter);
		RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerView);
		// Inflated once and attached only when a response leaves the list empty.
		epViewColumn = LayoutInflater.from(mActivity).inflate(R.layout.empty_view_talk_consume, null, false);
		TextView tvEmptyTips = epViewColumn.findViewById(R.id.tv_empty_tips);
		tvEmptyTips.setText(getResources().getString(R.string.no_data));
		circlesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Pages advance only while currentPage is below the server's page total, and the
				// request goes to the list matching listType.
				if (currentPage < totalPages) {
					currentPage++;
					if(listType == 0){
						getNewLists();
					}else if(listType == 1){
						getHotLists();
					}
				} else {
					// The toast tells an empty topic apart from one whose pages are all loaded,
					// then loadMoreEnd ends further load-more requests.
					if (circlesList.size() == 0) {
						MyToast.show("这里空空如也");
					} else {
						MyToast.show("已经是最后一页了");
					}
					circlesAdapter.loadMoreEnd();
				}
			}
		}, recyclerView);
	}

	/**
	 * Resets paging so the next response replaces the list; isFirstLoading is untouched, so a
	 * refresh shows no dialog. setRefreshData also lands here.
	 */
	public void refresh() {
		currentPage = 0;
		totalPages = 0;
		if(listType == 0){
			getNewLists();
		}else if(listType == 1){
			getHotLists();
		}
	}

	/**
	 * 完成分页加载
	 */
	private void finishLoadmore() {
		if (circlesAdapter != null) {
			// loadMoreComplete marks loading as finished after every response, whether it succeeded or
			// failed.
			circlesAdapter.loadMoreComplete();
		}
	}

	/**
	 * Follows the same flow as getNewLists for the hot list, but sends the member id as "mid",
	 * sends no topicType, and neither shows nor hides the loading dialog.
	 */
	private void getHotLists() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mid", memberId);
		map.put("pageIndex", String.valueOf(currentPage));
		map.put("pageSize", PAGESIZE);
		map.put("topicId", topicID);
		Type type = new TypeToken<LzyResponse<CirclesData>>() {}.getType();
		MyHttpRequest.getDefault().getRequest(type, this, C.getSocialHotList, map, false,
				new ObserverCallback<CirclesData>() {
					@SuppressLint("CheckResult")
					@Override
					public void onSuccess(CirclesData result) {
						if (result == null) {
							return;
						}
						totalPages = result.getPageTotal();
						if (currentPage == 0) {
							if (circlesList != null && circlesList.size() > 0) {
								circlesList.clear();
								circlesAdapter.notifyDataSetChanged();
							}
						}
						int positionStart = circlesList.size();
						List<CirclesData.ContentBean> content = result.getContent();
						if (content != null && content.size() > 0) {
							int listSize = content.size();
							for (int i = 0; i < listSize; i++) {
								CirclesData.ContentBean contentBean = content.get(i);
								contentBean.itemType = CirclesDataBeanType.getType(contentBean);
								contentBean.setTargetWidth(cardWidth);
								if (!TextUtils.isEmpty(contentBean.getHight()) && !TextUtils.isEmpty(contentBean.getWideth())) {
									scaledHeight = (cardWidth * Integer.parseInt(contentBean.getHight())) /
											Integer.parseInt(contentBean.getWideth());
									if(scaledHeight > maxHeight){
										contentBean.setTargetHeight(maxHeight);
									}else{
										contentBean.setTargetHeight(scaledHeight);
									}
								} else {
									contentBean.setTargetHeight(maxHeight);
								}
								circlesList.add(contentBean);
							}
						}
						finishLoadmore();
						if (circlesList.size() > 0) {
							int positionCount = circlesList.size();
							circlesAdapter.notifyItemRangeInserted(positionStart, positionCount - positionStart);
						}else if (circlesList.size() <= 0) {
							circlesAdapter.setEmptyView(epViewColumn);
						}
					}

					@Override
					public void onError(String errorMsg) {
						// Only the load-more state is reset on failure.
						finishLoadmore();
					}
				});
	}

	public void setRefreshData(){
		refresh();
	}

	private void hideLoading() {
		// An exception thrown while dismissing is printed and swallowed so response handling goes
		// on.
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showLoading() {
		try {
			// An exception thrown while showing is printed and swallowed so the request is still
			// sent.
			if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
