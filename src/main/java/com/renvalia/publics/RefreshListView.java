/*
 * A ListView that pages through results: a hidden header is pulled down to ask for the previous
 * page, and a hidden footer appears at the bottom to ask for the next one. Both are hidden by a
 * negative top padding equal to their measured height and are shown by setting the padding back to
 * zero. onTouchEvent moves the header through DOWN_PULL_REFRESH, RELEASE_REFRESH and REFRESHING
 * and calls onDownPullRefresh on release, while the scroll listener sets isScrollToBottom and
 * calls onLoadingMore. The host must call hideHeaderView or hideFooterView when a load ends,
 * because only those reset the state and the isLoadingMore flag.
 */
package com.renvalia.publics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvalia.R;

public class RefreshListView extends ListView {
	private static final String TAG = "RefreshListView";
	/**
	 * Header states: currentState goes from 0 to 1 when pulled far enough, back to 0 if pushed up
	 * again, and from 1 to 2 on release.
	 */
	private final int DOWN_PULL_REFRESH = 0;// 下拉刷新
	private final int RELEASE_REFRESH = 1;// 松开刷新
	private final int REFRESHING = 2;// 刷新中...
	private View headerView; // 头view

	private int headerViewHeight;
	private int footerViewHeight;
	private int currentState = DOWN_PULL_REFRESH; // 下拉刷新
	private ImageView ivArrow;
	private ProgressBar mProgressBar;
	private TextView tvState;
	private TextView tvLastUpdateTime;
	private Animation upAnimation;
	private Animation downAnimation;
	private View footerView;
	private ProgressBar footProgressBar;
	private ImageView footArrow;
	private TextView footState;

	private OnRefreshListener mOnRefershListener;
	private boolean isLoadingMore = false;
	private int downY;
	private int firstVisibleItemPosition;
	private boolean isScrollToBottom;
	/**
	 * These fields are static, so setPage and setTotalPage on any instance change the value for
	 * every instance. Pull-down works only when page > 1, and load-more works only when page <
	 * totalPage.
	 */
	public static int page = 1;// 1为第一次
	public static int totalPage = 0;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView();
		initFooterView();
		/**
		 * 滚动事件
		 */
		this.setOnScrollListener(new OnScrollListener() {
			/**
			 * listView状态发生改变时回调
			 */
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// IDLE or FLING while at the bottom starts one load; isLoadingMore blocks further
				// loads until hideFooterView clears it.
				if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
						&& isScrollToBottom && !isLoadingMore) {
					isLoadingMore = true; // 正在加载
					// The footer is shown and then position getCount() is selected, so the list
					// jumps to the end where the footer sits.
					footerView.setPadding(0, 0, 0, 0);
					// 跳转到最后一个条目显示
					view.setSelection(view.getCount());
					if (mOnRefershListener != null) {
						mOnRefershListener.onLoadingMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Recorded so that onTouchEvent pulls the header only while the first row is at
				// the top.
				firstVisibleItemPosition = firstVisibleItem; // 自动记录当前滑动的屏幕(listView)显示在最上面的条目索引

				// The bottom counts only when the last visible position is the final entry, the
				// total count is exactly 12 and more pages remain; for example, page 2 of 3 shows
				// the footer labelled for page 3.
				if (getLastVisiblePosition() == totalItemCount - 1
						&& totalItemCount == 12
						&& page < totalPage) {
					isScrollToBottom = true;
					footerView.setPadding(0, 0, 0, 0);
					footState.setText("上拉加载第" + (page+1) + "页");
				} else {
					isScrollToBottom = false;
				}
			}

		});
	}
	public void setPage(int nowPage) {
		this.page = nowPage;
	}
	public void setTotalPage(int totalpage) {
		this.totalPage = totalpage;
	}

	/**
	 * 初始化底部脚
	 */
	private void initFooterView() {
		footerView = View.inflate(getContext(), R.layout.listview_footer, null);

		footArrow = (ImageView) footerView
				.findViewById(R.id.iv_listview_footer_arrow);
		footProgressBar = (ProgressBar) footerView
				.findViewById(R.id.pb_listview_footer);
		footState = (TextView) footerView
				.findViewById(R.id.tv_listview_footer_state);

		// measure(0, 0) passes an UNSPECIFIED spec, so the footer reports its natural height
		// before layout; that height, negated, becomes the top padding that hides it.
		footerView.measure(0, 0);
		footerViewHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		addFooterView(footerView);
	}

	/**
	 * 初始化头布局
	 */
	private void initHeaderView() {

		headerView = View.inflate(getContext(), R.layout.listview_header, null);

		ivArrow = (ImageView) headerView
				.findViewById(R.id.iv_listview_header_arrow);
		mProgressBar = (ProgressBar) headerView
				.findViewById(R.id.pb_listview_header);
		tvState = (TextView) headerView
				.findViewById(R.id.tv_listview_header_state);

		headerView.measure(0, 0);
		// headerViewHeight is also the zero point that onTouchEvent measures the pull against.
		headerViewHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		addHeaderView(headerView);

		initAnimation();

	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {

		// 上拉动画
		upAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		upAnimation.setDuration(500);
		// fillAfter keeps the arrow at -180 after the up turn, and downAnimation starts from -180,
		// so the two turns join without a jump.
		upAnimation.setFillAfter(true);

		// 下拉动画
		downAnimation = new RotateAnimation(-180, -360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		downAnimation.setDuration(500);
		downAnimation.setFillAfter(true);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pull-down only works after the first page; on page 1 every touch just keeps the header
		// hidden and stops the arrow.
		if (page > 1) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = (int) ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getY();

				// Finger travel is halved. With headerViewHeight 100, a 300 px drag gives diff 150
				// and paddingTop 50, which is past zero and switches to RELEASE_REFRESH; a 100 px
				// drag gives -50 and stays in DOWN_PULL_REFRESH.
				int diff = (moveY - downY) / 2;

				int paddingTop = -headerViewHeight + diff;
				// Only downward drags while the first row is on top move the header. In REFRESHING
				// neither branch matches, so the state holds while the padding still follows the
				// finger.
				if (firstVisibleItemPosition == 0
						&& -headerViewHeight < paddingTop) {
					if (paddingTop > 0 && currentState == DOWN_PULL_REFRESH) {
						// 变成松开刷新
						currentState = RELEASE_REFRESH;
						refreshHeaderView();
					} else if (paddingTop < 0
							&& currentState == RELEASE_REFRESH) {
						// 变成下拉刷新
						currentState = DOWN_PULL_REFRESH;
						refreshHeaderView();
					}
					headerView.setPadding(0, paddingTop, 0, 0);
				}
				break;

			case MotionEvent.ACTION_UP:
				// Releasing past the threshold holds the header fully open and notifies the
				// listener; releasing short of it hides the header again. In REFRESHING, release
				// changes nothing.
				if (currentState == RELEASE_REFRESH) {
					headerView.setPadding(0, 0, 0, 0);
					currentState = REFRESHING;
					refreshHeaderView();
					if (mOnRefershListener != null) {
						mOnRefershListener.onDownPullRefresh();
					}
				} else if (currentState == DOWN_PULL_REFRESH) {
					headerView.setPadding(0, -headerViewHeight, 0, 0);
				}
				break;
			}
		} else {
			ivArrow.clearAnimation();
			headerView.setPadding(0, -headerViewHeight, 0, 0);
		}
		// super always gets the event, so normal list scrolling continues along with the header
		// pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新头布局
	 */
	private void refreshHeaderView() {
		switch (currentState) {
		case DOWN_PULL_REFRESH:
			tvState.setText("下拉加载第" + (page-1) + "页");
			ivArrow.startAnimation(downAnimation);
			break;

		case RELEASE_REFRESH:
			tvState.setText("松开加载");
			ivArrow.startAnimation(upAnimation);
			break;

		case REFRESHING:
			ivArrow.clearAnimation();
			// The arrow is hidden and the spinner is shown; hideHeaderView reverses both.
			ivArrow.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			tvState.setText("正在加载中...");
			break;

		default:
			break;
		}
	}

	/**
	 * 刷新监听器
	 * 
	 */
	public interface OnRefreshListener {
		/**
		 * 下拉刷新回调方法
		 */
		public void onDownPullRefresh();

		/**
		 * 上拉加载更多回调方法
		 */
		public void onLoadingMore();
	}

	/**
	 * 注册下拉刷新对象
	 * 
	 * @param listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mOnRefershListener = listener;
	}

	/**
	 * 隐藏头布局
	 * 
	 */
	public void hideHeaderView() {
		// This is the only way from REFRESHING back to DOWN_PULL_REFRESH, so it must be called
		// after onDownPullRefresh work ends.
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		ivArrow.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		currentState = DOWN_PULL_REFRESH;
	}

	/**
	 * 隐藏尾布局
	 * 
	 */
	public void hideFooterView() {
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		// Clearing isLoadingMore lets the scroll listener start the next load.
		isLoadingMore = false;
	}
}
