/*
 * Shows a paged two-column grid of goods that match a search keyword, filtered by category and
 * sort order. onCreate reads the keyword from the arguments, and onCreateView binds the views and
 * runs initView, which wires up the refresh layout, sort popup and adapter and then calls
 * getCategories. Both the success and error paths of the category request trigger autoRefresh, so
 * the first goods load always comes after the category request finishes. Every refresh or
 * load-more goes through getData, which builds a query from the shared filter fields (keyword,
 * sort, gcId, gcParentId, pageNumber) and hands it to the presenter. The presenter answers through
 * onSuccessMailToHome or onErrorMailToHome, which update goodsLists and close the refresh or
 * load-more state. Changing any filter calls autoRefresh, whose onRefresh resets pageNumber to 0.
 */
package com.renvalia.main.mall.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.main.mall.entity.SorroundEntity;
import com.renvalia.main.mall.iview.MallTabView;
import com.renvalia.main.mall.presenter.MallSearchTabPresenter;
import com.renvalia.oilcard.dialog.ListScreenPopwindow;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.DoubleChoicePopupWindow;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, receiving results through onSuccessMailToHome, onErrorMailToHome,
 * showLoading and hideLoading. initView reads mContext and mActivity, so onAttach must have run
 * before onCreateView.
 */
public class MailToHomeFragment extends Fragment implements MallTabView {

    /**
     * Shadow at the top of the list, visible whenever the grid is scrolled away from its top.
     */
    @BindView(R.id.mall_surround_shadow_up)
    ImageView mallSurroundShadowUp;
    @BindView(R.id.tv_type_choice)
    TextView tv_type_choice;

    @BindView(R.id.tv_screen_choice)
    TextView tv_screen_choice;

    @BindView(R.id.mall_surround_goods)
    RecyclerView mallSurroundGoodsRv;
    @BindView(R.id.mall_surround_no_data)
    LinearLayout mallSurroundNodata;
    @BindView(R.id.srl_mall_surround)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    private GoodsAdapter goodsAdapter;
    /**
     * Sent as goodsName and highlighted in item names. It can become null if the arguments lack
     * the key, which is why getKeyWord guards against null.
     */
    private String keyword = "";
    /**
     * The adapter receives this same list instance, so clearing it or adding to it and then
     * notifying is enough to update the grid.
     */
    private List<SorroundEntity.ContentBean> goodsLists = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * The popup listener maps entry order to sort codes: index 1 gives "2", index 2 gives "3", and
     * any other choice gives "1". Reordering this array changes what each label sends.
     */
    private String[] defaultSorts = {"默认排序", "按销量", "按价格"};
    /**
     * Zero-based index of the last requested page. pageTotal starts at 1, so page 0 can always
     * load before the server reports a real total.
     */
    private int pageNumber = 0;
    private int pageTotal = 1;
    private String sort = "1";
    private Activity mActivity;
    private View emptyViewGoods;
    /**
     * Side length in pixels of each square goods image, computed once in initView.
     */
    private int imageWidth;
    private MallSearchTabPresenter presenter;
    /**
     * Category filter state set by the type popup. gcParentId starts null, while gcId and gcName
     * start empty.
     */
    private String gcId = "";
    /**
     * Top-level categories kept from the category response. showTypeChoicePop adds a "全部分类" entry
     * at index 0 when one is not already there.
     */
    private ArrayList<CategoryEntity> typeLevelBeans = new ArrayList<>();
    private String gcName = "";
    private Context mContext;
    private String gcParentId;
    /**
     * Created lazily on the first tap of the category label and reused after that.
     */
    private DoubleChoicePopupWindow<CategoryEntity, CategoryEntity.ChildListBean> type_choice_pop;
    private ListScreenPopwindow defaultPopwindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting to Activity throws ClassCastException if the fragment is attached to a context
        // that is not an Activity.
        this.mActivity = (Activity) context;
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_to_home, container, false);
        // Binding must happen before initView, because initView uses the bound views straight
        // away.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }


    private void initView() {
        mLoadingDialog = new LoadingDialog(mContext);
        // Worked example: a 1080 px wide screen where 45 dp converts to 135 px gives (1080 − 135)
        // / 2 = 472 px per image.
        imageWidth = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 45)) / 2;
        presenter = new MallSearchTabPresenter(mActivity, this);

        refresh_layout.setEnableLoadMore(true);
        mallSurroundGoodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollYDistance = Tools.getScollYDistance(recyclerView);
                // The shadow is hidden only when the reported distance is exactly 0.
                if (scrollYDistance == 0) {
                    mallSurroundShadowUp.setVisibility(View.GONE);
                } else {
                    mallSurroundShadowUp.setVisibility(View.VISIBLE);
                }
            }
        });

        // Built once here and reused on every tap of the sort label.
        defaultPopwindow = new ListScreenPopwindow(mContext, Arrays.asList(defaultSorts));
        defaultPopwindow.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
            @Override
            public void onItemClick(String checkStr) {
                if (checkStr.equals(defaultSorts[1])) {
                    sort = "2";
                } else if (checkStr.equals(defaultSorts[2])) {
                    sort = "3";
                } else {
                    sort = "1";
                }
                // Resets paging so the result replaces the list. onRefresh, which autoRefresh
                // triggers, resets it again.
                pageNumber = 0;
                tv_screen_choice.setText(checkStr);
                setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_down_arrow_25);
                refresh_layout.autoRefresh();
            }
        });
        defaultPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_down_arrow_25);
                tv_screen_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
            }
        });

        // Two columns, matching the halved imageWidth.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mallSurroundGoodsRv.setLayoutManager(manager);
        goodsAdapter = new GoodsAdapter(R.layout.activity_mall_surround_item, goodsLists);
        // Inflated against the RecyclerView for layout params but not attached. It only appears
        // through setEmptyView when page 0 returns nothing or fails.
        emptyViewGoods = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal_small, mallSurroundGoodsRv, false);
        ImageView empty_img = emptyViewGoods.findViewById(R.id.img_empty_tips);
        TextView empty_text = emptyViewGoods.findViewById(R.id.tv_empty_tips);
        empty_img.setImageResource(R.mipmap.default_no_box);
        empty_text.setText("暂无商品，敬请期待");
        mallSurroundGoodsRv.setAdapter(goodsAdapter);


        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves forward before the check. With pageTotal 3 and pages 0 to 2
                // already loaded, the next pull gives 3 ≥ 3, so a toast shows and no request is
                // made. The counter stays advanced until the next refresh resets it.
                pageNumber++;
                if (pageNumber >= pageTotal) {
                    MyToast.show("已经是最后一页了");
                    // finishLoadMore is called only while the layout is actually loading, which
                    // stops the footer from spinning when no request was sent.
                    if (refresh_layout != null && refresh_layout.getState() == RefreshState.Loading) {
                        refresh_layout.finishLoadMore(true);
                    }
                } else {
                    getData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 0 makes onSuccessMailToHome clear the old items before adding the new ones.
                pageNumber = 0;
                getData();
            }
        });

        // No goods request is sent here. The category callback starts the first load.
        getCategories();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, or this throws. keyword becomes null if the key is
        // absent.
        keyword = getArguments().getString("keyword");
    }

    /**
     * Rebuilds typeLevelBeans from the response and then starts the first goods refresh. The
     * refresh also runs on error, so goods still load without categories.
     */
    public void getCategories() {
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST
                , new TypeToken<LzyResponse<ArrayList<CategoryEntity>>>() {
                }.getType(), this
                , C.ALL_CATEGORIES, null, true, new ObserverCallback<ArrayList<CategoryEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryEntity> entitys) {
                        // A null response leaves the previous categories in place, but the refresh
                        // below still runs.
                        if (entitys != null) {
                            typeLevelBeans.clear();
                            for (CategoryEntity categoryEntity : entitys) {
                                // Only entries whose classCatagory is "1" reach the picker. All
                                // others are dropped.
                                if (TextUtils.equals(categoryEntity.getClassCatagory(), "1")) {
                                    typeLevelBeans.add(categoryEntity);
                                    // Puts a synthetic child flagged isAll at index 0 of every
                                    // non-empty child list. For a category named X its label is
                                    // "全部" + X. Choosing it later filters by the parent's id. This
                                    // changes the entity's own child list.
                                    if (categoryEntity.getChildList() != null && categoryEntity.getChildList().size() != 0) {
                                        CategoryEntity.ChildListBean childListBean = new CategoryEntity.ChildListBean();
                                        childListBean.setGcName("全部" + categoryEntity.getGcName());
                                        childListBean.setAll(true);
                                        categoryEntity.getChildList().add(0, childListBean);
                                    }
                                }
                            }
                        }
                        // A null bound view means the fragment's view is gone, so no refresh is
                        // started.
                        if (tv_type_choice == null) {
                            return;
                        }
                        refresh_layout.autoRefresh();
                    }

                    @Override
                    public void onError(String errTips) {
                        showToast(errTips);
                        refresh_layout.autoRefresh();
                    }
                });
    }


    /**
     * An inner, non-static class, so it reads keyword, imageWidth, mContext and tv_type_choice
     * from the fragment at bind time.
     */
    public class GoodsAdapter extends BaseQuickAdapter<SorroundEntity.ContentBean, BaseViewHolder> {

        private RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.default_img_200).override(300, 300);

        public GoodsAdapter(int layoutResId, @Nullable List<SorroundEntity.ContentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SorroundEntity.ContentBean item) {
            LinearLayout surroundItemLl = helper.getView(R.id.mall_surround_item_ll);
            ImageView surroundItemIv = helper.getView(R.id.mall_surround_item_iv);
            TextView surroundItemName = helper.getView(R.id.mall_surround_item_name);
            ImageView surroundItemVip = helper.getView(R.id.mall_surround_item_vip);
            TextView surroundItemPrice = helper.getView(R.id.mall_surround_item_price);
            TextView surroundItemType = helper.getView(R.id.mall_surround_item_type);

            String content = item.getGoodsCommonName();
            // Every occurrence of the keyword is wrapped in a green font tag. For example, name
            // "red apple" with keyword "apple" becomes "red <font ...>apple</font>". The whole
            // name is then rendered as HTML.
            if (!TextUtils.isEmpty(keyword) && content.contains(keyword)) {
                content = content.replace(keyword, "<font color= '#2CBF64'>" + keyword + "</font>");
            }

            // API 24 and above use the overload that takes flags. Older versions fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                surroundItemName.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
            } else {
                surroundItemName.setText(Html.fromHtml(content));
            }
            // Defaults for every bind are the VIP price with the VIP icon visible. Views are
            // recycled, so these must be reset here before the flash-sale branch below can
            // override them.
            surroundItemPrice.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
            surroundItemVip.setVisibility(View.VISIBLE);

            // Without a goods type, only a freight string of exactly "0" or "0.00" shows the
            // free-shipping badge. For example, "0.0" or "5" hides it.
            if (Tools.isNull(item.getGoodsType())) {
                if (!"0".equals(item.getGoodsFreight()) && !"0.00".equals(item.getGoodsFreight())) {
                    surroundItemType.setVisibility(View.GONE);
                } else {
                    surroundItemType.setVisibility(View.VISIBLE);
                    surroundItemType.setTextColor(Color.parseColor("#FA5E5B"));
                    surroundItemType.setText("包邮");
                    surroundItemType.setBackgroundResource(R.drawable.shape_baoyou);
                }
            } else {
                // Type "1" shows a green coupon badge. Type "0" shows a red flash-sale badge,
                // hides the VIP icon and swaps in the promotion price when one exists. Any other
                // type hides the badge.
                if ("1".equals(item.getGoodsType())) {
                    surroundItemType.setVisibility(View.VISIBLE);
                    surroundItemType.setTextColor(Color.parseColor("#2CBF64"));
                    surroundItemType.setText("券");
                    surroundItemType.setBackgroundResource(R.drawable.shape_quan);
                } else if ("0".equals(item.getGoodsType())) {
                    surroundItemType.setVisibility(View.VISIBLE);
                    surroundItemType.setTextColor(Color.parseColor("#FA5E5B"));
                    surroundItemType.setText("秒杀");
                    surroundItemVip.setVisibility(View.GONE);
                    if (!Tools.isNull(item.getPromotePrice()))
                        surroundItemPrice.setText(ClearMoreZeroUtil.subZeroAndDot(item.getPromotePrice()));
                    surroundItemType.setBackgroundResource(R.drawable.shape_baoyou);
                } else {
                    surroundItemType.setVisibility(View.GONE);
                }
            }


            surroundItemLl.setBackgroundResource(R.drawable.bg_shadow_left_right75);

            //设置图片宽高
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) surroundItemIv.getLayoutParams();
            // Makes the image a square with side imageWidth before loading, so each cell keeps its
            // size while the image loads.
            params.height = imageWidth;
            params.width = imageWidth;
            surroundItemIv.setLayoutParams(params);
            GlideUtils.loadPicCirclesCustomRound(mContext
                    , AliCloudUtil.getThumbnail(item.getGoodsImage(), 300, 300)
                    , surroundItemIv, imageWidth, imageWidth, 5);

            surroundItemLl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //防止多次重复点击
                    if (C.antiShake.check()) {
                        return;
                    }
                    // Analytics event that records the category label currently shown and the
                    // goods name, sent before opening the detail page.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("eventName", "10234");
                    hashMap.put("category", tv_type_choice.getText().toString());
                    hashMap.put("goodsName", item.getGoodsCommonName());
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, hashMap);
                    // Opens the detail page. Several arguments are passed as empty strings, and
                    // "shop" is the final argument.
                    JumpToPageH5.jump2GoodsDetail(mContext, item.getGoodsCommonId()
                            , item.getGoodsId()
                            , item.getGoodsCommonName()
                            , ""
                            , item.getGoodsVipPrice()
                            , item.getGoodsImage()
                            , ""
                            , item.getStoreId()
                            , ""
                            , "shop");
                }
            });
        }
    }


    /**
     * Maps an exception message to a toast by substring, and the order of checks decides the
     * result. For example, "Expected BEGIN_OBJECT but was STRING" matches BEGIN_OBJECT first, so
     * it gets the server-error text, not the format text. Any message containing the digit 4 or 5
     * also counts as a server error.
     */
    public void onErrorTips(Response response) {
        if (response == null) {
            return;
        }
        String tips = response.getException().getMessage();
        if (StringUtils.isEmpty(tips)) {
            return;
        }

        if (tips.contains("Failed to") || tips.contains("resolve host")) {
            showToast(getResources().getString(R.string.network_error_retry));
        } else if (tips.contains("BEGIN_OBJECT") || tips.contains("IllegalStateException") || tips.contains("4") || tips.contains("5") || tips.contains("failed")) {
            showToast("服务器异常，请稍后重试");
        } else if (tips.contains("but")) {
            showToast("数据格式不正确");
        } else {
            showToast(tips);
        }
    }


    private void showToast(String str) {
        MyToast.show(str);
    }

    /**
     * The string form of the substring filter above, called from onErrorMailToHome. A message is
     * toasted only if it matches none of the substrings. For example, "timeout 504" contains "5"
     * and stays silent, while "no stock" is shown.
     */
    public void onErrorTips(String tips) {
        if (StringUtils.isEmpty(tips)) {
            return;
        }
        // network, server and parse errors are not shown
        if (!tips.contains("Failed to") && !tips.contains("resolve host") && !tips.contains("BEGIN_OBJECT")
                && !tips.contains("IllegalStateException") && !tips.contains("4") && !tips.contains("5")
                && !tips.contains("failed") && !tips.contains("but")) {
            showToast(tips);
        }
    }


    //弹出分类选择pop
    private void showTypeChoicePop() {
        // Left and right positions are set to 0 only when the popup is first created. Later
        // openings keep the last selection.
        if (type_choice_pop == null) {
            type_choice_pop = new DoubleChoicePopupWindow<>(mContext);
            type_choice_pop.setLeftPosition(0);
            type_choice_pop.setRightPosition(0);
            type_choice_pop.setData(typeLevelBeans, new DoubleChoicePopupWindow.OnDoubleChoiceListener<CategoryEntity, CategoryEntity.ChildListBean>() {
                @Override
                public void onLeftChoice(CategoryEntity item) {
                    // Choosing the "全部分类" entry clears all three filter fields. Any other left
                    // entry filters by its own id.
                    tv_type_choice.setText(item.getItemName());
                    if ("全部分类".equals(item.getGcName())) {
                        gcId = "";
                        gcName = "";
                        gcParentId = "";
                    } else {
                        gcId = item.getGcId();
                        gcName = item.getGcName();
                        gcParentId = "";
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onRightChoice(CategoryEntity left, CategoryEntity.ChildListBean right) {
                    // The synthetic "all" child filters by the parent id and also stores it in
                    // gcParentId. A real child filters by its own id and clears gcParentId.
                    if (right.isAll()) {
                        gcId = left.getGcId();
                        gcName = left.getGcName();
                        gcParentId = left.getGcId();
                        tv_type_choice.setText(right.getItemName());
                    } else {
                        gcId = right.getGcId();
                        gcName = right.getGcName();
                        gcParentId = "";
                        tv_type_choice.setText(right.getItemName());
                    }
                    refresh_layout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    setTextViewDrawableRight(tv_type_choice, R.drawable.iv_down_arrow_25);
                    tv_type_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                }
            });
        }
        // Makes sure "全部分类" sits at index 0. With no categories loaded it becomes the only entry.
        // Once it is inserted, later openings find it at index 0 and do not add it again, until
        // getCategories clears the list.
        if (typeLevelBeans == null || typeLevelBeans.size() == 0) {
            CategoryEntity allCategory = new CategoryEntity();
            allCategory.setGcName("全部分类");
            typeLevelBeans.add(allCategory);
            type_choice_pop.setData(typeLevelBeans);
        } else {
            if (!typeLevelBeans.get(0).getGcName().equals("全部分类")) {
                CategoryEntity allCategory = new CategoryEntity();
                allCategory.setGcName("全部分类");
                typeLevelBeans.add(0, allCategory);
                type_choice_pop.setData(typeLevelBeans);
            }

        }
        type_choice_pop.setFocusable(true);
        // A tap while the popup is open closes it. The dismiss callback then restores the arrow
        // and grey color.
        if (type_choice_pop.isShowing()) {
            type_choice_pop.dismiss();
        } else {
            tv_type_choice.setTextColor(ContextCompat.getColor(mContext, R.color.green_07));
            type_choice_pop.showAsDropDown(llFilter);
            setTextViewDrawableRight(tv_type_choice, R.drawable.iv_up_green_arrow_25);
        }
    }

    private void setTextViewDrawableRight(TextView textView, int drawableId) {
        Drawable rightDrawable = ContextCompat.getDrawable(mContext, drawableId);
        if (rightDrawable == null) {
            return;
        }
        // Bounds are required because setCompoundDrawables uses the drawable's existing bounds.
        // Without them the drawable has zero size and is not drawn.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Holds the most recent query so getMailToHome can expose it. It stays null until getData
     * first runs.
     */
    private Map<String, String> map;

    /**
     * Worked example: keyword "tea", sort "2", gcId "12" and pageNumber 1 give {gcId=12,
     * goodsName=tea, sort=2, pageSize=10, pageIndex=1}. Page size is always 10.
     */
    private void getData() {
        String url = C.SEARCH_MAILTOHOME;
        map = new HashMap<>();

        // The id to send is chosen from the label text. When the label reads "全部分类", gcParentId is
        // sent instead of gcId.
        if ("全部分类".equals(tv_type_choice.getText().toString())) {
            map.put("gcId", gcParentId);
        } else {
            map.put("gcId", gcId);
        }

        map.put("goodsName", keyword);
        map.put("sort", sort);
        map.put("pageSize", "10");
        map.put("pageIndex", pageNumber + "");
        presenter.getMailToHomeDatas(url, map);
    }

    @Override
    public void onSuccessMailToHome(@NotNull List<? extends SorroundEntity.ContentBean> contentBeans, int mPageTotle) {
        // On page 0 the list is cleared before the view check, so stale items are removed even if
        // the view is gone by the time the result arrives.
        if (pageNumber == 0) {
            goodsLists.clear();
            goodsAdapter.notifyDataSetChanged();
        }
        if (mallSurroundGoodsRv == null) {
            return;
        }
        // The total from the server bounds the next load-more checks in onLoadMore.
        pageTotal = mPageTotle;

        mallSurroundGoodsRv.setVisibility(View.VISIBLE);
        mallSurroundNodata.setVisibility(View.GONE);
        if (contentBeans != null && contentBeans.size() > 0) {
            goodsLists.addAll(contentBeans);
            goodsAdapter.notifyDataSetChanged();
        } else {
            // An empty later page adds nothing and leaves the current items. Only an empty first
            // page installs the empty view.
            if (pageNumber == 0) {
                goodsAdapter.setEmptyView(emptyViewGoods);
            }
        }

        // Each finish call is made only when the layout is in the matching state, so a callback
        // from a filter change or a load-more closes only what is actually running.
        if (refresh_layout != null && refresh_layout.getState() == RefreshState.Refreshing) {
            refresh_layout.finishRefresh(true);
        }
        if (refresh_layout != null && refresh_layout.getState() == RefreshState.Loading) {
            refresh_layout.finishLoadMore(true);
        }
    }

    @Override
    public void onErrorMailToHome(@NotNull String msg) {
        hideLoading();
        onErrorTips(msg);
        // A failed load-more steps the page back. For example, if loading page 2 fails, pageNumber
        // returns to 1 and the next load-more requests page 2 again. A failed first page shows the
        // empty view.
        if (pageNumber == 0) {
            goodsAdapter.setEmptyView(emptyViewGoods);
        } else {
            pageNumber--;
        }
        if (refresh_layout != null && refresh_layout.getState() == RefreshState.Refreshing) {
            refresh_layout.finishRefresh(true);
        }
        if (refresh_layout != null && refresh_layout.getState() == RefreshState.Loading) {
            refresh_layout.finishLoadMore(true);
        }
    }


    @Override
    public void hideLoading() {
        // Any exception thrown while dismissing is printed and swallowed, so hideLoading never
        // throws.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // Shows the dialog only when it is not already visible, so repeated calls do not show it
        // twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    @OnClick({R.id.tv_type_choice, R.id.tv_screen_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type_choice:
                showTypeChoicePop();
                break;
            case R.id.tv_screen_choice:
                // openId 1 makes showPopWindow update the sort label instead of the category
                // label.
                showPopWindow(defaultPopwindow, 1);

                break;
        }
    }


    /**
     * Toggles the popup below the filter bar. openId 0 styles the category label, and any other
     * value styles the sort label: a green up arrow when opening, a grey down arrow when closing.
     */
    private void showPopWindow(PopupWindow pop, int openId) {
        if (pop == null) {
            return;
        }
        pop.setFocusable(true);
        if (pop.isShowing()) {
            pop.dismiss();
            if (openId == 0) {
                setTextViewDrawableRight(tv_type_choice, R.drawable.iv_down_arrow_25);
                tv_type_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
            } else {
                setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_down_arrow_25);
                tv_screen_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
            }
        } else {
            pop.showAsDropDown(llFilter);
            if (openId == 0) {
                setTextViewDrawableRight(tv_type_choice, R.drawable.iv_up_green_arrow_25);
                tv_type_choice.setTextColor(Color.parseColor("#07A84A"));
            } else {
                setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_up_green_arrow_25);
                tv_screen_choice.setTextColor(Color.parseColor("#07A84A"));
            }
        }

    }


    @Override
    public void onDestroy() {
        // Removes the shadow scroll listener before the lists and view groups are cleared.
        if (mallSurroundGoodsRv != null)
            mallSurroundGoodsRv.clearOnScrollListeners();

        // Both the goods list and the category list are cleared, so the adapter and type popup
        // hold no data after destroy.
        ActivityReleaseMemoryUtil.getInstance().clearList(goodsLists, typeLevelBeans);
        ActivityReleaseMemoryUtil.getInstance().clearViewGroups(mallSurroundGoodsRv);
        hideLoading();
        super.onDestroy();
    }


    /**
     * Stores the new keyword. A refresh runs only once the view exists; before that, the first
     * load started by getCategories uses the stored keyword.
     */
    public void setSearchKey(String key) {
        this.keyword = key;
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
    }

    public String getKeyWord() {
        // Null becomes an empty string, so callers never receive null.
        return keyword == null ? "" : keyword;
    }

    public Map<String, String> getMailToHome() {
        return map;
    }
}
