/*
 * Shows a paged list of articles under an advertisement banner. `getThemeList` loads the banner
 * first, and either its success or its error calls `autoRefresh`, which fires `onRefresh` and
 * loads the first page through `getList(true)`. Load-more calls `getList(false)`, which appends
 * results. `page` is reset on refresh and advanced only after a successful response leaves more
 * items on the server. `lables` holds one caption per banner item, in banner order, for the
 * page-change listener.
 */
package com.renvalia.main.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.mall.adapter.AssessmentArticlesAdapter;
import com.renvalia.main.mall.entity.AssentmentArticlesResult;
import com.renvalia.main.mall.entity.AssessmentArticlesEntity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the back button itself through `onClick`.
 */
public class AssessmentArticlesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_page)
    TextView tv_page;

    /**
     * Inflated only when first needed and then reused by every empty refresh.
     */
    private View empty_view;
    /**
     * Zero-based index of the next page to request.
     */
    private int page = 0;
    private AssessmentArticlesAdapter adapter;
    private ArrayList<AssessmentArticlesEntity> list = new ArrayList<AssessmentArticlesEntity>();
    /**
     * One activity name per banner item, in the same order as the banner data, read by
     * `onPageSelected`.
     */
    private ArrayList<String> lables = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_articles);
        initState();
        common_title_txt.setText("评测文章");
        initViews();
        // The article list is not requested here; it starts only after the banner request returns.
        getThemeList();
    }

    private void initViews() {
        recycler_view.setFocusableInTouchMode(false);
        recycler_view.requestFocus();
        // Nested scrolling is disabled on the list.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //设置适配器
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Only an `ImageView` item paired with a banner bean is filled; other combinations
                // are left untouched.
                if (itemView instanceof ImageView && ((model instanceof AdvertisementData.ActivitysBean))) {
                    AdvertisementData.ActivitysBean bean = (AdvertisementData.ActivitysBean) model;
                    ImageView itemImg = (ImageView) itemView;
                    itemImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideUtils.load(mContext, bean.getActivityImg(), itemImg);
                }
            }
        });
        // banner item的点击
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if ((model instanceof AdvertisementData.ActivitysBean)) {
                    AdvertisementData.ActivitysBean bean = (AdvertisementData.ActivitysBean) model;
                    BannerUtil.enter(mContext, bean.getAdPropLink(), bean.getAdType(), bean.getNativeType(), bean.getContentId(), bean.getActivityName());
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returns early if the bound text views are no longer set.
                if (tv_tip == null || tv_page == null) {
                    return;
                }
                tv_tip.setText(lables.get(position));
                // Shows a one-based counter, e.g. position 1 of 5 items reads "2/5".
                tv_page.setText((position + 1) + "/" + lables.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter = new AssessmentArticlesAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object entity = adapter.getData().get(position);
                if (entity instanceof AssessmentArticlesEntity) {
                    AssessmentArticlesEntity articlesEntity = (AssessmentArticlesEntity) entity;
                    ArticleDetailActivity.enter(mContext, articlesEntity.getId(), "", getClass().getName());
                }
            }
        });

        recycler_view.setAdapter(adapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }
        });
        common_title_back.setOnClickListener(this);
    }

    private void getThemeList() {
        // City, province and member id are read from saved preferences and appended to the query
        // string as stored.
        String city = MySharedData.sharedata_ReadString(mContext, "city");
        String province = MySharedData.sharedata_ReadString(mContext, "province");
        String id = "C1";
        String memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        String url = C.getActivityAdvertise + "id=" + id + "&memberId=" + memberId + "&city=" + city + "&province=" + province;
        Type type = new TypeToken<LzyResponse<AdvertisementData>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, url, null, true, new ObserverCallback<AdvertisementData>() {
            @Override
            public void onSuccess(AdvertisementData responseObject) throws Exception {
                List<AdvertisementData.ActivitysBean> activitysBeans = responseObject.getActivitys();
                lables.clear();
                // A null or empty ad list hides the whole banner card.
                if (activitysBeans == null || activitysBeans.size() == 0) {
                    card_view.setVisibility(View.GONE);
                } else {
                    for (AdvertisementData.ActivitysBean activitysBean:activitysBeans){
                        lables.add(activitysBean.getActivityName());
                    }
                    card_view.setVisibility(View.VISIBLE);
                    //为BGABanner设置数据
                    banner.setData(activitysBeans, null);
                    // Autoplay is off when there is only one item and on when there are more.
                    if (activitysBeans.size() == 1) {
                        banner.setAutoPlayAble(false);
                    } else {
                        banner.setAutoPlayAble(true);
                    }
                }
                // Calling this in both the success and error paths means the article list loads
                // whether or not the banner loaded.
                refresh_layout.autoRefresh();
            }

            @Override
            public void onError(String mesage) {
                card_view.setVisibility(View.GONE);
                refresh_layout.autoRefresh();
            }
        });
    }

    private void getList(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh always restarts from the first page.
            page = 0;
        }
        String url = C.TALENT_CONTENTINFO;
        HashMap<String, String> param = new HashMap<>();
        param.put("articleType", "6");//内容类型
        param.put("ststus", "1");
        param.put("pageIndex", page + "");
        param.put("pageSize", "10");

        Type type = new TypeToken<LzyResponse<AssentmentArticlesResult>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, url, param, false, new ObserverCallback<AssentmentArticlesResult>() {
            @Override
            public void onSuccess(AssentmentArticlesResult responseObject) {
                // Stops whichever indicator matches the request: refresh or load-more.
                setRefreshComplete(isRefresh);
                ArrayList<AssessmentArticlesEntity> list = responseObject.getData().getPageListData();
                // An empty first page replaces the list with an empty one and shows the empty
                // view; an empty later page only shows a toast.
                if (list == null || list.size() == 0) {
                    if (isRefresh) {
                        setListData(new ArrayList<AssessmentArticlesEntity>(), isRefresh);
                        setEmptyView();
                    } else {
                        showToast("没有更多数据了");
                    }
                } else {
                    setListData(list, isRefresh);
                }
                // Compares the items now held with the server total. Example: with a total of 23,
                // after the first 10 the page becomes 1 and load-more stays on; once 23 are held,
                // load-more is turned off.
                if (adapter.getData().size() >= responseObject.getData().getTotalResult()) {
                    setRefreshLayoutEnable(false, false);
                } else {
                    // The page advances only here, so a failed or exhausted request does not skip
                    // a page.
                    page++;
                    setRefreshLayoutEnable(false, true);
                }
            }

            @Override
            public void onError(String mesage) {
                setRefreshComplete(isRefresh);
                showToast(mesage);
            }
        });
    }

    private void setListData(ArrayList<AssessmentArticlesEntity> list, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces the adapter data, while load-more appends to it.
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    private void setRefreshLayoutEnable(boolean isRefresh, boolean enable) {
        // The first argument chooses which feature to toggle, refresh or load-more; the second
        // says whether it is enabled.
        if (isRefresh) {
            refresh_layout.setEnableRefresh(enable);
        } else {
            refresh_layout.setEnableLoadMore(enable);
        }
    }

    private void setRefreshComplete(boolean isRefresh) {
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
        }
    }

    private void setEmptyView() {
        // Inflated once with no parent, and the label text is set only at creation.
        if (empty_view == null) {
            empty_view = getLayoutInflater().inflate(R.layout.empty_view_normal, null);
            TextView tv = empty_view.findViewById(R.id.tv_empty_tips);
            tv.setText("暂无数据");
        }
        adapter.setEmptyView(empty_view);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener.
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
        }
    }
}
