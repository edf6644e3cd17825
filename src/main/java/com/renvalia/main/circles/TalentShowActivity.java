/*
 * Shows the talent column as a paged list of articles with pull-to-refresh and load-more. onCreate
 * binds views, then initView builds the adapter over the shared list and calls autoRefresh, which
 * fires the refresh listener to fetch page 0. Load-more raises pageNumber and fetches that page
 * until it passes pageTotal. getData's callback appends to or replaces list, and rolls pageNumber
 * back when a request fails. The inner adapter renders each article row and opens its detail page
 * on tap.
 */
package com.renvalia.main.circles;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.renvalia.main.BaseActivity;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.entity.CirclesFreeData;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentShowActivity extends BaseActivity {
    private TalentShowActivity mContext;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.circles_talentshow_rcv)
    RecyclerView circlesTalentshowRcv;
    @BindView(R.id.circles_talentshow_srf)
    SmartRefreshLayout circlesTalentshowSrf;
    private TalentShowAdapter talentShowAdapter;
    /**
     * The adapter is built on this same list instance, so clearing or adding here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<CirclesFreeData.DataBean.PageListDataBean> list = new ArrayList<>();
    /**
     * Zero-based index of the last page asked for; it is sent as pageIndex.
     */
    private int pageNumber = 0;
    private String pageSize = "10";
/**
 * Highest loadable zero-based page index, taken from the server's total page count minus one. It
 * stays 0 until a response arrives, so load-more before any response stops at page 1.
 */
private int pageTotal=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circles_talentshow);
        // Binding has to come before initView, which uses the bound views. initView has to come
        // before initListen, which uses the adapter that initView creates.
        ButterKnife.bind(this);
        mContext = this;
        initState();
        initView();
        initListen();
    }

    private void initListen() {
        talentShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!C.antiShake.check()) {
                    return;
                }
            }
        });
    }

    private void getData() {
        String url = C.TalentColumnAll;
        Map<String, String> map = new HashMap<>();
        // The member id is read from shared data under "cardid" on every request.
        map.put("mid", MySharedData.sharedata_ReadString(mContext, "cardid"));
        map.put("pageIndex", pageNumber + "");
        map.put("pageSize", pageSize);
        // Captures the page this request is for, so a failure rolls back only its own increment
        // even if a refresh has reset pageNumber in the meantime.
        final int requestedPage = pageNumber;
        MyHttpRequest.getRequest(url, this, map, new JsonCallback<LzyResponse<CirclesFreeData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesFreeData>> response) {
                if (response.body().isSuccess) {
                    // On page 0 the list is cleared, so a refresh replaces the rows instead of
                    // appending to them; this checks the current pageNumber, not requestedPage.
                    if (pageNumber == 0) {
                        list.clear();
                    }
                    CirclesFreeData data = response.body().resultData;
                    // For example, a totalPage of 3 gives pageTotal 2, so pages 0, 1 and 2 can be
                    // loaded.
                    pageTotal = data.getData().getTotalPage()-1;
                    list.addAll(data.getData().getPageListData());
                    talentShowAdapter.notifyDataSetChanged();
                } else {
                    rollbackPage(requestedPage);
                }
                // Refresh and load-more both come through here, so whichever indicator is active
                // gets finished. The null check covers the field being cleared when the view
                // bindings are released.
                if (circlesTalentshowSrf != null && circlesTalentshowSrf.getState() == RefreshState.Refreshing) {
                    circlesTalentshowSrf.finishRefresh(true);
                }
                if (circlesTalentshowSrf != null && circlesTalentshowSrf.getState() == RefreshState.Loading) {
                    circlesTalentshowSrf.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<LzyResponse<CirclesFreeData>> response) {
                super.onError(response);
                rollbackPage(requestedPage);
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<CirclesFreeData>> response) {
                // Cached responses take the same path as network responses, including clearing the
                // list on page 0.
                onSuccess(response);
            }
        });
    }

    /**
     * Decrements only when the failed page was above 0 and pageNumber has not moved since. If
     * load-more raised it to 2 and that request failed, it drops back to 1, so the next load-more
     * asks for page 2 again. If a refresh reset it to 0 meanwhile, it stays at 0.
     */
    private void rollbackPage(int requestedPage) {
        if (requestedPage > 0 && pageNumber == requestedPage) {
            pageNumber--;
        }
    }

    private void initView() {
        commonTitleTxt.setText("达人专栏");
        circlesTalentshowRcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adds a 0.5dp divider line between rows in the bg_line_color colour.
        circlesTalentshowRcv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5), mContext.getResources().getColor(R.color.bg_line_color)));
        talentShowAdapter = new TalentShowAdapter(R.layout.fragment_circles_talentshow_item, list);
        circlesTalentshowRcv.setAdapter(talentShowAdapter);
        circlesTalentshowRcv.setNestedScrollingEnabled(false);
        circlesTalentshowRcv.setFocusable(false);
        circlesTalentshowRcv.setHasFixedSize(false);
        //刷新
        circlesTalentshowSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 0 before the fetch is what makes a successful response clear
                // the old rows.
                pageNumber = 0;
                getData();
            }
        });
        circlesTalentshowSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the bound check. With pageTotal 2 and pageNumber 2, it
                // becomes 3, which is above 2, so a toast shows, load-more is finished, and no
                // request is made.
                pageNumber++;
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    circlesTalentshowSrf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });
//        清除刷新闪烁问题
        ((SimpleItemAnimator) circlesTalentshowRcv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Runs after both listeners are set, because the refresh it starts is delivered to
        // onRefresh, which makes the first page request.
        circlesTalentshowSrf.autoRefresh();
    }

    @OnClick(R.id.common_title_back)
    void onBack() {
        finish();
    }

    /**
     * This member class shadows the top-level TalentShowAdapter of the same package inside this
     * activity, so the field and the constructor call above use this one.
     */
    class TalentShowAdapter extends BaseQuickAdapter<CirclesFreeData.DataBean.PageListDataBean, BaseViewHolder> {
        public TalentShowAdapter(int layoutResId, List<CirclesFreeData.DataBean.PageListDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CirclesFreeData.DataBean.PageListDataBean contentBean) {
            ImageView picture = helper.getView(R.id.circles_talentshow_item_iv);
            MyTextView title = helper.getView(R.id.circles_talentshow_item_title);
            TextView name = helper.getView(R.id.circles_talentshow_item_name);
            TextView time = helper.getView(R.id.circles_talentshow_item_time);
            TextView num = helper.getView(R.id.circles_talentshow_item_num);
            title.setText(contentBean.getTitle());
            time.setText(Tools.getAccurateDate2(contentBean.getStrCreateTime()));
            num.setText(Tools.changeNum(contentBean.getViewsCount() + ""));
            // Takes the first image with an OSS resize suffix for 125dp × 92dp converted to
            // pixels, or an empty string when there are no images.
            String url = contentBean.getImages().size() > 0 ? contentBean.getImages().get(0) + "?x-oss-process=image/resize,m_lfit,w_" + Tools.dp2px(mContext, 125) + ",h_" + Tools.dp2px(mContext, 92) : "";
            // The author-name width budget, counted in units of 13dp. It stays 3 if the
            // computation throws, for example on a null view count.
            int ellipsisDp = 3;
            try {
                if (time.getText().toString().length() > 5 || time.getText().toString().contains("-")) {
                    // A longer time text or one with a hyphen uses factor 0.5. For a 10-character
                    // time and views "123": 3 + (16 - 10 - 3) × 0.5 = 4.5, which becomes 4 units.
                    // A 5-character time with a 2-character count goes to the else branch: 3 + 9 ×
                    // 0.4 = 6.6, which becomes 6.
                    ellipsisDp = (int) (3 + (16 - time.getText().toString().length() - contentBean.getViewsCount().length()) * 0.5);
                } else {
                    ellipsisDp = (int) (3 + (16 - time.getText().toString().length() - contentBean.getViewsCount().length()) * 0.4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The unit count is multiplied by 13dp in pixels; together with one max line, this
            // caps the name's width.
            name.setMaxWidth(ellipsisDp * Tools.dp2px(mContext, 13));
            name.setMaxLines(1);
            name.setText(contentBean.getExt1());
            //            圆角
            GlideUtils.loadCustomRound(mContext, url, picture, R.drawable.circles_article_default, R.drawable.circles_article_default, 5);
            // The row's own click listener opens the article with its id and mid. It is set again
            // on every bind, so it always refers to the item currently shown.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleDetailActivity.enter(mContext, contentBean.getId(), contentBean.getMid());
                }
            });
        }
    }
}
