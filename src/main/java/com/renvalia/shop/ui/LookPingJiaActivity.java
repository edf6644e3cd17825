/*
 * Shows the customer reviews for one product in a pull-to-refresh list that loads 20 reviews per
 * page, filtered either to all reviews or to reviews with photos. The product and store ids arrive
 * as Intent extras, and the filter is held in evaType. getList is the only loader: a refresh
 * restarts at page 1 and replaces the adapter data, while load-more fetches the next page and
 * appends it. Each review's JSON fields are copied into a string map, which PingJiaAdapter binds
 * to a row. Tapping a row photo opens the shared BigImageDialog, and the back key closes that
 * dialog before it can leave the screen.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyGridView;
import com.renvalia.shop.adapter.PingJiaImgAdpter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookPingJiaActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private PingJiaAdapter adapter;
    private TextView common_title;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_back, ll_all, ll_shaitu;
    private TextView tv_allNum, tv_shaituNum;

    /**
     * These are sent as request parameters on every page load; evaType is "" for all reviews and
     * "1" for reviews with photos, and the two tab click handlers switch between them.
     */
    private String goodsCommonId = "", evaType = "", storeId = "";
    /**
     * currentPage is the next page to request; it resets to 1 on refresh and moves forward only
     * after a page loads and the server reports more pages in totalPage.
     */
    private int currentPage = 1, totalPage = 0;
    private int evaCount = 0, evaImageCount = 0;
    private BigImageDialog bigImageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_ping_jia);

        // initView must run before autoRefresh because it looks up refreshLayout and installs the
        // listener whose onRefresh calls getList(true).
        goodsCommonId = getIntent().getStringExtra("goodsCommonId");
        storeId = getIntent().getStringExtra("storeId");

        initState();
        initView();

        refreshLayout.autoRefresh();
    }

    /**
     * Builds the query from evaType, currentPage, the product and store ids and a fixed page size
     * of 20, then parses the paged JSON response. Example with totalPage 3: the refresh asks for
     * page 1 and moves currentPage to 2 with load-more enabled; page 2 moves it to 3; on page 3, 3
     * > 3 fails, so load-more is disabled and currentPage stays at 3.
     */
    private void getList(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }
        String url = C.getPingJiaList;
        Map<String, String> param = new HashMap<>();
        param.put("evaType", evaType);
        param.put("currentPage", currentPage + "");
        param.put("showCount", "20");
        param.put("goodsId", goodsCommonId);
        param.put("storeId", storeId);
        MyHttpRequest.getDefault().getRequestCompat(LookPingJiaActivity.this, url, param, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String jsonData) throws Exception {
                // The refresh or load-more animation is stopped before parsing starts, so it ends
                // even when the server sends a failure message.
                onRefreshComplete(isRefresh);

                JSONObject jsonObject = new JSONObject(jsonData);
                boolean isSuccess = jsonObject.getBoolean("isSuccess");
                if (isSuccess) {
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    // The two totals cover the whole product, not only the current page, and are
                    // shown in the tab labels below.
                    evaCount = resultData.getInt("evaCount");
                    evaImageCount = resultData.getInt("evaImageCount");

                    JSONObject page = resultData.getJSONObject("page");
                    totalPage = page.getInt("totalPage");

                    JSONArray pageListData = page.getJSONArray("pageListData");
                    Map<String, String> map;
                    List<Map<String, String>> list = new ArrayList<>();
                    for (int i = 0; i < pageListData.length(); i++) {
                        map = new HashMap<>();
                        // org.json getString throws JSONException when a key is absent, so a
                        // review missing any of these fields aborts parsing for the whole page.
                        // Boolean fields such as isVIP come back as the strings "true" or "false",
                        // which is what the adapter compares against.
                        JSONObject object = pageListData.getJSONObject(i);
                        map.put("evaTime", object.getString("evaTime"));
                        map.put("gevalContent", object.getString("gevalContent"));
                        map.put("gevalFrommembername", object.getString("gevalFrommembername"));
                        map.put("memberImage", object.getString("memberImage"));
                        map.put("vehType", object.getString("vehType"));
                        map.put("isSVIP", object.getString("isSVIP"));
                        map.put("isVIP", object.getString("isVIP"));
                        map.put("isAuth", object.getString("isAuth"));
                        map.put("levels", object.getString("levels") + "");
                        map.put("gevalGoodsname", object.getString("gevalGoodsname"));
                        map.put("gevalScores", object.getString("gevalScores"));
                        map.put("evaGoodsImages", object.getString("evaGoodsImages"));

                        list.add(map);
                    }
                    tv_allNum.setText("全部(" + evaCount + ")");
                    tv_shaituNum.setText("晒图(" + evaImageCount + ")");
                    // A refresh replaces the adapter data, which is how a tab switch clears the
                    // old filter's reviews; load-more appends to them.
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    if (totalPage > currentPage) {
                        currentPage++;
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    MyToast.show(jsonObject.getString("message"));
                }
            }

            @Override
            public void onError(String message) {
                // A failed request only stops the animation; currentPage stays the same, so the
                // next load-more asks for the same page again.
                onRefreshComplete(isRefresh);
            }
        });
    }

    /**
     * Stops the animation that matches the request type, since SmartRefreshLayout tracks refresh
     * and load-more separately.
     */
    private void onRefreshComplete(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void initView() {
        // One dialog is shared by every row; the photo click listeners in PingJiaAdapter fill it
        // with that row's URLs before showing it.
        bigImageDialog = new BigImageDialog(LookPingJiaActivity.this);

        ll_back = (LinearLayout) findViewById(R.id.common_title_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        common_title = (TextView) findViewById(R.id.common_title_txt);
        common_title.setText("评价");

        tv_allNum = (TextView) findViewById(R.id.look_pingjia_tv_allNum);
        tv_shaituNum = (TextView) findViewById(R.id.look_pingjia_tv_shaituNum);
        ll_all = (LinearLayout) findViewById(R.id.look_pingjia_ll_all);
        // The selected tab takes the pingjia_all background and green count text, and the other
        // tab takes the opposite styling. These listeners use ll_shaitu and refreshLayout, which
        // are assigned further down; that is fine because the views can only be clicked after
        // initView returns.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_all.setBackgroundResource(R.drawable.pingjia_all);
                ll_shaitu.setBackgroundResource(R.drawable.pingjia_shaitu);
                tv_allNum.setTextColor(Color.parseColor("#26BF82"));
                tv_shaituNum.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                // autoRefresh triggers onRefresh, which reloads from page 1 with the new evaType
                // and replaces the list.
                evaType = "";
                refreshLayout.autoRefresh();
            }
        });
        ll_shaitu = (LinearLayout) findViewById(R.id.look_pingjia_ll_shaitu);
        ll_shaitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_all.setBackgroundResource(R.drawable.pingjia_shaitu);
                ll_shaitu.setBackgroundResource(R.drawable.pingjia_all);
                tv_allNum.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                tv_shaituNum.setTextColor(Color.parseColor("#26BF82"));
                evaType = "1";
                refreshLayout.autoRefresh();
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        adapter = new PingJiaAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.look_pingjia_mlv);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(LookPingJiaActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Both gestures go through getList; the boolean tells it whether to reset the page and
        // replace the data or to append.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(true);
            }
        });

    }

    @Override
    public void onBackPressed() {
        KLog.i("---==55==");
        // When a photo preview is open, back only closes it; otherwise the activity finishes as
        // usual.
        if (bigImageDialog != null && bigImageDialog.isShowing()) {
            KLog.i("---");
            bigImageDialog.dismiss();
        } else {
            KLog.i("---====");
            super.onBackPressed();
        }
    }

    /**
     * The back key is sent to onBackPressed and reported as handled; other keys keep their
     * normal action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    /**
     * Binds one review map to pingjia_list_item. Rows are reused, so any view the binding leaves
     * untouched keeps the state from the review shown there before.
     */
    class PingJiaAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public PingJiaAdapter() {
            super(R.layout.pingjia_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            final Map<String, String> map = item;

            final CircleImageView civ = helper.getView(R.id.pingjia_list_item_civ);
            ImageView iv_renzheng = helper.getView(R.id.pingjia_list_item_iv_renzheng);
            ImageView iv_vip = helper.getView(R.id.pingjia_list_item_iv_vip);
            ImageView iv_grad1 = helper.getView(R.id.pingjia_list_item_iv_goods_star1);
            ImageView iv_grad2 = helper.getView(R.id.pingjia_list_item_iv_goods_star2);
            ImageView iv_grad3 = helper.getView(R.id.pingjia_list_item_iv_goods_star3);
            ImageView iv_grad4 = helper.getView(R.id.pingjia_list_item_iv_goods_star4);
            ImageView iv_grad5 = helper.getView(R.id.pingjia_list_item_iv_goods_star5);
            TextView tv_name = helper.getView(R.id.pingjia_list_item_tv_name);
            TextView tv_carType = helper.getView(R.id.pingjia_list_item_tv_carType);
            TextView tv_content = helper.getView(R.id.pingjia_list_item_tv_pingjia_content);
            TextView tv_time = helper.getView(R.id.pingjia_list_item_tv_pingjia_time);
            TextView tv_taocan = helper.getView(R.id.pingjia_list_item_tv_taocan);
            MyGridView mgv = helper.getView(R.id.pingjia_list_item_mgv);

            // Any exception from starting the avatar load is logged, and the rest of the row is
            // still bound.
            try {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.home_banner);
                Glide.with((Context) mContext).load(map.get("memberImage")).apply(options).into(civ);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String isAuth = map.get("isAuth");
            // Only "1" shows the verified badge and only "2" hides it; any other value leaves the
            // badge as the reused row last had it.
            if ("1".equals(isAuth)) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else if ("2".equals(isAuth)) {
                iv_renzheng.setVisibility(View.GONE);
            }
            tv_name.setText(map.get("gevalFrommembername"));
            String isVIP = map.get("isVIP");
            String levels = map.get("levels");
            // SVIP is checked first, so a member flagged as both SVIP and VIP gets the SVIP icon.
            if ("true".equals(map.get("isSVIP"))) {
                iv_vip.setBackgroundResource(R.drawable.ic_svip);
                iv_vip.setVisibility(View.VISIBLE);
            } else if ("true".equals(isVIP)) {
                iv_vip.setBackgroundResource(R.drawable.ic_vip);
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
            tv_carType.setText(map.get("vehType"));
            String gevalScores = map.get("gevalScores");
            // A score from "1" to "5" turns that many stars yellow, counted from the left, and
            // greys the rest. For "3", stars 1 to 3 are yellow and 4 and 5 are grey. Any other
            // value leaves the stars as they were.
            if ("1".equals(gevalScores)) {
                iv_grad1.setImageResource(R.drawable.star_yellow_22);
                iv_grad2.setImageResource(R.drawable.star_grey_22);
                iv_grad3.setImageResource(R.drawable.star_grey_22);
                iv_grad4.setImageResource(R.drawable.star_grey_22);
                iv_grad5.setImageResource(R.drawable.star_grey_22);
            } else if ("2".equals(gevalScores)) {
                iv_grad1.setImageResource(R.drawable.star_yellow_22);
                iv_grad2.setImageResource(R.drawable.star_yellow_22);
                iv_grad3.setImageResource(R.drawable.star_grey_22);
                iv_grad4.setImageResource(R.drawable.star_grey_22);
                iv_grad5.setImageResource(R.drawable.star_grey_22);
            }
            if ("3".equals(gevalScores)) {
                iv_grad1.setImageResource(R.drawable.star_yellow_22);
                iv_grad2.setImageResource(R.drawable.star_yellow_22);
                iv_grad3.setImageResource(R.drawable.star_yellow_22);
                iv_grad4.setImageResource(R.drawable.star_grey_22);
                iv_grad5.setImageResource(R.drawable.star_grey_22);
            }
            if ("4".equals(gevalScores)) {
                iv_grad1.setImageResource(R.drawable.star_yellow_22);
                iv_grad2.setImageResource(R.drawable.star_yellow_22);
                iv_grad3.setImageResource(R.drawable.star_yellow_22);
                iv_grad4.setImageResource(R.drawable.star_yellow_22);
                iv_grad5.setImageResource(R.drawable.star_grey_22);
            }
            if ("5".equals(gevalScores)) {
                iv_grad1.setImageResource(R.drawable.star_yellow_22);
                iv_grad2.setImageResource(R.drawable.star_yellow_22);
                iv_grad3.setImageResource(R.drawable.star_yellow_22);
                iv_grad4.setImageResource(R.drawable.star_yellow_22);
                iv_grad5.setImageResource(R.drawable.star_yellow_22);
            }
            tv_content.setText(map.get("gevalContent"));
            tv_time.setText(map.get("evaTime"));
            tv_taocan.setText(map.get("gevalGoodsname"));
            // evaGoodsImages is a JSON array string of image URLs; an empty or null value hides
            // the photo grid.
            String evaGoodsImages = map.get("evaGoodsImages");
            // A new list is built for each bind, and the click listener below captures it, so each
            // row's grid opens its own photos.
            final ArrayList<String> imgUrlsList = new ArrayList<>();
            if (!TextUtils.isEmpty(evaGoodsImages)) {
                mgv.setVisibility(View.VISIBLE);
                try {
                    JSONArray jsonArray = new JSONArray(evaGoodsImages);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        imgUrlsList.add(jsonArray.getString(j));
                    }
                    PingJiaImgAdpter imgAdpter = new PingJiaImgAdpter(mContext, imgUrlsList);
                    mgv.setAdapter(imgAdpter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mgv.setVisibility(View.GONE);
            }
            mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes into imgUrlsList, so the dialog opens on the photo
                    // that was tapped.
                    bigImageDialog.initDatas(imgUrlsList, position);
                    bigImageDialog.show();
                }
            });
        }
    }
}
