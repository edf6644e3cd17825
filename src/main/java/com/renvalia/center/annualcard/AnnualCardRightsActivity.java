/*
 * Shows a member's annual cards in a swipeable pager and, for the card in view, either its package
 * items or its paged consumption records. onCreate binds the views, builds the pager and both
 * lists, wires the listeners, then loads the card list. A successful load copies the first card's
 * fields (bindId, isActivate, consumeCode and others) into shared fields and fetches that card's
 * packages. Swiping to another card overwrites those fields and reloads whichever tab mSelectedTab
 * names, and tapping a package passes them in a Bundle to MealNextListActivity. The consume tab
 * pages through results with currentPage and totalPages, which refreshConsumeLists resets before
 * each reload.
 */
package com.renvalia.center.annualcard;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.adapter.AnnualCardConsumeAdapter;
import com.renvalia.center.adapter.AnnualCardMealAdapter;
import com.renvalia.center.annualcard.entity.AnCardResp;
import com.renvalia.center.annualcard.entity.MealItem;
import com.renvalia.center.annualcard.entity.SingleCardConsumeResp;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.ZoomOutAlphaPageTranformer;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.ui.WebCommonActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 年卡权益
 */
public class AnnualCardRightsActivity extends BaseActivity {
    @BindView(R.id.include_default_error_view)
    LinearLayout llDefaultErrorView;
    @BindView(R.id.common_right_iv)
    ImageView mCommonRightIv;
    @BindView(R.id.common_right_iv_ll)
    LinearLayout mCommonRightIvLl;
    @BindView(R.id.common_right_txt)
    TextView mCommonRightTxt;
    @BindView(R.id.common_title_txt)
    TextView mCommonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout mCommonTitleBack;
    @BindView(R.id.common_title_back_iv)
    ImageView mCommonTitleBackIv;
    @BindView(R.id.common_title_rel)
    RelativeLayout mCommonTitleRel;
    @BindView(R.id.rl_consume)
    RelativeLayout mRlConsume;
    @BindView(R.id.tv_consume)
    TextView mTvConsume;
    @BindView(R.id.view_consume)
    View mViewConsume;
    @BindView(R.id.rl_meal)
    RelativeLayout mRlMeal;
    @BindView(R.id.tv_meal)
    TextView mTvMeal;
    @BindView(R.id.view_meal)
    View mViewMeal;
    @BindView(R.id.rv_consume)
    RecyclerView mRvConsume;
    @BindView(R.id.srl_consum)
    SmartRefreshLayout mSrlConsume;
    @BindView(R.id.rv_meal)
    RecyclerView mRvMeal;
    @BindView(R.id.ancard_vp)
    ViewPager mAncardVp;
    @BindView(R.id.rl_empty)
    RelativeLayout mRLEmpty;

    private AnnualCardConsumeAdapter mConsumeAdapter;
    private ArrayList<MealItem> mMealLists;
    private List<SingleCardConsumeResp.ConsumeRespItem> mConsumeRespList;
    private List<AnCardResp> mCardLists;
    private MyPagerAdapter mPagerAdapter;
    private AnnualCardMealAdapter mealAdapter;
    private View emptyView, mEmptyViewConsume;
    /**
     * currentPage is zero-based and is sent as the page parameter; totalPages holds the page count
     * from the last consume response, and onLoadMore compares the two to decide whether another
     * page exists.
     */
    private int currentPage = 0, totalPages = 0, storeId, cardbagLevel;
    private static final int TAB_MEAL = 0;
    private static final int TAB_CONSUME = 1;
    /**
     * onPageSelected reads this to decide whether a card swipe reloads the packages or the consume
     * records.
     */
    private int mSelectedTab = TAB_MEAL;
    /**
     * bindId and isActivate describe the card currently in view; isActivate starts at 1 and is
     * copied onto every consume row that is loaded.
     */
    private int bindId, isActivate = 1;
    private String consumeCode, cardCode, validDate;
    /**
     * Static so that the static nested MyPagerAdapter can inflate its pages through it; it is set
     * in onCreate before any page is created.
     */
    private static AnnualCardRightsActivity mContext;
    LinearLayout mLLContent;
    LinearLayout llNoDataComsume;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annual_card_rights);
        ButterKnife.bind(this);
        mContext = this;
        // Order matters here: initView creates mealAdapter and the loading dialog, initListen
        // attaches a listener to mealAdapter, and getAnnualCardList shows the dialog.
        initState();
        initView();
        initListen();
        getAnnualCardList();
    }

    private void initListen() {

        //点击套餐item跳转到套餐内容页
        mealAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (C.antiShake.check(view)) {
                return;
            }
            // The position indexes mMealLists, the same list the adapter displays, so the tapped
            // row and the item read here match.
            MealItem item = mMealLists.get(position);
            // Items whose describe text is non-empty are not opened; only items with an empty
            // describe lead to the package contents page.
            if (!TextUtils.isEmpty(item.getDescribe())) {
                return;
            }
            String serviceType = item.getServiceType();
                // The Bundle carries the state of the card now shown in the pager, as last set by
                // getAnnualCardList or onPageSelected.
                Bundle bundle = new Bundle();
                bundle.putInt("bindId", bindId);
                bundle.putString("consumeCode", consumeCode);
                bundle.putInt("storeId", storeId);
                bundle.putInt("cardbagLevel", cardbagLevel);
                bundle.putString("cardCode", cardCode);
                bundle.putString("validDate", validDate);
                bundle.putInt("isActivate", isActivate);
                bundle.putString("serviceType", serviceType);
                bundle.putString("title", item.getCardbagName());
                MealNextListActivity.enterBundle(mContext, bundle);
        });

        mSrlConsume.setEnableLoadMore(true);
        mSrlConsume.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pages are zero-based, so with totalPages 3 pages 0, 1 and 2 load; at currentPage
                // 2 the test 3 < 3 fails, load-more ends as failed and the last-page toast shows.
                if (((currentPage + 1) < totalPages)) {
                    currentPage++;
                    getConsumeLists();
                } else {
                    if (mSrlConsume != null)
                        mSrlConsume.finishLoadMore(false);
                    showNoDataTip();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts the consume list from page 0 for the current card.
                refreshConsumeLists();
            }
        });
    }

    private void showNoDataTip() {
        MyToast.t(mContext, "已经是最后一页了");
    }


    private void initView() {
        mCommonTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mCommonTitleTxt.setText("年卡权益");
        mCommonRightIvLl.setVisibility(View.GONE);
        mSrlConsume.setVisibility(View.GONE);
        initViewPager();
        initMealRv();
        initConsumeRv();

        dialog = new LoadingDialog(mContext);
    }

    private void initViewPager() {
        // The card list is created once and shared with MyPagerAdapter; getAnnualCardList clears
        // and refills this same instance.
        mCardLists = new ArrayList<>(15);
        mPagerAdapter = new MyPagerAdapter(mCardLists);
        ZoomOutAlphaPageTranformer mTranformer = new ZoomOutAlphaPageTranformer(.85f);
        mAncardVp.setPageTransformer(true, mTranformer);
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.driverfikls_pages20);
        mAncardVp.setPageMargin(pageMargin);

        mAncardVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // bindId and isActivate are set before either reload because both requests build
                // their URL from bindId and the consume callback copies isActivate onto its rows;
                // the fields set after the reload only feed the Bundle sent on package taps.
                AnCardResp resp = mCardLists.get(position);
                bindId = resp.getBindId();
                int isactive = resp.getIsActivate();
                isActivate = isactive;
                if (mSelectedTab == TAB_CONSUME) {
                    KLog.i("viewpager的position: ", position + "---bindid: " + bindId + "--isactive: " + isActivate);
                    //重置值
                    dialog.show();
                    // The dialog opened just before this is closed in the getConsumeLists
                    // callbacks; the package path opens its own dialog inside getTaoCanList.
                    refreshConsumeLists();
                } else {
                    getTaoCanList();
                }
                consumeCode = resp.getConsumeCode();
                storeId = resp.getStoreId();
                cardbagLevel = resp.getCardbagLevel();
                cardCode = resp.getCardCode();
                validDate = resp.getValidDate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //加载异常点击重试
        ((Button) llDefaultErrorView.findViewById(R.id.include_btn_error)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads the whole card list unless C.antiShake.check() returns
                // true.
                if (C.antiShake.check()) {
                    return;
                }
                getAnnualCardList();
            }
        });
    }

    /**
     * Clearing and notifying before the request removes the previous card's rows at once, so
     * getConsumeLists appends to an empty list and the counters begin again at page 0.
     */
    private void refreshConsumeLists() {
        currentPage = 0;
        totalPages = 0;
        if (mConsumeRespList != null && mConsumeRespList.size() > 0)
            mConsumeRespList.clear();
        mConsumeAdapter.notifyDataSetChanged();
        getConsumeLists();
    }

    /**
     * The consume views are made visible before the request; the callback hides the list again and
     * shows the no-data view only if nothing has been collected.
     */
    private void getConsumeLists() {
        mSrlConsume.setVisibility(View.VISIBLE);
        llNoDataComsume.setVisibility(View.GONE);
        mRvConsume.setVisibility(View.VISIBLE);

        // For example, bindId 7 on the first page gives C.consumRecord followed by
        // "bindId=7&page=0".
        String url = C.consumRecord + "bindId=" + bindId + "&page=" + currentPage;
        Type type = new TypeToken<LzyResponse<SingleCardConsumeResp>>() {
        }.getType();
        MyHttpRequest.getDefault().<SingleCardConsumeResp>getRequest(type, this, url, null, false, new ObserverCallback<SingleCardConsumeResp>() {
            @Override
            public void onSuccess(SingleCardConsumeResp resp) throws Exception {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (resp == null)
                    return;
                int pageTotal = resp.getPageTotal();
                totalPages = pageTotal;
                List<SingleCardConsumeResp.ConsumeRespItem> respList = resp.getContent();
                if (respList != null && respList.size() > 0) {
                    // Each row takes the isActivate value held when the response arrives, which is
                    // the activation state of the card selected at that moment.
                    for (int i = 0; i < respList.size(); i++) {
                        SingleCardConsumeResp.ConsumeRespItem item = respList.get(i);
                        item.setIsActive(isActivate);
                    }

                    // Rows are appended, so a load-more places page n after the pages 0 to n-1
                    // that are already shown.
                    mConsumeRespList.addAll(respList);
                    mConsumeAdapter.notifyDataSetChanged();
                    if (currentPage == pageTotal) {
                        showNoDataTip();
                        if (mSrlConsume != null && mSrlConsume.getState() == RefreshState.Refreshing)
                            mSrlConsume.finishRefresh(true);
                    }
                }
                //判断集合有无数据，无数据显示无数据提示框
                if (mConsumeRespList.size() <= 0) {
                    llNoDataComsume.setVisibility(View.VISIBLE);
                    mRvConsume.setVisibility(View.GONE);
                }
                // The indicators are closed according to the layout's current state, so this one
                // callback serves both pull-to-refresh and load-more; onError repeats the same
                // checks so that a failed request also ends the gesture.
                if (mSrlConsume != null && mSrlConsume.getState() == RefreshState.Refreshing)
                    mSrlConsume.finishRefresh(true);
                if (mSrlConsume != null && mSrlConsume.getState() == RefreshState.Loading)
                    mSrlConsume.finishLoadMore(true);
            }

            @Override
            public void onError(String message) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (mSrlConsume != null && mSrlConsume.getState() == RefreshState.Refreshing)
                    mSrlConsume.finishRefresh(true);
                if (mSrlConsume != null && mSrlConsume.getState() == RefreshState.Loading)
                    mSrlConsume.finishLoadMore(true);
            }
        });
    }


    private void initConsumeRv() {
        // This view is inflated without a parent and is not added to the RecyclerView here.
        mEmptyViewConsume = LayoutInflater.from(mContext).inflate(R.layout.annualcard_empty_list_layout, null);
        mConsumeRespList = new ArrayList<>(20);
        mRvConsume.setLayoutManager(new LinearLayoutManager(mContext));
        mRvConsume.setHasFixedSize(true);
        mConsumeAdapter = new AnnualCardConsumeAdapter(R.layout.card_type_consum_record_list_item, mConsumeRespList);
        // getConsumeLists shows or hides this no-data view.
        llNoDataComsume = (LinearLayout) mEmptyViewConsume;
        mRvConsume.setAdapter(mConsumeAdapter);
    }

    private void initMealRv() {
        mMealLists = new ArrayList<>(5);
        // This empty view is attached through setEmptyView when a package response is blank or has
        // no items.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.include_empty_view, null);
        TextView msgView = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
        msgView.setText("暂无数据");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvMeal.setLayoutManager(linearLayoutManager);
        mealAdapter = new AnnualCardMealAdapter(R.layout.meal_item_layout, mMealLists);
        // The package list is loaded all at once, so the adapter's load-more is switched off.
        mealAdapter.setEnableLoadMore(false);
        mealAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRvMeal.setAdapter(mealAdapter);


    }

    private void getTaoCanList() {
        // The URL is the base, then bindId, then a versionName query holding the app's version
        // name.
        String url = C.getTaocanItemTypeList + bindId + "?versionName=" + Tools.getVersionName(this);
        KLog.i("url:  " + url);
        dialog.show();
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // The toast shows the message of the exception carried in the failed
                        // response.
                        showToast(response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        KLog.i(body);
                        // A blank body shows the empty view and returns without clearing the items
                        // already in the list.
                        if (TextUtils.isEmpty(body)) {
                            mealAdapter.setEmptyView(emptyView);
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(body);
                        Boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        String message = jsonObject.getString("message");

                        // When isSuccess is false nothing below runs, so the list keeps its
                        // previous items.
                        if (isSuccess) {

                            List<MealItem> mealItems = JSON.parseArray(jsonObject.getString("resultData"), MealItem.class);

                            KLog.w("success" + (mealItems == null ? 0 : mealItems.size()));
                            // The list is cleared first so that a card switch replaces the
                            // packages instead of adding to them.
                            if (mMealLists != null && mMealLists.size() > 0)
                                mMealLists.clear();

                            if (mealItems != null && mealItems.size() > 0) {
                                MealItem item = mealItems.get(0);
                                mMealLists.addAll(mealItems);

                            } else {
                                mealAdapter.setEmptyView(emptyView);

                            }

                            // setNewData gives the same mMealLists instance back to the adapter,
                            // which then redraws from it.
                            mealAdapter.setNewData(mMealLists);
                        }
                    }
                });
    }

    private void getAnnualCardList() {
        // The URL ends with the string stored in shared data under "cardid".
        String url = C.mineTaoCan + MySharedData.sharedata_ReadString(AnnualCardRightsActivity.this, "cardid");
        dialog.show();
        Type type = new TypeToken<LzyResponse<List<AnCardResp>>>() {
        }.getType();
        MyHttpRequest.getDefault().<List<AnCardResp>>getRequest(type, this, url, null, false, new ObserverCallback<List<AnCardResp>>() {
            @Override
            public void onSuccess(List<AnCardResp> cardResps) throws Exception {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (llDefaultErrorView != null)
                    llDefaultErrorView.setVisibility(View.GONE);

                // A null cardResps is logged as a count of 0.
                KLog.w("success" + (cardResps == null ? 0 : cardResps.size()));
                if (mCardLists != null && mCardLists.size() > 0)
                    mCardLists.clear();
                if (cardResps != null && cardResps.size() > 0) {
                    // The first card is the one the pager shows first, so its fields become the
                    // current card state before any swipe.
                    AnCardResp resp = cardResps.get(0);
                    bindId = resp.getBindId();
                    isActivate = resp.getIsActivate();
                    consumeCode = resp.getConsumeCode();
                    storeId = resp.getStoreId();
                    cardbagLevel = resp.getCardbagLevel();
                    cardCode = resp.getCardCode();
                    validDate = resp.getValidDate();
                    mCardLists.addAll(cardResps);
                    // Setting the offscreen limit to the card count keeps every card page
                    // instantiated instead of recreating pages while swiping.
                    mAncardVp.setOffscreenPageLimit(cardResps.size());
                    // The adapter is set again on each successful load, which rebinds the pager to
                    // the refilled list and returns it to the first page.
                    mAncardVp.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    if (mRLEmpty != null)
                        mRLEmpty.setVisibility(View.GONE);
                    if (mLLContent != null)
                        mLLContent.setVisibility(View.VISIBLE);

                    // Packages for the first card are fetched after every successful card load,
                    // whichever tab is selected.
                    getTaoCanList();
                } else {
                    // An empty or null card list shows the empty placeholder; the purchase click
                    // checks this placeholder's visibility.
                    if (mRLEmpty != null)
                        mRLEmpty.setVisibility(View.VISIBLE);
                    if (mLLContent != null)
                        mLLContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // On a failure only the error view with its retry button is shown, and both the
                // content and the empty placeholder are hidden.
                if (llDefaultErrorView != null)
                    llDefaultErrorView.setVisibility(View.VISIBLE);
                if (mLLContent != null)
                    mLLContent.setVisibility(View.GONE);
                if (mRLEmpty != null)
                    mRLEmpty.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Clicks are routed by view id; both back controls finish the activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                this.finish();
                break;
            case R.id.common_title_back_iv:
                this.finish();
                break;
            case R.id.rl_meal:
                switchTab(TAB_MEAL);
                break;
            case R.id.rl_consume:
                switchTab(TAB_CONSUME);
                break;
            case R.id.tv_buyAnCard:
                // While the empty placeholder is visible, a toast is shown instead of the purchase
                // page.
                if (mRLEmpty != null && mRLEmpty.getVisibility() == View.VISIBLE) {
                    showToast("年卡升级中，敬请期待");
                    return;
                }
                // A statistics point is recorded, then WebCommonActivity opens with
                // C.buyAnnualCard under the "url" extra.
                StatisticAnalysisUtil.getInstance().buriedPoint(AnnualCardRightsActivity.this, "10119");
                Intent intent = new Intent(this, WebCommonActivity.class);
                intent.putExtra("url", C.buyAnnualCard);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both tabs restyle the tab titles and underlines; the package tab reloads its list each time
     * it is chosen, and the consume tab shows the dialog and reloads from page 0.
     */
    private void switchTab(int position) {
        switch (position) {
            case TAB_MEAL:
                mSelectedTab = TAB_MEAL;
                mRvMeal.setVisibility(View.VISIBLE);
                mSrlConsume.setVisibility(View.GONE);
                mViewMeal.setVisibility(View.VISIBLE);
                mViewConsume.setVisibility(View.GONE);
                mTvMeal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvMeal.setTextColor(getResources().getColor(R.color.color_ancard_tab_selected));
                mTvConsume.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvConsume.setTextColor(getResources().getColor(R.color.color_tv_grey_normal));
                getTaoCanList();
                break;
            case TAB_CONSUME:
                mSelectedTab = TAB_CONSUME;
                mSrlConsume.setVisibility(View.VISIBLE);
                mViewConsume.setVisibility(View.VISIBLE);
                mViewMeal.setVisibility(View.GONE);
                mRvMeal.setVisibility(View.GONE);
                mTvMeal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvMeal.setTextColor(getResources().getColor(R.color.color_tv_grey_normal));
                mTvConsume.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvConsume.setTextColor(getResources().getColor(R.color.color_ancard_tab_selected));
                dialog.show();
                refreshConsumeLists();
                break;
        }
    }

    /**
     * The adapter holds the activity's own mCardLists, so the list that getAnnualCardList refills
     * is what getCount and processItemView read.
     */
    private static class MyPagerAdapter extends PagerAdapter {
        private List<AnCardResp> cardLists;

        public MyPagerAdapter(List<AnCardResp> cardLists) {
            this.cardLists = cardLists;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every existing page as removed on
            // notifyDataSetChanged, so all pages are rebuilt from the refilled list.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return cardLists == null ? 0 : cardLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only its
            // own key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ancard_item_layout, container, false);
            processItemView(view, position);
            container.addView(view);
            return view;
        }

        private void processItemView(View view, int position) {
            ImageView imgCard, imgLabel;
            TextView tvCardCode, tvCardTerm;
            imgCard = (ImageView) view.findViewById(R.id.img_card_item);
            imgLabel = (ImageView) view.findViewById(R.id.img_lable_item);
            tvCardCode = (TextView) view.findViewById(R.id.tv_cardCode_item);
            tvCardTerm = (TextView) view.findViewById(R.id.tv_cardTerm_item);

            AnCardResp resp = cardLists.get(position);
            String cardCode = resp.getCardCode();
            String validDate = resp.getValidDate();
            // Only the text before the first space of validDate is shown; for example, a value "D
            // T" displays as "有效期至：D", and an empty or null date leaves the label alone.
            tvCardTerm.setText("有效期至：" + (!TextUtils.isEmpty(validDate) ? validDate.split(" ")[0] : ""));
            //是否失效
            int isActivate = resp.getIsActivate();

            tvCardCode.setText("会员卡号：" + cardCode);

            //0 失效   1 有效
            if (isActivate == 0) {
                // An isActivate of 0 shows the overdue label and 1 hides it; any other value
                // leaves the label as inflated.
                imgLabel.setVisibility(View.VISIBLE);
                imgLabel.setImageResource(R.drawable.bg_label_overdue);
            } else if (1 == isActivate) {
                imgLabel.setImageResource(0);
                imgLabel.setVisibility(View.GONE);
            }
            //卡套类型
            int cardbagLevel = resp.getCardbagLevel();
            // cardbagLevel values 1, 2 and 3 each select a card background; any other value keeps
            // the image set in the layout.
            if (cardbagLevel == 1) {
                imgCard.setImageResource(R.drawable.bg_ancard_miyou);
            } else if (cardbagLevel == 2) {
                imgCard.setImageResource(R.drawable.bg_ancard_zhiyou);
            } else if (cardbagLevel == 3) {
                imgCard.setImageResource(R.drawable.bg_ancard_jinlan);
            }

        }
    }

    /**
     * Before the base teardown, the adapters, the pager adapter and the consume list are released
     * by setting their fields to null.
     */
    @Override
    protected void onDestroy() {
        //释放内存
        if (mealAdapter != null) {
            mealAdapter = null;
        }
        if (mConsumeAdapter != null) {
            mConsumeAdapter = null;
        }
        if (mPagerAdapter != null) {
            mPagerAdapter = null;
        }
        if (mConsumeRespList != null)
            mConsumeRespList = null;
        super.onDestroy();
    }


}
