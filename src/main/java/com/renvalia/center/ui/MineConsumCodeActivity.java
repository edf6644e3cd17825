/*
 * Shows the member's consumption codes as a swipeable pager of cards, with a counter of the
 * current page and the total. onCreate binds the views and calls initView, which sizes the code
 * image from the screen height, styles the title bar, sets up the ViewPager and calls getData.
 * getData fetches the codes using the stored location and member id, refills the shared list and
 * rebuilds every page. Each page built in instantiateItem shows either an order-detail block or a
 * code, which is a QR bitmap encoded off the main thread by setQrImage and cached on the bean, a
 * URL in a WebView, or a remote image.
 */
package com.renvalia.center.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renvalia.R;
import com.renvalia.center.entity.ConsumCodeBean;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.BaseWebView;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.DES;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.ZoomOutPageTransformer;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.DialogCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.shop.ui.OrderTravelDetailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Activity whose state is held in the list, the adapter and two sizes computed once in initView,
 * all read later by the adapter's pages.
 */
public class MineConsumCodeActivity extends BaseActivity {

    @BindView(R.id.common_title_back_iv)
    ImageView commonTitleBackIv;
    @BindView(R.id.common_title_rel)
    RelativeLayout commonTitleRel;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.consum_code_rel)
    RelativeLayout consumCodeRel;
    @BindView(R.id.consum_code_current)
    TextView consumCodeCurrent;
    @BindView(R.id.consum_code_all)
    TextView consumCodeAll;
    @BindView(R.id.consum_code_vp)
    ViewPager consumCodeVp;
    @BindView(R.id.consum_no_data)
    LinearLayout consumNodata;
    @BindView(R.id.consum_bottom_ll)
    LinearLayout consumBottomLl;

    /**
     * Created once in initView and attached again after each successful load, so the pager always
     * reads the same list instance.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Filled only by getData and read by PagerAdapters. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the current data.
     */
    private List<ConsumCodeBean> list = new ArrayList<>();
    /**
     * Side length in pixels of the square QR image and WebView on every page. It is set in
     * initView before any page is inflated.
     */
    private int imageHeight;
    /**
     * Vertical margin in pixels around the code image and the bottom action row. It is derived
     * from the same screen measurement as imageHeight.
     */
    private int intervalHeight = 0;

    /**
     * Loaded from assets once and applied to the code text on each page.
     */
    private Typeface type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_consum_code);
        // Binding must happen before initView, because initView reads the bound title and pager
        // views.
        ButterKnife.bind(this);
        initState();


        initView();
    }

    private void initView() {

        type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");

        // Reserves 490dp of screen height for the rest of the card. Example at density 3 with a
        // 2340px screen: 490dp is 1470px, so distance is 870. That exceeds 230dp (690px), so
        // imageHeight is 690 and intervalHeight is (870 - 450) / 4 = 105. On a 1920px screen,
        // distance is 450, so imageHeight is 450 and intervalHeight is 60.
        int distance = Tools.getScreenHeight(this) - Tools.dp2px(this, 490);
        if (distance > Tools.dp2px(this, 230)) {//高度充足
            imageHeight = Tools.dp2px(this, 230);
            intervalHeight = (distance - Tools.dp2px(this, 150)) / 4;

        } else {
            imageHeight = distance;
            intervalHeight = Tools.dp2px(this, 20);

        }


        commonTitleTxt.setText("我的消费码");
        commonRightTxt.setVisibility(View.VISIBLE);
        commonRightTxt.setText("全部订单");
        // Grey title with the white back icon is the default look. getData switches it to white
        // only when an empty list comes back.
        commonTitleRel.setBackgroundColor(Color.parseColor("#ebebeb"));
        commonTitleBackIv.setBackgroundResource(R.drawable.icon_back_wihte_60);

        // The list is still empty here, so the pager shows no pages until getData fills it.
        mPagerAdapter = new PagerAdapters();

        consumCodeVp.setAdapter(mPagerAdapter);

        consumCodeVp.setPageTransformer(true, new ZoomOutPageTransformer(0.92f));// 设置切换缩放动画
        consumCodeVp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.consum_code_pages));// 设置page页间间隔
        // Keeps up to three pages on each side alive, so nearby pages do not rerun their QR
        // encoding or WebView load when the user swipes back.
        consumCodeVp.setOffscreenPageLimit(3);//页面缓存数量

        consumCodeVp.addOnPageChangeListener(pageChangeListener);


        getData();
    }


    /**
     * GET request with latitude, longitude and member id read from shared preferences. The
     * response carries a list of ConsumCodeBean wrapped in LzyResponse.
     */
    private void getData() {

        String requestURL = C.consumeCodeList;
        Map<String, String> params = new HashMap<>();
        params.put("lat", MySharedData.sharedata_ReadString(this, "lat_"));
        params.put("lng", MySharedData.sharedata_ReadString(this, "lon_"));
        params.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        MyHttpRequest.getRequest(requestURL, this, params
                , new DialogCallback
                        <LzyResponse<List<ConsumCodeBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response
                                                  <LzyResponse<List<ConsumCodeBean>>> response) {
                        if (response.body().isSuccess) {
                            // Returns without touching the list or any view when the bound
                            // total-count view is null.
                            if (consumCodeAll == null) return;
                            list.clear();
                            list.addAll(response.body().resultData);

                            // Setting the adapter again, together with getItemPosition returning
                            // POSITION_NONE, drops all old pages and rebuilds them from the new
                            // list starting at page 0. That is why the current counter is reset to
                            // "1".
                            consumCodeVp.setAdapter(mPagerAdapter);
                            mPagerAdapter.notifyDataSetChanged();

                            consumCodeAll.setText(list.size() + "");
                            consumCodeCurrent.setText("1");

                            // An empty list hides the pager and bottom bar, shows the empty panel
                            // and turns the header white with the dark back icon. A non-empty list
                            // keeps the grey styling from initView.
                            if (list.size() == 0) {//没有消费码
                                consumNodata.setVisibility(View.VISIBLE);
                                consumCodeVp.setVisibility(View.GONE);
                                consumBottomLl.setVisibility(View.GONE);
                                consumCodeRel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                                commonTitleRel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                                commonTitleBackIv.setBackgroundResource(R.drawable.icon_back_60);
                            }

                        } else {
                            // A response whose success flag is false shows the same empty panel
                            // but keeps the grey header and white back icon.
                            consumNodata.setVisibility(View.VISIBLE);
                            consumCodeVp.setVisibility(View.GONE);
                            consumBottomLl.setVisibility(View.GONE);
                            consumCodeRel.setBackgroundColor(Color.parseColor("#ebebeb"));
                            commonTitleRel.setBackgroundColor(Color.parseColor("#ebebeb"));
                            commonTitleBackIv.setBackgroundResource(R.drawable.icon_back_wihte_60);
                        }
                    }

                    @Override
                    public void onError(Response
                                                <LzyResponse<List<ConsumCodeBean>>> response) {
                        // Transport or parse failures go only to onErrorTips. The page layout and
                        // the list are left as they were.
                        onErrorTips(response);
                    }
                });
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt})
    public void onViewClicked(View view) {
        // The back area closes the screen. The right title text opens the full order list.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                Intent intent = new Intent(MineConsumCodeActivity.this, MyOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a new card view for each position every time it is asked, reading the outer list,
     * imageHeight, intervalHeight and type.
     */
    class PagerAdapters extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero pages until getData has filled the list.
            return list.size();
        }

        @SuppressLint("CheckResult")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each call inflates a fresh layout. There is no view reuse, so all binding below runs
            // on every instantiation.
            View view = View.inflate(MineConsumCodeActivity.this, R.layout.activity_mine_consum_code_item, null);
            final LinearLayout consumAll = (LinearLayout) view.findViewById(R.id.consum_code_item_all);
            final RelativeLayout consumTop = (RelativeLayout) view.findViewById(R.id.consum_code_item_top);

            final ImageView consumIv = (ImageView) view.findViewById(R.id.consum_code_item_iv);
            final TextView consumName = (TextView) view.findViewById(R.id.consum_code_item_name);
            final TextView consumPrice = (TextView) view.findViewById(R.id.consum_code_item_price);
            final TextView consumTime = (TextView) view.findViewById(R.id.consum_code_item_time);
            final TextView shopName = (TextView) view.findViewById(R.id.consum_code_item_shop_name);
            final LinearLayout middleLl = (LinearLayout) view.findViewById(R.id.consum_code_item_middle_ll);
            final LinearLayout shopLl = (LinearLayout) view.findViewById(R.id.consum_code_item_shop_ll);
            final TextView timeAppointmen = (TextView) view.findViewById(R.id.consum_code_item_appointment);
            final TextView consumKm = (TextView) view.findViewById(R.id.consum_code_item_km);//离门店多远


            final LinearLayout travelLl = (LinearLayout) view.findViewById(R.id.consum_code_item_travel_ll);
            final LinearLayout otherLl = (LinearLayout) view.findViewById(R.id.consum_code_item_other_ll);
            final LinearLayout travelMoreLl = (LinearLayout) view.findViewById(R.id.consum_code_item_travel_more);
            final LinearLayout travelNoneLl = (LinearLayout) view.findViewById(R.id.consum_code_item_travel_none);


            final LinearLayout consumNavigation = (LinearLayout) view.findViewById(R.id.consum_code_item_navigation_ll);
            final ImageView consumErweima = (ImageView) view.findViewById(R.id.consum_code_item_erweima);
            final BaseWebView consumWebView = (BaseWebView) view.findViewById(R.id.consum_code_item_wv);
            // One LayoutParams instance is applied to both the QR ImageView and the WebView, so
            // both get the same square size and margins. With intervalHeight 105 at density 3, the
            // top margin is 105 and the bottom margin is 105 - 24 = 81 pixels.
            LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) consumErweima.getLayoutParams();
            parames.width = imageHeight;
            parames.height = imageHeight;
            parames.setMargins(0, intervalHeight, 0, intervalHeight - Tools.dp2px(mContext, 8));
            consumErweima.setLayoutParams(parames);
            consumWebView.setLayoutParams(parames);


            final TextView consumCode = (TextView) view.findViewById(R.id.consum_code_item_code);
            final LinearLayout consumDown = (LinearLayout) view.findViewById(R.id.consum_code_item_down);
            final LinearLayout consumConsult = (LinearLayout) view.findViewById(R.id.consum_code_item_consult);
            final LinearLayout consumPhone = (LinearLayout) view.findViewById(R.id.consum_code_item_phone);
            // The bottom action row gets intervalHeight above and below it.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) consumDown.getLayoutParams();
            ll.setMargins(0, intervalHeight, 0, intervalHeight);
            consumDown.setLayoutParams(ll);


            final ConsumCodeBean item = list.get(position);
            // The goods image is loaded with rounding and the same default image used for both
            // placeholder and error.
            GlideUtils.loadCustomRound(mContext, item.getGoodsImage(), consumIv, R.drawable.default_img_200, R.drawable.default_img_200, 4);

            shopName.setText(item.getStoreName());
            consumName.setText(item.getGoodsCommonName() + " " + item.getGoodsName());

            // The paid amount is preferred. The VIP price is shown only when payMoney is empty.
            // Either value goes through ClearMoreZeroUtil.subZeroAndDot.
            if (Tools.isNull(item.getPayMoney())) {
                consumPrice.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
            } else {
                consumPrice.setText(ClearMoreZeroUtil.subZeroAndDot(item.getPayMoney()));
            }

            // Text containing the permanent-validity marker is shown as is. Any other value is
            // prefixed with the valid-until label. An empty value leaves the inflated text
            // unchanged.
            if (!Tools.isNull(item.getValidTime())) {
                if (item.getValidTime().contains("永久")) {
                    consumTime.setText(item.getValidTime());
                } else {
                    consumTime.setText("有效期至" + item.getValidTime());
                }
            }
            // The appointment line is shown only when a subscribe time exists.
            if (Tools.isNull(item.getSubscribeTime())) {
                timeAppointmen.setVisibility(View.GONE);
            } else {
                timeAppointmen.setVisibility(View.VISIBLE);
                timeAppointmen.setText("预计到店时间：" + item.getSubscribeTime());
            }


            consumKm.setText(Tools.changeDistance(item.getDistance()));
            consumCode.setTypeface(type);

            // 无码数量时按 1 处理
            int codeNum;
            if (!Tools.isNull(item.getCodeNum())) {
                codeNum = Integer.parseInt(item.getCodeNum());
            } else {
                codeNum = 1;
            }


            // Chooses one of three layouts. A count above 1 shows the order block in its "more"
            // variant and no code. A count of 0 with goodsBelong "1" shows the "none" variant.
            // Everything else shows the code block, including a count of 1, an empty count, or 0
            // with any other goodsBelong. For example, codeNum "3" gives the order block, and an
            // empty codeNum gives the code block.
            if (codeNum > 1) {
                travelLl.setVisibility(View.VISIBLE);
                travelMoreLl.setVisibility(View.VISIBLE);
                travelNoneLl.setVisibility(View.GONE);
                otherLl.setVisibility(View.GONE);
            } else if (codeNum == 0 && "1".equals(item.getGoodsBelong())) {
                travelLl.setVisibility(View.VISIBLE);
                travelMoreLl.setVisibility(View.GONE);
                travelNoneLl.setVisibility(View.VISIBLE);
                otherLl.setVisibility(View.GONE);
            } else {
                travelLl.setVisibility(View.GONE);
                otherLl.setVisibility(View.VISIBLE);

                // Plain ticket payload, used only in the non-"1" branch below, where it is
                // DES-encoded into the QR content.
                String ticketParams = "storeId=" + item.getStoreId() + "&ticketSn=" + item.getTicketSn();
                // Any exception while filling the code area is printed and swallowed, so the card
                // is still added to the pager with whatever was set so far.
                try {

                    // For goodsBelong "1", only the first entry of codeUrls is used. An empty list
                    // leaves the code area as inflated.
                    if ("1".equals(item.getGoodsBelong())) {
                        if (item.getCodeUrls().size() > 0) {
                            // Code type "0" means the URL string itself is the QR content, encoded
                            // locally.
                            if ("0".equals(item.getCodeUrls().get(0).getCodeType())) {
                                consumErweima.setVisibility(View.VISIBLE);
                                consumWebView.setVisibility(View.GONE);
                                consumCode.setText(Tools.consumChange(item.getCodeUrls().get(0).getCodeUrl()));

                                final String encryption = item.getCodeUrls().get(0).getCodeUrl();
                                // The bitmap is cached on the bean, so rebuilding this page reuses
                                // it instead of encoding again. A fresh list from getData starts
                                // uncached.
                                if (item.getBitmap() == null) {
                                    //二维码

                                    Observable.just(encryption).map(new Function<String, Bitmap>() {
                                        @Override
                                        public Bitmap apply(String s) throws Exception {
                                            return setQrImage(encryption, Tools.dp2px(mContext, 180));
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .compose(MineConsumCodeActivity.this.<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Bitmap>() {
                                                @Override
                                                public void accept(Bitmap bitmap) throws Exception {
                                                    try {

                                                        Glide.with(MineConsumCodeActivity.this).load(bitmap).into(consumErweima);

                                                        // Cached only after a successful load call, so a
                                                        // failed Glide call leaves the next rebuild to
                                                        // encode again.
                                                        item.setBitmap(bitmap);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, Throwable::printStackTrace);
                                } else {

                                    Glide.with(MineConsumCodeActivity.this).load(item.getBitmap()).into(consumErweima);

                                }

                            } else if ("1".equals(item.getCodeUrls().get(0).getCodeType()) || "2".equals(item.getCodeUrls().get(0).getCodeType())) {//H5 码
                                consumErweima.setVisibility(View.GONE);
                                consumWebView.setVisibility(View.VISIBLE);
                                // Delays loadUrl by 10 ms and runs it on the main thread, so it
                                // happens after this method has returned and the page has been
                                // added to the container. The subscription is bound to activity
                                // destruction.
                                Observable.timer(10, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .compose(MineConsumCodeActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> consumWebView.loadUrl(item.getCodeUrls().get(0).getCodeUrl()));

                                try {
                                    // Shows the text after the first "=" in the URL. For example,
                                    // "a?code=12&x=3" splits into "a?code", "12&x" and "3", so
                                    // "12&x" is shown. A URL with no "=" throws on index 1, and
                                    // the catch falls back to the whole URL.
                                    consumCode.setText(Tools.consumChange(item.getCodeUrls().get(0).getCodeUrl().split("=")[1]));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    consumCode.setText(Tools.consumChange(item.getCodeUrls().get(0).getCodeUrl()));
                                }

                            } else {
                                // Any other code type treats the URL as an image and loads it with
                                // Glide, with no code text.
                                consumErweima.setVisibility(View.VISIBLE);
                                consumWebView.setVisibility(View.GONE);
                                consumCode.setText("");
                                Glide.with(MineConsumCodeActivity.this).load(item.getCodeUrls().get(0).getCodeUrl()).into(consumErweima);
                            }
                        }


                    } else {
                        consumErweima.setVisibility(View.VISIBLE);
                        consumWebView.setVisibility(View.GONE);
                        // Goods not belonging to "1" show their ticket serial as the code text.
                        consumCode.setText(Tools.consumChange(item.getTicketSn()));

                        // QR content is a fixed literal prefix followed by DES.encode of the store
                        // id and ticket serial. It is then encoded and cached the same way as the
                        // type "0" branch.
                        final String encryption = "Authentication=Basic YOUR_AUTH_TOKEN&" + DES.encode(ticketParams);
                        if (item.getBitmap() == null) {
                            //二维码
                            Observable.just(encryption).map(new Function<String, Bitmap>() {
                                @Override
                                public Bitmap apply(String s) throws Exception {
                                    return setQrImage(encryption, Tools.dp2px(mContext, 180));
                                }
                            }).subscribeOn(Schedulers.io())
                                    .compose(MineConsumCodeActivity.this.<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Bitmap>() {
                                        @Override
                                        public void accept(Bitmap bitmap) throws Exception {
                                            try {

                                                Glide.with(MineConsumCodeActivity.this).load(bitmap).into(consumErweima);

                                                item.setBitmap(bitmap);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, Throwable::printStackTrace);
                        } else {

                            Glide.with(MineConsumCodeActivity.this).load(item.getBitmap()).into(consumErweima);

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Each listener first asks C.antiShake.check with the tapped view's id and ignores the
            // click when it returns true. The captured item is the bean for this position.
            consumNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (C.antiShake.check(v.getId())) {
                        return;
                    }
                    //导航app
                    NavigationUtil.goNavigation(mContext, item.getLat(), item.getLng(), item.getStoreAddress());

                }
            });
            consumConsult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (C.antiShake.check(v.getId())) {
                        return;
                    }
                    NavigationUtil.toConsultWithSteward(mContext);
                }
            });
            consumPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (C.antiShake.check(v.getId())) {
                        return;
                    }
                    if (Tools.isNull(item.getStoreTel())) {//门店无电话号码时拨打默认号码
                        NavigationUtil.toCallPhone(mContext, "0300000000");
                    } else {
                        NavigationUtil.toCallPhone(mContext, item.getStoreTel());
                    }
                }
            });
            shopLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (C.antiShake.check(v.getId())) {
                        return;
                    }
                    //跳转h5商家详情
                    JumpToPageH5.jump2StoreDetail(mContext, item.getStoreId(), item.getStoreName(), "", item.getStoreAddress(), "", "", "", "");
                }
            });
            travelLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (C.antiShake.check(v.getId())) {
                        return;
                    }
                    //跳转到订单详情
                    Intent intent = new Intent(MineConsumCodeActivity.this, OrderTravelDetailActivity.class);
                    intent.putExtra("orderId", item.getOrderId());
                    startActivity(intent);
                }
            });


            // The inflated view itself is the key object returned to the pager. isViewFromObject
            // matches it by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view. Any cached bitmap stays on the bean for the next
            // instantiation.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages from
            // the current list instead of keeping stale views.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only page selection is handled. It turns the 0-based index into the 1-based current counter,
     * so page 0 shows "1".
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            consumCodeCurrent.setText("" + (i + 1));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }
    };


    /**
     * 二维码设置
     *
     * @param str        二维码内容
     * @param bitmapSize 图片边长
     * @return 二维码图片，生成失败时为 null
     */
    private Bitmap setQrImage(String str, int bitmapSize) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //编码
            // A margin of 0 removes the quiet zone, so the modules fill the whole bitmap edge to
            // edge.
            hst.put(EncodeHintType.MARGIN, 0); //边框距离
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize, hst);

            //定义数组长度为图片边长的平方，用于记录矩阵中像素信息
            int[] pixels = new int[bitmapSize * bitmapSize];
            for (int y = 0; y < bitmapSize; y++) {
                for (int x = 0; x < bitmapSize; x++) {
                    // Pixels are stored row-major, with index y * bitmapSize + x. Set modules
                    // become black and all others white.
                    if (matrix.get(x, y)) {
                        pixels[y * bitmapSize + x] = Color.BLACK;
                    } else {
                        pixels[y * bitmapSize + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize,
                    Bitmap.Config.ARGB_8888);
            //通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, bitmapSize, 0, 0, bitmapSize, bitmapSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure is printed and reported as null. The Rx chains above then signal
            // an error instead of showing an image.
            return null;
        }
    }

    @Override
    protected void onActivityDestroyBuried() {
        // Hands this page's code to setBuried from the base class when the activity's destroy hook
        // runs.
        setBuried("P18");
    }
}
