/*
 * Shows the goods a coupon applies to in a two-column grid, loading them ten per page from the
 * server with the coupon id taken from the intent. initView wires the scroll shadow, the adapter
 * and pull-to-refresh, then fires the first request. Refresh and load-more both go through
 * getData, which reads pageNumber; its callbacks set pageTotal, append to goodsLists and close
 * whichever refresh-layout state is running. goodsLists is handed to the adapter when it is built
 * and is later changed in place, each change followed by a matching notify call.
 */
package com.renvalia.main.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.entity.CouponShopBean;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//优惠券适用商品列表
public class CouponShopActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.mall_coupon_shop_goods)
    RecyclerView mallCouponShopGoods;
    @BindView(R.id.mall_coupon_shop_no_data)
    LinearLayout mallCouponShopNoData;
    @BindView(R.id.mall_surround_shadow_up)
    ImageView mallSurroundShadowUp;
    @BindView(R.id.srl_mall_coupon_shop)
    SmartRefreshLayout srlMallCouponShop;
    private String id;
    /**
     * Image side in pixels, shared by every grid cell so pictures stay square; set once in
     * onCreate.
     */
    private int imageWidth;//每个item的宽
    private List<CouponShopBean.PageListDataBean> goodsLists = new ArrayList<>();
    private GoodsAdapter goodsAdapter;

    private LoadingDialog mLoadingDialog;
    /**
     * 1-based page that getData asks for; pull-to-refresh resets it to 1 and load-more raises it.
     */
    private int pageNumber = 1;
    /**
     * Read from each successful response; it starts at 1, so load-more stops after the first page
     * until the server reports more.
     */
    private int pageTotal=1;//总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_coupon_shop);
        id = getIntent().getStringExtra("id");
        mLoadingDialog = new LoadingDialog(this);
        commonTitleTxt.setText("适用商品");
        // The two columns share the screen width minus 45dp. For example, a 1080px screen at 3x
        // density loses 135px, which leaves (1080-135)/2 = 472px per image after integer division.
        imageWidth = (Tools.getScreenWidth(this) - Tools.dp2px(this, 45)) / 2;
        ButterKnife.bind(this);
        initState();
        initView();
    }

    private void initView() {
        //处理头部滑动阴影
        mallCouponShopGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the header shadow once the list has scrolled more than 5px from its top,
                // and hides it again on return.
                if (recyclerView.computeVerticalScrollOffset() > 5) {
                    mallSurroundShadowUp.setVisibility(View.VISIBLE);
                } else {
                    mallSurroundShadowUp.setVisibility(View.GONE);
                }
            }
        });
        // Two columns per row, matching imageWidth, which splits the width in half.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mallCouponShopGoods.setLayoutManager(manager);

        goodsAdapter = new GoodsAdapter(R.layout.activity_mall_surround_item, goodsLists);
        mallCouponShopGoods.setAdapter(goodsAdapter);
        showLoading();
        //下拉刷新
        srlMallCouponShop.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Back to page 1 so the success callback drops the old list before adding fresh
                // results.
                pageNumber = 1;
                getData();
            }
        });
        srlMallCouponShop.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber = pageNumber + 1;
                // Past the last known page no request is sent, so the load-more spinner must be
                // closed here because no callback will close it.
                if (pageNumber>pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    if (srlMallCouponShop != null && srlMallCouponShop.getState() == RefreshState.Loading) {
                        srlMallCouponShop.finishLoadMore(true);
                    }
                }else {
                    getData();
                }
            }
        });
        // The first load runs with pageNumber 1 while the loading dialog opened above is showing.
        getData();
    }

    private void getData() {
        String getMyDiscountById = C.getMyDiscountById;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Page size is fixed at 10, and pageNo is the 1-based pageNumber as text.
        map.put("pageSize", "10");
        map.put("pageNo", pageNumber + "");
        MyHttpRequest.getDefault().getRequest(getMyDiscountById, this, map, new JsonCallback<LzyResponse<CouponShopBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CouponShopBean>> response) {
                hideLoading();
                if (response.body().isSuccess) {
                    // Page 1 means a fresh load or a refresh, so earlier items are removed and the
                    // adapter is told before the new page is added.
                    if (pageNumber == 1) {
                        goodsLists.clear();
                        goodsAdapter.notifyDataSetChanged();
                    }
                    if (mallCouponShopGoods == null) {
                        return;
                    }
                    pageTotal = response.body().resultData.getTotalPage();
                    // The old size is where the insertion starts; for example, 10 shown items plus
                    // a page of 10 gives notifyItemRangeInserted(10, 10), which covers items 10 to
                    // 19.
                    int goodsSize = goodsLists.size();
                    List<CouponShopBean.PageListDataBean> pageListData = response.body().resultData.getPageListData();
                    goodsLists.addAll(response.body().resultData.getPageListData());
                    goodsAdapter.notifyItemRangeInserted(goodsSize, pageListData.size());

                }
                // Runs even when isSuccess is false, so a failed page 1 with nothing kept shows
                // the empty view.
                if (goodsLists.size() > 0) {
                    mallCouponShopGoods.setVisibility(View.VISIBLE);
                    mallCouponShopNoData.setVisibility(View.GONE);
                } else {
                    mallCouponShopGoods.setVisibility(View.GONE);
                    mallCouponShopNoData.setVisibility(View.VISIBLE);
                }

                // Only the state that is actually running is finished, so one callback serves both
                // refresh and load-more.
                if (srlMallCouponShop != null && srlMallCouponShop.getState() == RefreshState.Refreshing) {
                    srlMallCouponShop.finishRefresh(true);
                }
                if (srlMallCouponShop != null && srlMallCouponShop.getState() == RefreshState.Loading) {
                    srlMallCouponShop.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<LzyResponse<CouponShopBean>> response) {
                hideLoading();
                onErrorTips(response);
                if (mallCouponShopGoods != null) {
                    mallCouponShopGoods.setVisibility(View.GONE);
                    mallCouponShopNoData.setVisibility(View.VISIBLE);
                }
                if (srlMallCouponShop != null && srlMallCouponShop.getState() == RefreshState.Refreshing) {
                    srlMallCouponShop.finishRefresh(false);
                }
                if (srlMallCouponShop != null && srlMallCouponShop.getState() == RefreshState.Loading) {
                    // A failed load-more steps pageNumber back so the next pull asks for the same
                    // page again. For example, if page 3 fails, pageNumber returns to 2 and the
                    // next load-more requests 3.
                    pageNumber = pageNumber - 1;
                    srlMallCouponShop.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Binds one product per grid cell from the activity's goodsLists, using the outer imageWidth
     * and mContext.
     */
    class GoodsAdapter extends BaseQuickAdapter<CouponShopBean.PageListDataBean, BaseViewHolder> {
        private RequestOptions options;

        public GoodsAdapter(int layoutResId, @Nullable List<CouponShopBean.PageListDataBean> data) {
            super(layoutResId, data);
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_img_200)
                    .override(300, 300);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CouponShopBean.PageListDataBean item) {
            LinearLayout ll = helper.getView(R.id.mall_surround_item_ll);
            ImageView iv = helper.getView(R.id.mall_surround_item_iv);
            TextView tv = helper.getView(R.id.mall_surround_item_name);
            ImageView vip = helper.getView(R.id.mall_surround_item_vip);
            TextView price = helper.getView(R.id.mall_surround_item_price);

            tv.setText(item.getGoodsName());

            // With no VIP price the badge is hidden and the normal price is shown; otherwise the
            // VIP price and badge are shown. Both branches set the badge's visibility because
            // cells are reused.
            if (Tools.isNull(item.getGoodsVipPrice())) {
                vip.setVisibility(View.GONE);
                price.setText(item.getGoodsPrice());
            } else {
                vip.setVisibility(View.VISIBLE);
                price.setText(item.getGoodsVipPrice());
            }

            ll.setBackgroundResource(R.drawable.bg_shadow_left_right75);
            // Forces the image to a square of imageWidth; the cast requires the image's parent to
            // be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            linearParams.height = imageWidth;
            linearParams.width = imageWidth;
            iv.setLayoutParams(linearParams);

            // Requests a 300x300 thumbnail URL and draws it at imageWidth on both sides with a
            // rounding value of 5.
            GlideUtils.loadPicCirclesCustomRound(mContext, AliCloudUtil.getThumbnail(item.getGoodsImage(), 300, 300), iv, imageWidth, imageWidth,5);

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When C.antiShake.check() returns true, the tap is dropped and no detail page
                    // opens.
                    if (C.antiShake.check()) {
                        return;
                    }
                    // Opens the goods detail with the item's own fields, an empty string and the
                    // source tag "shop".
                    JumpToPageH5.jump2GoodsDetail(mContext, item.getGoodsCommonid(), item.getGoodsId(), item.getGoodsName(),
                            item.getGoodsPrice(), item.getGoodsVipPrice(), item.getGoodsImage(), item.getStoreName(), item.getStoreId(), "", "shop");
                }
            });
        }

    }


    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }

    private void hideLoading() {
        // Errors from dismiss are printed and swallowed so callers, onDestroy among them, carry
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
        // The check keeps repeated calls from showing the dialog a second time.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the shadow scroll listener and closes any open dialog before super.onDestroy
        // runs.
        if (mallCouponShopGoods != null) {
            mallCouponShopGoods.clearOnScrollListeners();
        }
        hideLoading();

        super.onDestroy();
    }
}
