/*
 * Shows a page of goods grouped into zones. One GET request fills a horizontal tab strip with each
 * zone's name and a two-column grid with the first zone's goods. Tapping a tab picks the zone at
 * the same index in the stored response and swaps its goods into the grid, so tab order and
 * response order must stay in step. Tapping a goods item logs an analytics event and opens a web
 * detail page built from that item's fields. The title-bar button shares a mini program page.
 */
package com.renvalia.main.mall;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.adapter.IndicatorAdapter;
import com.renvalia.main.mall.adapter.VipNewPeoepleGoodsAdapter;
import com.renvalia.main.mall.entity.VipNewPeopleResult;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.WechatMiniprogramUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * vip新人礼商品页面，可分享到小程序
 */
public class MallVipNewPeopleActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.common_right_iv_ll)
    LinearLayout llRight;
    @BindView(R.id.common_right_iv)
    ImageView ivRight;

    @BindView(R.id.indicator_view)
    RecyclerView indicator_view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    private VipNewPeoepleGoodsAdapter adapter = new VipNewPeoepleGoodsAdapter();
    private IndicatorAdapter indicatorAdapter = new IndicatorAdapter();

    /**
     * Rebuilt in each success callback with one zone name per response entry, so a tab position is
     * also an index into datas.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Holds the last successful response. It is null until then, and the tab click handler reads
     * it to look up the zone.
     */
    private ArrayList<VipNewPeopleResult> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_vip_new_people);
        initState();
        common_title_txt.setText("VIP新人礼");
        llRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_share);
        llRight.setOnClickListener(view -> shareLittleApp());
        common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        indicator_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        indicator_view.setAdapter(indicatorAdapter);
        indicatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection and scrolling happen before the null check, so a tap still highlights
                // the tab when no data is stored.
                indicatorAdapter.setSelectPosition(position);
                indicator_view.smoothScrollToPosition(position);
                // Returns the outer scroll view to the top, so the new zone's grid starts at its
                // first row instead of the old offset.
                scroll_view.scrollTo(0, 0);
                if (datas == null || datas.size() == 0) return;
                // The position maps straight to a zone: tapping the third tab shows the goods list
                // of datas.get(2).
                MallVipNewPeopleActivity.this.adapter.setNewData(datas.get(position).getVoList());
            }
        });

        // Nested scrolling is off, so the outer NestedScrollView does all vertical scrolling and
        // the grid moves with the page.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Read back from the adapter's current data, which is the goods list of whichever
                // zone is selected.
                VipNewPeopleResult.Goods goods = (VipNewPeopleResult.Goods) adapter.getData().get(position);

                HashMap<String, String> maps = new HashMap<>();
                maps.put("eventName", "10336");
                maps.put("goodName", goods.getGoodsName());

                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, maps);


                // Each field is appended as a query pair. No separator is added before
                // goodsCommonId, so the prefix must already end where the first key can follow.
                String url = C.webGoodsDetail +
                        "goodsCommonId=" + goods.getGoodsCommonid() +
                        "&goodsId=" + goods.getGoodsId() +
                        "&goodsName=" + goods.getGoodsName() +
                        "&goodsPrice=" + goods.getGoodsPrice() +
                        "&goodsVipPrice=" + goods.getVipPrice() +
                        "&goodsImage=" + goods.getGoodsImage() +
                        "&fromWhere=newUserGift";

                JumpToPageH5.jump2Normal(mContext, url);
            }
        });

        //请求商品数据
        getGoods();
    }


    private void shareLittleApp() {
        // An existing cached thumbnail under the external PictureCache directory is only marked
        // for deletion when the VM exits, not removed now.
        File fileRoot = mContext.getExternalFilesDir("PictureCache");
        File file = new File(fileRoot, Constants.MINIPROGRAM_IMGTHUBM_NAME);
        if (file.exists())
            file.deleteOnExit();

        String little_app_userName = "YOUR_MINIPROGRAM_USERNAME";
        String path = "mall/pages/Newcomer/Newcomer";

        WechatMiniprogramUtil.getInstance().share(mContext, "https://www.shop.example", "VIP新人礼 低至0.1元包邮",
                "", little_app_userName,
                path, "新人礼分享");
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10332");
    }

    /**
     * 获取商品
     */
    private void getGoods() {
        String url = C.regionTypeInfo;
        HashMap<String, String> params = new HashMap<>();
        // The member id is read through MySharedData under the key cardid.
        params.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        
        
        // The TypeToken keeps the full generic type, a response wrapper around a list of zones, so
        // Gson can build the nested list.
        Type type = new TypeToken<LzyResponse<ArrayList<VipNewPeopleResult>>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, url, params, true,
                new ObserverCallback<ArrayList<VipNewPeopleResult>>() {
                    @Override
                    public void onSuccess(ArrayList<VipNewPeopleResult> datas) throws Exception {

                        // Stored before any check, so a null response replaces earlier data and
                        // later tab taps only change the selection.
                        MallVipNewPeopleActivity.this.datas = datas;

                        titles.clear();
                        // Skips the loop when the list is null; the check below then returns for
                        // a null or empty list.
                        if (MallVipNewPeopleActivity.this.datas != null)
                        for (VipNewPeopleResult vipNewPeopleResult : MallVipNewPeopleActivity.this.datas) {
                            titles.add(vipNewPeopleResult.getZoneName());
                        }
                        // Refreshed even for an empty response, which leaves the strip with no
                        // tabs.
                        indicatorAdapter.setNewData(titles);

                        if (MallVipNewPeopleActivity.this.datas == null ||
                                MallVipNewPeopleActivity.this.datas.size() == 0) return;

                        // Starts on the first zone. setSelectPosition is not called here, so the
                        // highlighted tab is whatever the indicator adapter holds.
                        adapter.setNewData(MallVipNewPeopleActivity.this.datas.get(0).getVoList());

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed request only shows the message; datas and both lists keep their
                        // previous contents.
                        MallVipNewPeopleActivity.this.showToast(errorMsg);
                    }
                });

    }


    @Override
    protected void onActivityDestroyBuried() {
        setBuried("P32");
    }
}
