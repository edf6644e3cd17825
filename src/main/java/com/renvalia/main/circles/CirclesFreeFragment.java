/*
 * Shows one category of circle articles, chosen by type, as a paged list with pull-to-refresh and
 * load-more. The first load comes from lazyLoad, which triggers the refresh header; the refresh
 * listener resets the page to 0, and getData fetches 20 items per page into circlesFreeList, the
 * same list the adapter renders. Load-more moves pageNumber forward until it passes pageTotal, and
 * a failed or unsuccessful response moves it back. Scrolling recolours the shared publish view and
 * shows a shadow once the list leaves the top, while CirclesFreeAdapter lays out each row by its
 * image count and opens the article on tap.
 */
package com.renvalia.main.circles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.entity.CirclesFreeData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.refresheader.CircleHotRefreshHeader;
import com.renvalia.widget.RecyclerViewScrollUtils;

import java.util.ArrayList;

/**
 * Non-default constructor carries the publish view and type; a fragment recreated by the system
 * uses the no-arg constructor, so type is restored from the saved state in onCreate and llPublish
 * keeps whatever the last instance set.
 */
@SuppressLint("ValidFragment")
public class CirclesFreeFragment extends LazyLoadFragment {

    /**
     * Taken from getActivity() in onCreate, so it is null before onCreate runs; init, getData and
     * the adapter all depend on it.
     */
    public Context mContext;

    @BindView(R.id.circles_free_rcv)
    RecyclerView circlesFreeRcv;
    @BindView(R.id.circles_free_srf)
    SmartRefreshLayout circlesFreeSrf;
    @BindView(R.id.circles_free_none)
    LinearLayout circlesFreeNone;
    @BindView(R.id.circles_free_shadow)
    ImageView circlesFreeShadow;

    /**
     * The adapter is built over this same list object, so getData changes it in place and then
     * sends the matching notify calls instead of handing the adapter a new list.
     */
    private ArrayList<CirclesFreeData.DataBean.PageListDataBean> circlesFreeList = new ArrayList<>();
    private CirclesFreeAdapter circlesFreeAdapter;
    /**
     * Zero-based page index sent as pageIndex; the refresh listener resets it to 0, and load-more
     * increments it before it asks for data.
     */
    private int pageNumber = 0;
    /**
     * Index of the last page, set to the server's totalPage minus 1. For example, totalPage 3
     * gives 2, so pages 0, 1 and 2 load and a fourth load-more stops.
     */
    private int pageTotal = 0;

    /**
     * Tip strings from R.array.refresh_top_init; each refresh copies one at random into the
     * header's static TIP_ONRELEASED.
     */
    private String[] refresh_top_init;

    /**
     * Together with isIdleChange, makes sure the publish background is set once per drag and once
     * per return to idle, not on every repeated state callback.
     */
    private boolean isScrollChange = false;
    private boolean isIdleChange = false;

    /**
     * Category inserted into the request URL right after C.TalentTagType; saved in
     * onSaveInstanceState so a recreated fragment still requests the same category.
     */
    private String type;

    private static View llPublish;
    private int height;

    Unbinder unbinder;

    public CirclesFreeFragment() {
        super();
    }

    public CirclesFreeFragment(View ll_publish, String type) {
        super();
        this.type = type;
        llPublish = ll_publish;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The type == null test keeps a value passed to the constructor; the bundle is read only
        // when the no-arg constructor was used during recreation.
        if (savedInstanceState != null && type == null) {
            type = savedInstanceState.getString("type");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circles_free, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        // Binding must happen before init, because init uses the bound RecyclerView and refresh
        // layout at once.
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    @Override
    protected void initListener() {
        // This listener only recolours the publish view passed to the constructor; the shadow
        // listener is added separately in init.
        circlesFreeRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A drag darkens the publish view's background. isIdleChange is cleared so that
                // the next idle state restores it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isScrollChange) {
                        isScrollChange = true;
                        isIdleChange = false;
                        if (llPublish != null) {
                            llPublish.setBackgroundResource(R.drawable.shape_26_rgb60_15);
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isIdleChange) {
                        isIdleChange = true;
                        isScrollChange = false;
                        if (llPublish != null) {
                            llPublish.setBackgroundResource(R.drawable.shape_26_15);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    public void scrollToTop() {
        // Smoothly scrolls back to the first row, for example when the caller wants to return to
        // the top of the list.
        new RecyclerViewScrollUtils().smoothMoveToPosition(circlesFreeRcv, 0);
    }

    @Override
    protected void lazyLoad() {
        KLog.i("free_la");
        try {
            // autoRefresh runs the OnRefreshListener set in init, so the first visible load also
            // goes through the page-0 reset and the random header tip.
            if (isVisible) {
                circlesFreeSrf.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        refresh_top_init = mContext.getResources().getStringArray(R.array.refresh_top_init);

        circlesFreeSrf.setRefreshHeader(new CircleHotRefreshHeader(getActivity()));
        // Lets the header be pulled to 1.5 times its height.
        circlesFreeSrf.setHeaderMaxDragRate(1.5f);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        circlesFreeRcv.setLayoutManager(linearLayoutManager);
        // Draws a 0.7dp divider between rows in the line_color_eb colour.
        circlesFreeRcv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.7), mContext.getResources().getColor(R.color.line_color_eb)));
        circlesFreeAdapter = new CirclesFreeAdapter(R.layout.fragment_circles_free_item, circlesFreeList);
        circlesFreeRcv.setAdapter(circlesFreeAdapter);
        circlesFreeRcv.setNestedScrollingEnabled(false);
        circlesFreeRcv.setFocusable(false);
        // Rows differ in height (102dp or wrap_content, chosen in convert), so the list is not
        // treated as fixed in size.
        circlesFreeRcv.setHasFixedSize(false);

        circlesFreeSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                //随机显示下拉刷新标题
                CircleHotRefreshHeader.TIP_ONRELEASED = refresh_top_init[(int) (Math.random() * refresh_top_init.length)];

                // Resetting to page 0 makes onSuccess clear the old list before it appends, so a
                // refresh replaces the list instead of adding to it.
                pageNumber = 0;
                getData();
            }
        });

        circlesFreeSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments first, then checks. With pageTotal 2 and pageNumber 2, the next call
                // makes it 3, which is greater than 2, so a toast is shown and the footer is
                // closed with no request.
                pageNumber++;
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    circlesFreeSrf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });

        circlesFreeRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The shadow stays hidden until the scrolled distance from Tools.getScollYDistance
                // is more than 5, and it hides again when the list is back near the top.
                if (Tools.getScollYDistance(recyclerView) > 5) {
                    circlesFreeShadow.setVisibility(View.VISIBLE);
                } else {
                    circlesFreeShadow.setVisibility(View.GONE);
                }
            }
        });

        ((SimpleItemAnimator) circlesFreeRcv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void getData() {
        // The request reads the card id from shared data each time and asks for page pageNumber
        // with 20 rows per page.
        String url = C.TalentTagType + type + "&mid=" + MySharedData.sharedata_ReadString(mContext, "cardid")
                + "&pageIndex=" + pageNumber + "&pageSize=20";
        KLog.e("url: " + url);
        MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse<CirclesFreeData>>() {

            @Override
            public void onSuccess(Response<LzyResponse<CirclesFreeData>> response) {
                // An unsuccessful body, like onError, moves pageNumber back when it is above 0, so
                // the next load-more asks for the same page again.
                if (response.body().isSuccess) {
                    // Clearing only on page 0 lets a refresh replace the data while later pages
                    // are appended. notifyDataSetChanged runs before the insert so the adapter
                    // never holds stale positions.
                    if (pageNumber == 0) {
                        circlesFreeList.clear();
                        circlesFreeAdapter.notifyDataSetChanged();
                    }
                    CirclesFreeData circlesFreeData = response.body().resultData;
                    pageTotal = circlesFreeData.getData().getTotalPage() - 1;
                    // oldSize is taken before addAll. For example, 20 existing rows plus a page of
                    // 20 gives an insert of 20 rows starting at position 20.
                    int oldSize = circlesFreeList.size();
                    circlesFreeList.addAll(circlesFreeData.getData().getPageListData());

                    // Empty-state view is shown only when the whole list, not just this page, is
                    // empty. It is null when the answer comes after the views were unbound.
                    if (circlesFreeList.size() > 0) {
                        circlesFreeAdapter.notifyItemRangeInserted(oldSize, circlesFreeData.getData().getPageListData().size());
                        if (circlesFreeNone != null)
                            circlesFreeNone.setVisibility(View.GONE);
                    } else if (circlesFreeNone != null) {
                        circlesFreeNone.setVisibility(View.VISIBLE);
                    }
                } else if (pageNumber > 0) {
                    pageNumber--;
                }
                // The refresh layout is null-checked because a response can arrive after
                // onDestroyView has unbound it. The refresh or load-more animation is closed to
                // match whichever is running.
                if (circlesFreeSrf != null && circlesFreeSrf.getState() == RefreshState.Refreshing) {
                    circlesFreeSrf.finishRefresh(true);
                }
                if (circlesFreeSrf != null && circlesFreeSrf.getState() == RefreshState.Loading) {
                    circlesFreeSrf.finishLoadMore(true);

                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<CirclesFreeData>> response) {
                // A cached response goes through the same path as a network one, so it fills the
                // list and closes the header or footer in the same way.
                onSuccess(response);
            }

            @Override
            public void onError(Response<LzyResponse<CirclesFreeData>> response) {
                // Shows the error tip through OkGoUtil, then undoes the page increment so a retry
                // asks for the page that failed.
                OkGoUtil.onErrorTips(mContext, response);
                if (pageNumber > 0) {
                    pageNumber--;
                }
                if (circlesFreeSrf != null && circlesFreeSrf.getState() == RefreshState.Refreshing) {
                    circlesFreeSrf.finishRefresh(true);
                }
                if (circlesFreeSrf != null && circlesFreeSrf.getState() == RefreshState.Loading) {
                    circlesFreeSrf.finishLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        try {
            // unbind nulls the bound view fields and throws if it is called a second time; the try
            // keeps that from stopping super.onDestroyView.
            unbinder.unbind();
            if (circlesFreeRcv != null) {
                circlesFreeRcv.clearOnScrollListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    /**
     * Binds one article per row. Rows with fewer than 3 images show one thumbnail at a fixed 102dp
     * height, and rows with 3 or more show three thumbnails at wrap_content height.
     */
    private class CirclesFreeAdapter extends BaseQuickAdapter<CirclesFreeData.DataBean.PageListDataBean, BaseViewHolder> {

        public CirclesFreeAdapter(int layoutResId, @Nullable ArrayList<CirclesFreeData.DataBean.PageListDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CirclesFreeData.DataBean.PageListDataBean item) {
            LinearLayout circles_free_item_all_ll = helper.getView(R.id.circles_free_item_all_ll);

            View circles_free_item_init = helper.getView(R.id.circles_free_item_init);
            ImageView circles_free_item_iv = helper.getView(R.id.circles_free_item_iv);
            ImageView circles_free_item_one_iv = helper.getView(R.id.circles_free_item_one_iv);
            ImageView circles_free_item_two_iv = helper.getView(R.id.circles_free_item_two_iv);
            ImageView circles_free_item_three_iv = helper.getView(R.id.circles_free_item_three_iv);

            TextView circles_free_item_content = helper.getView(R.id.circles_free_item_content);
            LinearLayout circles_free_item_ll = helper.getView(R.id.circles_free_item_ll);
            TextView circles_free_item_name = helper.getView(R.id.circles_free_item_name);
            TextView circles_free_item_time = helper.getView(R.id.circles_free_item_time);
            TextView circles_free_item_num = helper.getView(R.id.circles_free_item_num);
            ImageView iv_favorite = helper.getView(R.id.iv_favorite);

            // The heart icon is set in both branches because recycled rows keep the icon of the
            // item they showed before.
            if (item.isIsfollow()) {
                iv_favorite.setImageResource(R.mipmap.ic_article_love);
            } else {
                iv_favorite.setImageResource(R.mipmap.ic_article_love_gray);
            }

            // Width of one of the three thumbnails: the screen width minus 50dp, split three ways.
            // For example, a 1080px screen at density 3 gives (1080 − 150) / 3 = 310px.
            final int imageWidth = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 50)) / 3;
            circles_free_item_content.setText(item.getTitle());
            circles_free_item_time.setText(Tools.getAccurateDate2(item.getStrCreateTime()));
            circles_free_item_num.setText(Tools.changeNum(item.getViewsCount() + ""));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) circles_free_item_all_ll.getLayoutParams();

            // maxunit is the name's maximum width in 12dp units and shrinks as the time and
            // view-count texts get longer. A 4-character time without '-' and a 3-character count
            // give (16 − 4 − 3) × 0.4 + 6 = 9.6, which becomes 9. A 10-character time with '-'
            // gives (16 − 10 − 3) × 0.5 + 6 = 7.5, which becomes 7. Any exception here, such as a
            // null count, falls back to 6.
            int maxunit = 6;
            try {
                if (circles_free_item_time.getText().toString().length() <= 5 && !circles_free_item_time.getText().toString().contains("-"))
                    maxunit = (int) ((16 - circles_free_item_time.getText().toString().length() - item.getViewsCount().length()) * 0.4 + 6);
                else
                    maxunit = (int) ((16 - circles_free_item_time.getText().toString().length() - item.getViewsCount().length()) * 0.5 + 6);
                KLog.i(maxunit);
            } catch (Exception e) {
                e.printStackTrace();
                maxunit = 6;
            }

            if (item.getImages().size() > 0) {

                // The single-thumbnail layout uses only images[0], requested at 100×73dp.
                if (item.getImages().size() < 3) {

                    //翻译一个单位十二像素
                    circles_free_item_name.setMaxWidth(maxunit * Tools.dp2px(mContext, 12));

                    layoutParams.height = Tools.dp2px(mContext, 102);
                    circles_free_item_all_ll.setLayoutParams(layoutParams);

                    circles_free_item_init.setVisibility(View.VISIBLE);
                    circles_free_item_iv.setVisibility(View.VISIBLE);
                    circles_free_item_ll.setVisibility(View.GONE);
                    String url = AliCloudUtil.getThumbnail(item.getImages().get(0), Tools.dip2px(mContext, 100), Tools.dip2px(mContext, 73));
                    GlideUtils.loadCustomRound(mContext, url, circles_free_item_iv,
                            R.drawable.circles_article_default,
                            R.drawable.circles_article_default, 5);
                } else if (item.getImages().size() >= 3) {

                    // With three thumbnails there is no side image, so the name gets a fixed 15
                    // units.
                    circles_free_item_name.setMaxWidth(15 * Tools.dp2px(mContext, 12));

                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    circles_free_item_all_ll.setLayoutParams(layoutParams);

                    circles_free_item_init.setVisibility(View.GONE);
                    circles_free_item_iv.setVisibility(View.GONE);
                    circles_free_item_ll.setVisibility(View.VISIBLE);
                    // Only the first three images are shown, each requested at imageWidth by 80dp.
                    String url = AliCloudUtil.getThumbnail(item.getImages().get(0), imageWidth, Tools.dip2px(mContext, 80));
                    GlideUtils.loadCustomRound(mContext, url, circles_free_item_one_iv,
                            R.drawable.circles_article_default,
                            R.drawable.circles_article_default, 5);
                    String urlTwo = AliCloudUtil.getThumbnail(item.getImages().get(1), imageWidth, Tools.dip2px(mContext, 80));
                    GlideUtils.loadCustomRound(mContext, urlTwo, circles_free_item_two_iv,
                            R.drawable.circles_article_default,
                            R.drawable.circles_article_default, 5);
                    String urlThree = AliCloudUtil.getThumbnail(item.getImages().get(2), imageWidth, Tools.dip2px(mContext, 80));
                    GlideUtils.loadCustomRound(mContext, urlThree, circles_free_item_three_iv,
                            R.drawable.circles_article_default,
                            R.drawable.circles_article_default, 5);
                }
            } else {
                //翻译一个单位十二像素
                circles_free_item_name.setMaxWidth(maxunit * Tools.dp2px(mContext, 12));

                layoutParams.height = Tools.dp2px(mContext, 102);
                circles_free_item_all_ll.setLayoutParams(layoutParams);

                circles_free_item_init.setVisibility(View.VISIBLE);
                circles_free_item_iv.setVisibility(View.VISIBLE);
                circles_free_item_ll.setVisibility(View.GONE);
                GlideUtils.loadCustomRound(mContext, "", circles_free_item_iv,
                        R.drawable.circles_article_default,
                        R.drawable.circles_article_default, 5);
            }

            circles_free_item_name.setText(item.getExt1());

            // The click listener is set again on every bind so a recycled row opens its current
            // item, by id and mid.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleDetailActivity.enter(mContext, item.getId(), item.getMid());
                }
            });
        }
    }
}
