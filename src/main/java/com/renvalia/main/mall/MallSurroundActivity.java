package com.renvalia.main.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.entity.BasePage;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.entity.SorroundEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ListScreenPopwindow;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Mall large-class goods list: the mailed (entity) goods of one large class, opened by the class
 * name (GCPARENTNAME, e.g. the welfare goods class) or by a class id and its parent id. Two
 * columns, sorted by the sort pop (default / by sales / by price), 10 goods a page from page 0.
 */
public class MallSurroundActivity extends BaseActivity {

    /**
     * Intent extra keys; the activity is opened either by GCPARENTNAME alone or by GCID with
     * GCPARENTID.
     */
    public static final String GCPARENTNAME = "GCPARENTNAME";
    public static final String GCID = "GCID";
    public static final String GCPARENTID = "GCPARENTID";

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.tv_screen_choice)
    TextView tv_screen_choice;
    @BindView(R.id.mall_surround_shadow_up)
    ImageView mallSurroundShadowUp;
    @BindView(R.id.srl_mall_surround)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mall_surround_goods)
    RecyclerView mallSurroundGoodsRv;
    @BindView(R.id.mall_surround_no_data)
    LinearLayout mallSurroundNodata;

    private String gcParentName = "";
    private String gcId = "";
    private String gcParentId = "";
    private final String[] sorts = {"默认排序", "按销量", "按价格"};
    /** server sort code: "1" default, "2" by sales, "3" by price */
    private String sort = "1";
    /** index of the next page to request, from 0 */
    private int pageNumber = 0;
    private int pageTotal = 1;
    private int imageWidth;
    private final List<SorroundEntity.ContentBean> goodsLists = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    private ListScreenPopwindow sortPop;

    /** The goods of a large class, by its name. */
    public static void enterLargeclass(Context context, String gcParentName) {
        // An empty name opens nothing.
        if (TextUtils.isEmpty(gcParentName)) return;
        Intent intent = new Intent(context, MallSurroundActivity.class);
        intent.putExtra(GCPARENTNAME, gcParentName);
        context.startActivity(intent);
    }

    /** The goods of a class, by its id and its parent's id. */
    public static void enterLargeclass(Context context, String gcId, String gcParentId) {
        // Opens when at least one id is set; only both empty is refused.
        if (TextUtils.isEmpty(gcId) && TextUtils.isEmpty(gcParentId)) return;
        Intent intent = new Intent(context, MallSurroundActivity.class);
        intent.putExtra(GCID, gcId);
        intent.putExtra(GCPARENTID, gcParentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_surround);
        initState();
        Intent intent = getIntent();
        // Missing extras become "", so getData's isEmpty checks alone decide which class
        // parameters are sent.
        gcParentName = emptyIfNull(intent.getStringExtra(GCPARENTNAME));
        gcId = emptyIfNull(intent.getStringExtra(GCID));
        gcParentId = emptyIfNull(intent.getStringExtra(GCPARENTID));
        commonTitleTxt.setText(TextUtils.isEmpty(gcParentName) ? "商城" : gcParentName);
        initView();
        // The first page is loaded through the refresh callback, which resets pageNumber to 0;
        // nothing calls getData directly here.
        refreshLayout.autoRefresh();
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private void initView() {
        // Two square images a row: the screen width less 45dp of margins, halved.
        imageWidth = (Tools.getScreenWidth(this) - Tools.dp2px(this, 45)) / 2;
        mallSurroundGoodsRv.setLayoutManager(new GridLayoutManager(this, 2));
        goodsAdapter = new GoodsAdapter(R.layout.activity_mall_surround_item, goodsLists);
        mallSurroundGoodsRv.setAdapter(goodsAdapter);
        mallSurroundGoodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top shadow is shown only while the list is scrolled away from its top.
                mallSurroundShadowUp.setVisibility(Tools.getScollYDistance(recyclerView) == 0 ? View.GONE : View.VISIBLE);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // pageNumber counts the pages received, so once it reaches pageTotal no request is
                // made; the footer is still finished so it stops spinning.
                if (pageNumber >= pageTotal) {
                    MyToast.show("已经是最后一页了");
                    refreshLayout.finishLoadMore(true);
                } else {
                    getData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Page 0 makes onSuccess replace the list instead of appending to it.
                pageNumber = 0;
                getData();
            }
        });
    }

    @OnClick({R.id.common_title_back, R.id.tv_screen_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.tv_screen_choice:
                showSortPop();
                break;
        }
    }

    private void showSortPop() {
        if (sortPop == null) {
            sortPop = new ListScreenPopwindow(this, Arrays.asList(sorts));
            sortPop.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
                @Override
                public void onItemClick(String item) {
                    // The sort code is the item's position plus one: "按价格" at index 2 sends "3".
                    // An item not in sorts would give "0".
                    sort = String.valueOf(Arrays.asList(sorts).indexOf(item) + 1);
                    tv_screen_choice.setText(item);
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onDismiss() {
                    // Undoes the green text and up arrow set when the pop was shown.
                    tv_screen_choice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                    setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_down_arrow_25);
                }
            });
        }
        sortPop.setFocusable(true);
        if (sortPop.isShowing()) {
            sortPop.dismiss();
        } else {
            tv_screen_choice.setTextColor(ContextCompat.getColor(mContext, R.color.green_07));
            setTextViewDrawableRight(tv_screen_choice, R.drawable.iv_up_green_arrow_25);
            sortPop.showAsDropDown(llFilter);
        }
    }

    private void setTextViewDrawableRight(TextView textView, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, drawableId);
        if (drawable == null) return;
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // own size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /** One page of the class's goods; the class is sent as given, by name or by ids. */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(gcParentName)) {
            map.put("gcParentName", gcParentName);
        }
        if (!TextUtils.isEmpty(gcId)) {
            map.put("gcId", gcId);
        }
        if (!TextUtils.isEmpty(gcParentId)) {
            map.put("gcParentId", gcParentId);
        }
        map.put("sort", sort);
        map.put("goodsCatagory", "1");
        map.put("pageSize", "10");
        // The page index is zero-based and equals the number of pages received so far.
        map.put("pageIndex", "" + pageNumber);
        Type type = new TypeToken<LzyResponse<BasePage<SorroundEntity.ContentBean>>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, C.entityGoodsList, map, false,
                new ObserverCallback<BasePage<SorroundEntity.ContentBean>>() {
                    @Override
                    public void onSuccess(BasePage<SorroundEntity.ContentBean> page) {
                        // The views are null once the binding is cleared, so a reply arriving
                        // after the activity is gone is dropped.
                        if (mallSurroundGoodsRv == null) return;
                        // The list is cleared only when a first page arrives, so a failed refresh
                        // keeps the goods already shown.
                        if (pageNumber == 0) {
                            goodsLists.clear();
                        }
                        List<SorroundEntity.ContentBean> content = page == null ? null : page.getContent();
                        // pageNumber advances only when the page had goods; an empty page keeps
                        // the index, so the next load asks for the same page again.
                        if (content != null && content.size() > 0) {
                            goodsLists.addAll(content);
                            pageNumber++;
                        }
                        if (page != null) {
                            pageTotal = ParseUtil.parseInt(page.getPageTotal());
                        }
                        goodsAdapter.notifyDataSetChanged();
                        showGoodsOrEmpty();
                        finishLoading();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On error the list is left as it was, and the empty view follows whatever
                        // it still holds.
                        if (mallSurroundGoodsRv == null) return;
                        showToast(errorMsg);
                        showGoodsOrEmpty();
                        finishLoading();
                    }
                });
    }

    private void showGoodsOrEmpty() {
        boolean empty = goodsLists.isEmpty();
        mallSurroundGoodsRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        mallSurroundNodata.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void finishLoading() {
        // The same callback serves both refresh and load-more, so whichever of the two is running
        // is finished.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }
    }

    /** A goods cell: name, VIP price, and the seckill / coupon / free shipping tag the goods carries. */
    class GoodsAdapter extends BaseQuickAdapter<SorroundEntity.ContentBean, BaseViewHolder> {

        GoodsAdapter(int layoutResId, @Nullable List<SorroundEntity.ContentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SorroundEntity.ContentBean item) {
            LinearLayout itemLl = helper.getView(R.id.mall_surround_item_ll);
            ImageView itemIv = helper.getView(R.id.mall_surround_item_iv);
            ImageView itemVip = helper.getView(R.id.mall_surround_item_vip);
            TextView itemPrice = helper.getView(R.id.mall_surround_item_price);
            TextView itemType = helper.getView(R.id.mall_surround_item_type);
            helper.setText(R.id.mall_surround_item_name, item.getGoodsCommonName());
            itemPrice.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
            // Holders are reused, so the VIP badge is made visible again before a seckill cell can
            // hide it.
            itemVip.setVisibility(View.VISIBLE);
            // Type "0" (seckill) hides the VIP badge and shows the promote price when there is
            // one. Type "1" gets the coupon tag. Free shipping is tagged only when the type is
            // empty and the freight is exactly "0" or "0.00", so "0.0" gets no tag.
            if ("0".equals(item.getGoodsType())) {
                itemType.setVisibility(View.VISIBLE);
                itemType.setText("秒杀");
                itemVip.setVisibility(View.GONE);
                if (!Tools.isNull(item.getPromotePrice())) {
                    itemPrice.setText(ClearMoreZeroUtil.subZeroAndDot(item.getPromotePrice()));
                }
            } else if ("1".equals(item.getGoodsType())) {
                itemType.setVisibility(View.VISIBLE);
                itemType.setText("券");
            } else if (Tools.isNull(item.getGoodsType())
                    && ("0".equals(item.getGoodsFreight()) || "0.00".equals(item.getGoodsFreight()))) {
                itemType.setVisibility(View.VISIBLE);
                itemType.setText("包邮");
            } else {
                itemType.setVisibility(View.GONE);
            }
            // The cast holds only while the image's parent in the item layout is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemIv.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth;
            itemIv.setLayoutParams(params);
            GlideUtils.loadPicCirclesCustomRound(mContext, AliCloudUtil.getThumbnail(item.getGoodsImage(), 300, 300),
                    itemIv, imageWidth, imageWidth, 5);
            itemLl.setOnClickListener(v -> {
                // When C.antiShake.check() reports true, the tap is dropped.
                if (C.antiShake.check()) return;
                JumpToPageH5.jump2GoodsDetail(mContext, item.getGoodsCommonId(), item.getGoodsId(),
                        item.getGoodsCommonName(), "", item.getGoodsVipPrice(), item.getGoodsImage(),
                        "", item.getStoreId(), "", "shop");
            });
        }
    }
}
