/*
 * Shows the oil bag balance and a paged list of its records, with two tab strips that choose
 * between two record types. Every reload goes through getData, which resets paging, increments
 * listSeq and calls initData. initData fetches one page of 15 rows and appends it to oilbagList,
 * which the inner adapter renders. The field type is shared by both tab strips, the request URL
 * and the adapter's row formatting. A scroll listener turns the header bar white and shows a
 * second tab strip in it once the page scrolls past the header image.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.entity.OilBagEntity;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.adapter.ColorFlipPagerTitleView;
import com.renvalia.shop.ui.WebStaticActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class OilBagActivity extends BaseActivity {

    LinearLayout oilBagBack;
    ImageView oilBagBg1;
    TextView oilBagTitle;
    TextView oil_bag_Init;
    LinearLayout oilBagMark;
    TextView oilBagTvRemainMoney;
    ImageView oilBagTocard;
    MagicIndicator oilBagMagic;
    RecyclerView oilBagRv;
    SmartRefreshLayout oilBagSm;

    LinearLayout oilBagNoLl;
    NestedScrollView oilBagNsl;
    RelativeLayout oilBagTopRl;
    MagicIndicator oilBagTopMagic;
    ImageView oilBagBackIv;
    ImageView oilBagMarkIv;
    /**
     * Selected tab index, 0 or 1. It is sent as the type query parameter and read by the adapter
     * each time a row is bound, so changing it without calling getData leaves rows formatted for
     * the other tab.
     */
    private int type = 0;
    /**
     * Next page to request, starting at 1. It is incremented only after a successful response, so
     * after the first page arrives it is 2.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response. It stays 0 until one arrives, so a load-more
     * before then shows the last-page toast.
     */
    private int totalPage = 0;
    /**
     * Balance string from the last successful response, passed on to OilOutActivity. It is empty
     * until a page has loaded.
     */
    private String ramainMoney = "";
    RelativeLayout oilBagRl;
    private OilBagAdapter oilBagAdapter;
    /**
     * Passed to oilBagAdapter and only ever cleared or appended to in place, never reassigned, so
     * the adapter keeps working on the same list.
     */
    private List<OilBagEntity.PageBean.PageListDataBean> oilbagList = new ArrayList<>();
    /**
     * Their count sets how many tabs each navigator builds, and a tab's index becomes the type
     * value.
     */
    private String[] titles =  new String[]{"奖励记录","提现记录"};
    ImageView oilBagTopShow;
    /**
     * Scroll offset in pixels, equal to 236dp, at which the header bar switches style.
     */
    private int max;
    private int scollYDistance;
    private int topHeight;
    /**
     * True while the white header bar and its tab strip are shown. The scroll listener uses it so
     * each style change runs once per crossing of max, not on every scroll event.
     */
    private boolean showTop = false;
    /**
     * Generation counter for list requests. getData increments it, and initData drops any response
     * whose captured value no longer matches.
     */
    private int listSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_oil_bag);
        findViewById(R.id.mine_oil_bag_page).setVisibility(View.GONE); // the layout holds both oil bag screens
        ButterKnife.bind(this);

        initState();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, not only after onCreate, so returning to
        // this screen reloads the balance and the list from page 1.
        getData();
    }

    private void initView() {
        int statusBarHeight = Tools.getStatusBarHeight(mContext);
        // Header bar height is 44dp plus the status bar. For example, at density 3 with a 72px
        // status bar, 132 + 72 = 204px.
        topHeight = Tools.dp2px(OilBagActivity.this, 44) + statusBarHeight;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) oilBagTopRl.getLayoutParams();
        layoutParams1.height = topHeight;
        oilBagTopRl.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams oilBagRlParams = (LinearLayout.LayoutParams) oilBagRl.getLayoutParams();
        // The header area gets the 236dp image band plus room for the bar, so the band starts
        // below the bar.
        oilBagRlParams.height = Tools.dp2px(OilBagActivity.this, 236) + topHeight;
        oilBagRl.setLayoutParams(oilBagRlParams);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oilBagBg1.getLayoutParams();
        layoutParams.height = topHeight;
        oilBagBg1.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) oil_bag_Init.getLayoutParams();
        // Places oil_bag_Init 84dp below the status bar, so it stays put on devices with different
        // status bar heights.
        layoutParams2.setMargins(0,  Tools.dp2px(OilBagActivity.this, 84) + statusBarHeight,0,0);
        oil_bag_Init.setLayoutParams(layoutParams2);
        // Matches the 236dp band, so the style switch happens once that band has scrolled out of
        // view.
        max = Tools.dp2px(OilBagActivity.this, 236);
        // Pushes the bar's content below the status bar while its background extends behind it.
        oilBagTopRl.setPadding(0,statusBarHeight,0,0);
        // Navigator for the tab strip inside the scrolling content. commonNavigator1 below builds
        // the same tabs for the strip in the header bar.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0: titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(titles[index]);
                colorFlipPagerTitleView.getPaint().setFakeBoldText(true);
                colorFlipPagerTitleView.setNormalColor(Color.rgb(153,153,153));
                colorFlipPagerTitleView.setSelectedColor(Color.rgb(51,51,51));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both strips share type, so a tap here also decides which tab the header
                        // strip shows when the scroll listener reveals it. getData then reloads
                        // from page 1 for the new type.
                        type = index;
                        getData();
                        oilBagMagic.onPageSelected(index);
                        oilBagMagic.getNavigator().notifyDataSetChanged();
                    }
                });

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(Color.rgb(125,171,250));
                return indicator;
            }
        });
        CommonNavigator commonNavigator1 = new CommonNavigator(this);
        commonNavigator1.setScrollPivotX(0.65f);
        commonNavigator1.setAdjustMode(true);
        commonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0: titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(titles[index]);
                colorFlipPagerTitleView.getPaint().setFakeBoldText(true);
                colorFlipPagerTitleView.setNormalColor(Color.rgb(153,153,153));
                colorFlipPagerTitleView.setSelectedColor(Color.rgb(51,51,51));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same as the content strip's handler, but it moves only the header
                        // strip's indicator. The content strip catches up when the scroll listener
                        // hides this strip.
                        type = index;
                        getData();
                        oilBagTopMagic.onPageSelected(index);
                        oilBagTopMagic.getNavigator().notifyDataSetChanged();
                    }
                });

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2));
                indicator.setColors(Color.rgb(125,171,250));
                return indicator;
            }
        });

        oilBagRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // 添加分割线
        oilBagRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5), mContext.getResources().getColor(R.color.line_color_eb)));
        oilBagMagic.setNavigator(commonNavigator);
        oilBagTopMagic.setNavigator(commonNavigator1);
        oilBagAdapter = new OilBagAdapter(R.layout.my_oil_bag_income_list_item, oilbagList);
        oilBagRv.setAdapter(oilBagAdapter);
        oilBagNsl.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With max at 708px (236dp at density 3), a scroll to 710 switches to the white
                // bar once. Later scrolls above 708 do nothing until the page goes back below 708.
                if (scrollY>= max&&showTop==false){
                    oilBagTitle.setTextColor(Color.parseColor("#333333"));
                    oilBagBackIv.setBackgroundResource(R.drawable.icon_back_60);
                    oilBagMarkIv.setBackgroundResource(R.drawable.wenhao_60);
                    oilBagTopRl.setBackgroundColor(Color.parseColor("#ffffff"));
                    showTop = true;
                    oilBagTopMagic.setVisibility(View.VISIBLE);
                    oilBagTopShow.setVisibility(View.VISIBLE);
                    // Syncs the header strip to type, which a tap on the content strip may have
                    // changed while this strip was hidden.
                    oilBagTopMagic.onPageSelected(type);
                    oilBagTopMagic.getNavigator().notifyDataSetChanged();
                }else if (scrollY< max && showTop ==true){
                    oilBagTitle.setTextColor(Color.parseColor("#ffffff"));
                    oilBagBackIv.setBackgroundResource(R.drawable.common_back_blue);
                    oilBagMarkIv.setBackgroundResource(R.drawable.wenhao_blue);
                    oilBagTopRl.setBackgroundColor(Color.parseColor("#00000000"));
                    showTop = false;
                    oilBagTopMagic.setVisibility(View.GONE);
                    oilBagTopShow.setVisibility(View.GONE);
                    // Re-selects type on the content strip, since taps on the header strip changed
                    // type without moving this one.
                    oilBagMagic.onPageSelected(type);
                    oilBagMagic.getNavigator().notifyDataSetChanged();
                }

            }
        });
        oilBagSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage is already the next page to fetch. With totalPage 3, pages 2 and 3
                // still load, and at 4 the toast is shown and the loading animation is stopped.
                if (currentPage <= totalPage) {
                    initData();
                } else {
                    MyToast.t(OilBagActivity.this,"已经是最后一页了");//提示没有更多的列表
                    onRefreshComplete();
                }
            }
        });
        oilBagSm.setEnableRefresh(false);//是否启用下拉刷新功能
        if(MySharedData.sharedata_ReadInt(OilBagActivity.this, "dialog_oil_gold_oilbag") == 0){
            oilDialog();
        }
    }


    /**
     * 停止动画
     */
    private void onRefreshComplete() {
        // Finishes whichever animation is running, so the same call serves both refresh and
        // load-more completions.
        if (oilBagSm != null && oilBagSm.getState() == RefreshState.Refreshing) {
            oilBagSm.finishRefresh(true);
        }
        if (oilBagSm != null && oilBagSm.getState() == RefreshState.Loading) {
            oilBagSm.finishLoadMore(true);
        }
    }

    private void initData() {
        // Builds the page request from the stored card id, the current tab and page, and a fixed
        // page size of 15.
        String incomeListUrl = C.getOilBagInOutRecord + MySharedData.sharedata_ReadString(OilBagActivity.this, "cardid") + "?type="+type+"&currentPage="+currentPage+"&showCount=15";
        // Captures the generation at send time, so a reply can be matched to the reload that
        // issued it.
        final int seq = listSeq;
        MyHttpRequest.getDefault().getRequest(incomeListUrl, OilBagActivity.this, null, new JsonCallback<LzyResponse<OilBagEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<OilBagEntity>> response) {
                // A tab switch or onStart reload during the request has cleared the list.
                // Appending this stale page would mix in rows from the previous request.
                if (seq != listSeq) {
                    return;
                }
                // Paging, balance and list change only when the body reports success.
                if (response.body().isSuccess) {
                    // Advanced before the rows are appended, so the next load-more asks for the
                    // following page.
                    currentPage += 1;
                    ramainMoney = response.body().resultData.getRamainMoney();
                    totalPage = response.body().resultData.getPage().getTotalPage();
                    // Appends rather than replaces, because getData already cleared the list for a
                    // fresh load.
                    oilbagList.addAll(response.body().resultData.getPage().getPageListData());
                    onRefreshComplete();
                    // An empty balance string is shown as 0. Otherwise it is formatted through
                    // ClearMoreZeroUtil.subZeroAndDot.
                    if (!TextUtils.isEmpty(ramainMoney)){
                        if (oilBagTvRemainMoney!=null){
                            oilBagTvRemainMoney.setText(ClearMoreZeroUtil.subZeroAndDot(ramainMoney));
                        }
                    }else{
                        if (oilBagTvRemainMoney!=null){
                            oilBagTvRemainMoney.setText("0");
                        }
                    }

                    // After the append, an empty list means the first page had no rows, so the
                    // empty-state layout replaces the list.
                    if (oilbagList.size()>0){
                        if (oilBagSm!= null)
                        oilBagRv.setVisibility(View.VISIBLE);
                        if (oilBagNoLl!=null)
                        oilBagNoLl.setVisibility(View.GONE);
                        oilBagAdapter.notifyDataSetChanged();
                    } else {
                        if (oilBagSm!= null && oilBagNoLl!=null){
                            oilBagRv.setVisibility(View.GONE);
                            oilBagNoLl.setVisibility(View.VISIBLE);
                        }

                    }


                }
            }


            @Override
            public void onError(Response<LzyResponse<OilBagEntity>> response) {
                // Stops the loading animation on failure and passes the response to the inherited
                // onErrorTips. Paging is left unchanged, so the same page is requested again on
                // the next load-more.
                onRefreshComplete();
                onErrorTips(response);
            }
        });

    }

    private void getData() {
        // Bumping the generation first makes any request still in flight be ignored when it
        // returns.
        listSeq++;
        currentPage = 1;
        totalPage = 0;
        oilbagList.clear();
        // Notifies before the request goes out, so the previous tab's rows disappear at once
        // instead of staying until the reply arrives.
        oilBagAdapter.notifyDataSetChanged();
        initData();
    }


    /**
     * Dispatches on the clicked view's id to one of three actions: close, help page, or the
     * balance screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oil_bag_back:
                //返回
                finish();
                break;
            case R.id.oil_bag_mark:
                Intent intent = new Intent(OilBagActivity.this, WebStaticActivity.class);
                intent.putExtra("title", "如何获得收益");
                intent.putExtra("htmlName", C.webUrl + "/webApp/oil-card/getIncome");
                startActivity(intent);
                //如何获得收益
                break;
            case R.id.oil_bag_tocard:
                // Records a statistic event, then opens OilOutActivity with the current balance
                // string under remainMoney. That string is empty if no page has loaded yet.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10317");
                Intent intent1 = new Intent(OilBagActivity.this,OilOutActivity.class);
                intent1.putExtra("remainMoney",ramainMoney);
                startActivity(intent1);

                break;
        }
    }

    //首次进入时弹出的提示框
    private void oilDialog() {
        // The flag is written before the dialog is shown, so the dialog appears only on the first
        // visit even if it is never closed with its button.
        MySharedData.sharedata_WriteInt(OilBagActivity.this, "dialog_oil_gold_oilbag",1);
        final Dialog dialog = new Dialog(mContext,R.style.RoundDialog);
        LayoutInflater inflater = LayoutInflater.from(OilBagActivity.this);
        View v = inflater.inflate(R.layout.dialog_oil_gold, null);
        TextView oil_gold_ok = (TextView)v.findViewById(R.id.oil_gold_ok);
        // The dialog cancels neither on back nor on an outside touch, so only the OK button closes
        // it.
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setContentView(v);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, on a 1080px-wide screen 1080 × 0.84 = 907.2, which the int cast truncates
        // to 907px.
        params.width = (int) (screenWidth * 0.84);//设置dialog的宽度为当前手机屏幕的84%
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置dialog的高度为自适应
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        dialog.show();

        oil_gold_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Binds one record row. It reads the activity's current type, so rows are formatted for
     * whichever tab is selected when they are bound.
     */
    class OilBagAdapter extends BaseQuickAdapter<OilBagEntity.PageBean.PageListDataBean, BaseViewHolder> {
        private RequestOptions options;

        public OilBagAdapter(int layoutResId, List<OilBagEntity.PageBean.PageListDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OilBagEntity.PageBean.PageListDataBean item) {

            ImageView imageView = (ImageView) helper.getView(R.id.my_oil_bag_income_list_item_iv);//图标
            TextView tvTime = (TextView) helper.getView(R.id.my_oil_bag_income_list_item_tv_time);//时间
            TextView tvTitle = (TextView) helper.getView(R.id.my_oil_bag_income_list_item_tv_data);//标题
            TextView tvMoney = (TextView) helper.getView(R.id.my_oil_bag_income_list_item_tv_money);//金额
            String moneystring ="";
            tvTime.setText(item.getAddtime());

            // For tab 0 the amount is shown with its sign, and the icon is hidden for negative
            // amounts. For example, "-5.00" hides the icon and "5.00" shows it. The title joins
            // ext1 and ext3 with a dash.
            if(type == 0){
                if (item.getMoney().contains("-")) {
                    imageView.setVisibility(View.GONE);
                }else{
                    imageView.setVisibility(View.VISIBLE);
                }
                moneystring = item.getMoney();
                tvTitle.setText(item.getExt1()+"-"+item.getExt3());
            }else{
                imageView.setVisibility(View.VISIBLE);
                // On the other tab every minus sign is removed, so "-20.00" is shown as an
                // unsigned amount.
                moneystring = item.getMoney().replace("-", "");
                String ext2 = item.getExt2();
                // Shows only the last 7 characters of ext2 after the label. For example, a
                // 16-character value keeps characters 9 to 15. Values Tools.isNull flags, or of
                // length 7 or less, are used unchanged.
                tvTitle.setText("尾号"+ (Tools.isNull(ext2)||ext2.length()<=7?ext2:ext2.substring(ext2.length() - 7)));
            }

            // Both branches pass the chosen amount string through the same formatter as the
            // balance.
            tvMoney.setText(ClearMoreZeroUtil.subZeroAndDot(moneystring));
        }
    }


}
