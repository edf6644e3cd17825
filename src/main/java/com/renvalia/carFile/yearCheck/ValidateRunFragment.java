/*
 * Shows one car-service product for a city, with its latest review and its rich-text introduction,
 * and lets the user open all reviews, place an order or start a chat. When the base class triggers
 * the lazy load, getData fetches the product. Its success handler stores the result in
 * validateRunGoodsEntity and then calls getPlData and getIntroduceData, which read their ids from
 * that stored entity. Each of the three requests only toggles or fills its own views, so the
 * review and introduction sections can fail on their own while the product card stays visible.
 */
package com.renvalia.carFile.yearCheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.carFile.yearCheck.entity.ValidateRunGoodsEntity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseWebView;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.HtmlUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.shop.ui.LookPingJiaActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValidateRunFragment extends LazyLoadFragment {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views below are only valid
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * City name without the administrative suffix; getData appends that suffix when it builds the
     * request.
     */
    private String city;
    /**
     * Last product returned by getData; the review, introduction and click handlers all read their
     * ids from it, so they depend on a successful load having stored it.
     */
    private ValidateRunGoodsEntity validateRunGoodsEntity;

    @BindView(R.id.item_validata_run_nscl)
    NestedScrollView itemValidataRunNscl;
    @BindView(R.id.item_validata_run_iv)
    RoundCornerImageView itemValidataRunIv;
    @BindView(R.id.item_validata_run_name)
    TextView itemValidataRunName;
    @BindView(R.id.item_validata_run_vip)
    ImageView itemValidataRunVip;
    @BindView(R.id.item_validata_run_price)
    TextView itemValidataRunPrice;
    @BindView(R.id.item_validata_run_normal_price)
    TextView itemValidataRunNormalPrice;
    @BindView(R.id.item_validata_run_price_init)
    TextView itemValidataRunPriceInit;
    @BindView(R.id.item_validata_run_pl_num)
    TextView itemValidataRunPlNum;
    @BindView(R.id.item_validata_run_pl_iv)
    CircleImageView itemValidataRunPlIv;
    @BindView(R.id.item_validata_run_pl_name)
    TextView itemValidataRunPlName;
    @BindView(R.id.item_validata_run_pl_vip)
    ImageView itemValidataRunPlVip;
    @BindView(R.id.item_validata_run_pl_content)
    TextView itemValidataRunPlContent;
    @BindView(R.id.item_validata_run_pl_time)
    TextView itemValidataRunPlTime;
    @BindView(R.id.item_validata_run_pl_car)
    ImageView itemValidataRunPlCar;
    @BindView(R.id.item_validata_run_introduce_ll)
    LinearLayout itemValidataRunIntroduceLl;
    @BindView(R.id.item_validata_run_describe)
    TextView itemValidataRunDescribe;
    @BindView(R.id.item_validata_run_introduce)
    BaseWebView introduceWebview;
    @BindView(R.id.item_validata_run_pl_name_ll)
    LinearLayout itemValidataRunPlNameLl;
    @BindView(R.id.item_validata_run_pl_ll)
    RelativeLayout itemValidataRunPlLl;
    @BindView(R.id.item_validata_run_bottom)
    LinearLayout itemValidataRunBottom;
    @BindView(R.id.item_validata_run_no_data)
    LinearLayout itemValidataRunNoData;
    @BindView(R.id.item_validata_run_yinying)
    ImageView itemValidataRunYinying;
    @BindView(R.id.item_validata_run_rl)
    RelativeLayout itemValidataRunRl;

    /**
     * Passes the city through the arguments bundle rather than a constructor, so the value
     * survives when the system recreates the fragment; initView reads it back.
     */
    public static ValidateRunFragment newInstance(String city) {
        Bundle args = new Bundle();
        args.putString("city", city);
        ValidateRunFragment fragment = new ValidateRunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_validate_run, container, false);
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Guards against a fragment created without newInstance, in which case city stays null and
        // getData sends no city parameter.
        if (bundle != null) {
            city = bundle.getString("city");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {
        // Loads with the city taken from the arguments; any other caller of getData replaces the
        // stored city with its own value.
        getData(city);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first; binding happens on the returned view, so the
        // ButterKnife fields are null until this line has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    public void getData(String city) {
        // Stores the city so a later lazyLoad reuses the same value.
        this.city = city;
        String getGoodsJson = C.carRunService;
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(this.city)) {
            // An empty or null city is left out entirely. Otherwise the suffix is appended, so
            // "Hangzhou" is sent as "Hangzhou市".
            map.put("city", this.city + "市");
        }
        String lat = MySharedData.sharedata_ReadString(getActivity(), "lat_");
        String lng = MySharedData.sharedata_ReadString(getActivity(), "lon_");
        // Coordinates are sent only as a pair; if either stored value is empty, neither is added.
        // This request names them lon1 and lat1, whereas getIntroduceData uses lng and lat.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            map.put("lon1", lng);
            map.put("lat1", lat);
        }
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the response
        // can be parsed into the LzyResponse wrapper and the callback receives the inner entity.
        Type type = new TypeToken<LzyResponse<ValidateRunGoodsEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, getGoodsJson, map, true, new ObserverCallback<ValidateRunGoodsEntity>() {
            @Override
            public void onSuccess(ValidateRunGoodsEntity validateRunGoodsEntity1) {
                validateRunGoodsEntity = validateRunGoodsEntity1;
                // Only the goods name decides between the product card and the empty state. A
                // response with a name but no prices still shows the card, with the price views
                // hidden.
                if (Tools.isNull(validateRunGoodsEntity.getGoodsName())) {
//                    没有找到商品
                    itemValidataRunNscl.setVisibility(View.GONE);
                    itemValidataRunRl.setVisibility(View.GONE);
                    itemValidataRunBottom.setVisibility(View.GONE);
                    itemValidataRunYinying.setVisibility(View.GONE);
                    itemValidataRunNoData.setVisibility(View.VISIBLE);
                } else {
                    itemValidataRunNscl.setVisibility(View.VISIBLE);
                    itemValidataRunRl.setVisibility(View.VISIBLE);
                    itemValidataRunBottom.setVisibility(View.VISIBLE);
                    itemValidataRunYinying.setVisibility(View.VISIBLE);
                    itemValidataRunNoData.setVisibility(View.GONE);
                    // Requests a thumbnail URL at size 200 from AliCloudUtil instead of the full
                    // image.
                    GlideUtils.load(getActivity(), AliCloudUtil.getThumbnail(validateRunGoodsEntity.getGoodsImage(), 200), itemValidataRunIv);
                    itemValidataRunName.setText(validateRunGoodsEntity.getGoodsName());
                    // The member price row, with its badge, its prefix view and the amount, is
                    // shown or hidden as one group, depending on whether a member price exists.
                    if (!Tools.isNull(validateRunGoodsEntity.getGoodsVipPrice())) {
                        itemValidataRunPrice.setText(ClearMoreZeroUtil.subZeroAndDot(validateRunGoodsEntity.getGoodsVipPrice()));
                        itemValidataRunVip.setVisibility(View.VISIBLE);
                        itemValidataRunPriceInit.setVisibility(View.VISIBLE);
                        itemValidataRunPrice.setVisibility(View.VISIBLE);
                    } else {
                        itemValidataRunVip.setVisibility(View.GONE);
                        itemValidataRunPriceInit.setVisibility(View.GONE);
                        itemValidataRunPrice.setVisibility(View.GONE);
                    }
                    if (!Tools.isNull(validateRunGoodsEntity.getGoodsPrice())) {
                        // Both prices go through subZeroAndDot before comparison. When the
                        // normalised market price equals the normalised member price, the struck
                        // market price is hidden, so the same number is not shown twice.
                        if (ClearMoreZeroUtil.subZeroAndDot(validateRunGoodsEntity.getGoodsPrice()).equals(ClearMoreZeroUtil.subZeroAndDot(validateRunGoodsEntity.getGoodsVipPrice()))) {
                            itemValidataRunNormalPrice.setVisibility(View.GONE);
                        } else {
                            itemValidataRunNormalPrice.setText("市场价¥" + ClearMoreZeroUtil.subZeroAndDot(validateRunGoodsEntity.getGoodsPrice()));
                            itemValidataRunNormalPrice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        itemValidataRunNormalPrice.setVisibility(View.GONE);
                    }
                    // These two requests run only on this branch, after the entity has been
                    // stored, because they read its goods, common and store ids.
                    getPlData();
                    getIntroduceData();
                }
            }

            @Override
            public void onError(String msg) {
                // Unlike the empty-data branch, this path leaves itemValidataRunRl visible.
                itemValidataRunNscl.setVisibility(View.GONE);
                itemValidataRunBottom.setVisibility(View.GONE);
                itemValidataRunYinying.setVisibility(View.GONE);
                itemValidataRunNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    //商品评价
    private void getPlData() {
        String plUrl = C.getPingJiaList;
        HashMap<String, String> map = new HashMap<>();
        // Asks for page 1 with a page size of 1, so at most one review comes back. The total shown
        // in the header comes from evaCount, not from the length of the list.
        map.put("evaType", "");
        map.put("currentPage", "1");
        map.put("showCount", "1");
        map.put("goodsId", validateRunGoodsEntity.getGoodsCommonid());
        map.put("storeId", validateRunGoodsEntity.getStoreId());
        MyHttpRequest.getDefault().getRequestCompat(this, plUrl, map, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getBoolean("isSuccess")) {
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    // With evaCount 12 the header reads "用户评价(12)", even though only one review is
                    // displayed below it.
                    itemValidataRunPlNum.setText("用户评价(" + resultData.getInt("evaCount") + ")");
                    JSONObject page = resultData.getJSONObject("page");
                    JSONArray jsonArray = page.getJSONArray("pageListData");
                    // An empty list hides the review block but keeps the count header set above.
                    if (jsonArray.length() == 0) {
                        itemValidataRunPlLl.setVisibility(View.GONE);
                    } else {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        itemValidataRunPlLl.setVisibility(View.VISIBLE);
                        itemValidataRunPlName.setText(jsonObject1.getString("gevalFrommembername"));
                        itemValidataRunPlContent.setText(jsonObject1.getString("gevalContent"));
                        itemValidataRunPlTime.setText(Tools.getDateWithHourMinute(jsonObject1.getString("evaTime")));
                        // The car brand icon is loaded only when carBrandImage holds a value;
                        // otherwise the view is removed from the layout.
                        if (Tools.isNull(jsonObject1.getString("carBrandImage"))) {
                            itemValidataRunPlCar.setVisibility(View.GONE);
                        } else {
                            itemValidataRunPlCar.setVisibility(View.VISIBLE);
                            GlideUtils.loadCarBrand(getActivity(), jsonObject1.getString("carBrandImage"), itemValidataRunPlCar);
                        }
                        GlideUtils.loadAvatar(getActivity(), jsonObject1.getString("memberImage"), itemValidataRunPlIv);
                        // The flags are compared as strings, which also matches a JSON boolean
                        // true. isVIP is checked first, so when both flags are true the VIP badge
                        // is shown and not the SVIP one.
                        if ("true".equals(jsonObject1.getString("isVIP"))) {
                            itemValidataRunPlVip.setVisibility(View.VISIBLE);
                            itemValidataRunPlVip.setBackgroundResource(R.drawable.iv_vip_24);
                        } else if ("true".equals(jsonObject1.getString("isSVIP"))) {
                            itemValidataRunPlVip.setVisibility(View.VISIBLE);
                            itemValidataRunPlVip.setBackgroundResource(R.drawable.ic_svip);
                        } else {
                            itemValidataRunPlVip.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A response with isSuccess false shows the server's message and hides the
                    // review block. A transport error only hides the block, without a toast.
                    MyToast.show(jsonObject.getString("message"));
                    itemValidataRunPlLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                itemValidataRunPlLl.setVisibility(View.GONE);
            }
        });
    }

    //获取商品详情图文
    private void getIntroduceData() {
        String carGoodsDetailIntroduce = C.carGoodsDetailIntroduce;
        HashMap<String, String> map = new HashMap<>();
        // The member id comes from the shared-preferences key cardid and is sent even when that
        // value is empty.
        map.put("memberId", MySharedData.sharedata_ReadString(getActivity(), "cardid"));
        String lat = MySharedData.sharedata_ReadString(getActivity(), "lat_");
        String lng = MySharedData.sharedata_ReadString(getActivity(), "lon_");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            map.put("lng", lng);
            map.put("lat", lat);
        }
        map.put("goodsId", validateRunGoodsEntity.getGoodsId());
        map.put("goodsCommonId", validateRunGoodsEntity.getGoodsCommonid());
        map.put("storeId", validateRunGoodsEntity.getStoreId());
        MyHttpRequest.getDefault().getRequestCompat(this, carGoodsDetailIntroduce, map, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getBoolean("isSuccess")) {
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    // Visibility depends only on goodsBody. The ad text and the web content below
                    // are still set when the section is hidden.
                    if (Tools.isNull(resultData.getString("goodsBody"))) {
                        itemValidataRunIntroduceLl.setVisibility(View.GONE);
                    } else {
                        itemValidataRunIntroduceLl.setVisibility(View.VISIBLE);
                    }
                    itemValidataRunDescribe.setText(resultData.getString("adContent"));
                    // The raw goods body goes through HtmlUtil.getHtmlData before loading. It is
                    // loaded with a null base URL, so relative links in the body have no base to
                    // resolve against.
                    String htmlData = HtmlUtil.getHtmlData(resultData.getString("goodsBody"));
                    introduceWebview.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                } else {
                    MyToast.show(jsonObject.getString("message"));
                    itemValidataRunIntroduceLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                itemValidataRunIntroduceLl.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.item_validata_run_pl_all, R.id.item_validata_run_pay, R.id.item_validata_run_housekeeper, R.id.item_validata_run_service})
    public void onViewClicked(View view) {
        // When the anti-shake check reports true, the click is dropped, which stops repeated taps
        // from opening several screens.
        if (C.antiShake.check()) return;
        switch (view.getId()) {
            case R.id.item_validata_run_pl_all: {
                // Opens the full review list for the same goods common id and store that getPlData
                // used for its single review.
                Intent intent = new Intent(getActivity(), LookPingJiaActivity.class);
                intent.putExtra("goodsCommonId", validateRunGoodsEntity.getGoodsCommonid());
                intent.putExtra("storeId", validateRunGoodsEntity.getStoreId());
                startActivity(intent);
                break;
            }
            case R.id.item_validata_run_pay: {
                // The order page URL is built by appending the query string straight onto
                // C.addOrderPt, so that constant has to end where parameters can follow.
                JumpToPageH5.jump2Normal(getActivity(), C.addOrderPt + "goodsCommonId=" + validateRunGoodsEntity.getGoodsCommonid() + "&goodsId=" + validateRunGoodsEntity.getGoodsId());
                break;
            }
            case R.id.item_validata_run_housekeeper: {
                // The chat opens only through the alreadyLogin callback, after the login check has
                // passed; otherwise LoginSkipUtil handles the route to login.
                LoginSkipUtil.checkLoginJump2Login(getActivity(), new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        NavigationUtil.jump2Chat(getActivity());
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the view references once the view hierarchy is gone.
        // Async callbacks that arrive later would then find the bound fields cleared.
        unbinder.unbind();
    }
}
