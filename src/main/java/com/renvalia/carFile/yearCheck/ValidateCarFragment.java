/*
 * Shows the vehicle annual inspection screen and fills it from three sources: the bound-vehicle
 * JSON in shared preferences, a YearCheckHomePresenter, and its view callbacks. initView reads the
 * arguments, sets up the paged shop list and the banner, and requests the first goods page and the
 * banners. onStart calls carUpdate, which picks one of three panels and asks for inspection info.
 * The presenter answers through loadYearCheckInfo, loadBannersSuccess/Error and
 * loadListSuccess/Error. The callbacks share pageNo, replaceAllPage and the list with the
 * load-more listener, and they guard against views that are not bound.
 */
package com.renvalia.carFile.yearCheck;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.yearCheck.entity.GetVehExamineEntity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.mvp.presenter.YearCheckHomePresenter;
import com.renvalia.mvp.view.YearCheckHomeView;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CustomLoadMoreView;
import com.renvalia.publics.widgets.MyRoundLayout;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审车界面
 */
public class ValidateCarFragment extends LazyLoadFragment implements YearCheckHomeView {

    Unbinder unbinder;
    /**
     * Panel shown by carUpdate when no bind id is known; tapping it opens AddBusActivity.
     */
    @BindView(R.id.validata_car_no_car)
    LinearLayout validataCarNoCar;
    @BindView(R.id.validata_car_no_data_car)
    TextView validataCarNoDataCar;
    @BindView(R.id.validata_car_next_status)
    TextView validataCarNextStatus;
    @BindView(R.id.validata_car_next_date)
    TextView validataCarNextDate;
    @BindView(R.id.validata_car_next_date_init)
    TextView validataCarNextDateInit;
    /**
     * Panel with the full inspection info. carUpdate also uses it as the test for whether views
     * are bound.
     */
    @BindView(R.id.validata_car_has_car)
    LinearLayout validataCarHasCar;
    @BindView(R.id.validata_car_banner)
    BGABanner validataCarBanner;
    @BindView(R.id.validata_car_banner_rl)
    MyRoundLayout validataCarBannerRl;
    @BindView(R.id.validata_car_rv)
    RecyclerView validataCarRv;
    @BindView(R.id.validata_car_old_date)
    TextView validataCarOldDate;
    /**
     * Panel shown when a bind id exists but no registration date does; it displays the plate
     * number from hphm.
     */
    @BindView(R.id.validata_car_no_data)
    LinearLayout validataCarNoData;

    /**
     * Banner size cache computed in initView: width is the screen width minus 30dp, height is
     * width / RATIO_BANNER. For a 1080px screen at 3x density, 30dp is 90px, so the width is 990
     * and the height is round(990 / 2.46) = 402.
     */
    private int screenWidth;
    private float banner_width;
    private int targetHeight;
    // Banner宽高比
    private float RATIO_BANNER = 2.46f;

    private String province;
    private String city;
    /**
     * Comes from the arguments. If it is empty, carUpdate falls back to the "defaultBindId"
     * preference.
     */
    private String vehBindId;
    /**
     * These three are copied from the vehbindinfo entry whose bindId matches vehBindId.
     * loadYearCheckInfo later overwrites regDate with the server value.
     */
    private String vehBindExtId;
    private String hphm;
    private String regDate;
    /**
     * Written by loadYearCheckInfo: true when 90 or fewer days remain or the count is not
     * positive, false otherwise.
     */
    private boolean isJump =false;
    private YearCheckHomePresenter yearCheckHomePresenter;

    /**
     * The same instance is handed to GoodsListAdapter, so changes here must be followed by a
     * notify call on the adapter.
     */
    private List<SearchResult.Shop> list = new ArrayList<>();
    private GoodsListAdapter adapter;
    private View empty_view;
    /**
     * pageNo is the page last requested. replaceAllPage is the total page count from the last
     * successful list response; it starts at 1, so a load-more before any response ends loading at
     * once.
     */
    private int pageNo = 1;
    private int replaceAllPage = 1;

    /**
     * The arguments are read back in initView. province and city are trimmed there, so callers
     * pass non-null values.
     */
    public static ValidateCarFragment newInstance(String bindId, String province, String city) {
        Bundle bundle = new Bundle();
        bundle.putString("vehBindId", bindId);
        bundle.putString("city", city);
        bundle.putString("province", province);
        ValidateCarFragment fragment = new ValidateCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_validate_car, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds to the view returned by the superclass, so the bound fields exist only
        // after this point.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View rootview) {
        // Missing arguments leave vehBindId, city and province null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehBindId = bundle.getString("vehBindId");
            city = bundle.getString("city");
            province = bundle.getString("province");
        }
        yearCheckHomePresenter = new YearCheckHomePresenter(getActivity(), this);

        validataCarRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new GoodsListAdapter(R.layout.item_validate_car, list);
        // Load-more fires once the list is scrolled to within 3 items of its end.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        validataCarRv.setHasFixedSize(true);
        validataCarRv.setAdapter(adapter);
        // pageNo is advanced before the check. With replaceAllPage 3 and pageNo 3, it becomes 4,
        // which exceeds 3, so loading ends. loadListError steps pageNo back if a request fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo += 1;
                if (pageNo <= replaceAllPage) {
                    yearCheckHomePresenter.getGoodsList(pageNo, city);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, validataCarRv);

        // Inflated once and reused as the adapter's empty view on both the success and the error
        // path. Its button opens the mall search list for the service category.
        empty_view = LayoutInflater.from(getActivity()).inflate(R.layout.view_stub_car_year_check_empty_view, validataCarRv, false);
        empty_view.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallSearchListActivity.enterLargeclass(getActivity(), "审车服务");
            }
        });

        screenWidth = Tools.getScreenWidth(getActivity());
        int offset = UIUtil.dip2px(getActivity(), 30);
        // The cast requires the banner's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) validataCarBanner.getLayoutParams();
        banner_width = screenWidth - offset;
        targetHeight = Math.round(banner_width / RATIO_BANNER);
        layoutParams.width = Math.round(banner_width);
        layoutParams.height = targetHeight;
        validataCarBanner.setLayoutParams(layoutParams);
        RequestOptions requestOptions_adpic = new RequestOptions()
                .placeholder(R.drawable.default_shop_store)
                .error(R.drawable.default_shop_store)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate();
        // Binds only AdvertisementData.ActivitysBean items. It refills the cached size fields if
        // they are still unset, but it does not reapply the layout params.
        validataCarBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (model instanceof AdvertisementData.ActivitysBean) {
                    ImageView imageView = (ImageView) itemView;
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置ImageView填充模式
                    //重新计算banner尺寸
                    if (screenWidth <= 0) {
                        screenWidth = Tools.getScreenWidth(getActivity());
                    }
                    if (banner_width <= 0) {
                        banner_width = screenWidth - DpUtils.dp2px(getActivity().getResources(), 30f);
                    }
                    if (targetHeight < 0) {
                        targetHeight = Math.round(banner_width / RATIO_BANNER);
                    }

                    AdvertisementData.ActivitysBean data = (AdvertisementData.ActivitysBean) model;
                    Glide.with(getActivity())
                            .load(data.getActivityImg())
                            .apply(requestOptions_adpic)
                            .into(imageView);
                }
            }
        });
        //banner设置点击事件监听
        validataCarBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {
                if (model instanceof AdvertisementData.ActivitysBean) {
                    gotoBannerDetail((AdvertisementData.ActivitysBean) model);
                }
            }

            private void gotoBannerDetail(AdvertisementData.ActivitysBean type_activity) {
                if (type_activity == null) {
                    return;
                }
                BannerUtil.enter(getActivity(), type_activity.getAdPropLink(), type_activity.getAdType(), type_activity.getNativeType(), type_activity.getContentId(), type_activity.getActivityName());
            }
        });

        // First requests: page 1 of goods for the city and the banners for position code "B7".
        yearCheckHomePresenter.getGoodsList(pageNo, city);
        yearCheckHomePresenter.getBannerDatas("B7", province.trim(), city.trim());
    }

    /**
     * Runs on every start, so returning from the add, register or edit screens refreshes the
     * panels and the inspection info.
     */
    @Override
    public void onStart() {
        super.onStart();
        carUpdate();
    }

    /**
     * 刷新车辆
     */
    public void carUpdate() {
        // A JSON array of bound vehicles, each with bindId, vehBindExtId, hphm and regDate.
        String vehbindInfo = MySharedData.sharedata_ReadString(getActivity(), "vehbindinfo");
        if (TextUtils.isEmpty(vehBindId)) {
            vehBindId = MySharedData.sharedata_ReadString(getActivity(), "defaultBindId");
        }
        if (!TextUtils.isEmpty(vehbindInfo)) {
            try {
                JSONArray bindAr = new JSONArray(vehbindInfo);
                if (bindAr.length() > 0) {
                    // Entries with another bindId are skipped. If several match, the last one
                    // wins. A missing key throws, and the catch below keeps whatever fields were
                    // set earlier.
                    for (int bind_i = 0; bind_i < bindAr.length(); bind_i++) {
                        JSONObject jsonObject = bindAr.getJSONObject(bind_i);
                        String temp_bindid = jsonObject.getString("bindId");
                        if (!vehBindId.equals(temp_bindid)) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(vehBindId)) {
                            vehBindExtId = jsonObject.getString("vehBindExtId");
                            hphm = jsonObject.getString("hphm");
                            regDate = jsonObject.getString("regDate");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The views are not bound yet or already unbound. The method returns before the presenter
        // request, so no inspection info is fetched then.
        if (validataCarHasCar == null) {
            return;
        }
        // Panel choice. No bind id shows the no-car panel. A bind id without regDate shows the
        // no-data panel with the plate. Otherwise the full panel is shown.
        if (TextUtils.isEmpty(vehBindId)) {
            validataCarHasCar.setVisibility(View.GONE);
            validataCarNoCar.setVisibility(View.VISIBLE);
            validataCarNoData.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(vehBindId) && TextUtils.isEmpty(regDate)) {
                validataCarHasCar.setVisibility(View.GONE);
                validataCarNoCar.setVisibility(View.GONE);
                validataCarNoData.setVisibility(View.VISIBLE);
                validataCarNoDataCar.setText(hphm);
            } else {
                validataCarHasCar.setVisibility(View.VISIBLE);
                validataCarNoCar.setVisibility(View.GONE);
                validataCarNoData.setVisibility(View.GONE);
            }
        }
        // Asked every time the views are bound; the answer arrives in loadYearCheckInfo.
        yearCheckHomePresenter.getCarYearCheckInfo(vehBindId);
    }

    /**
     * 切换城市
     *
     * @param province
     * @param city
     */
    public void refreshCity(String province, String city) {
        // Resetting pageNo to 1 makes loadListSuccess clear the old shops before adding the new
        // city's page. replaceAllPage keeps its old value until that response arrives.
        this.province = province;
        this.city = city;
        pageNo = 1;
        yearCheckHomePresenter.getGoodsList(pageNo, city);
        yearCheckHomePresenter.getBannerDatas("B7", province.trim(), city.trim());
    }

    @Override
    public void onDestroyView() {
        // The scroll listeners, including the one the load-more setup added, are removed while the
        // RecyclerView is still bound. The unbind happens last.
        validataCarRv.clearOnScrollListeners();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.validata_car_old_date_ll, R.id.validata_car_next_date_true, R.id.validata_car_next_status, R.id.validata_car_no_car, R.id.validata_car_no_data_init})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.validata_car_no_car:
                // Opens the add-vehicle screen, tagged with this screen as the source.
                Intent intent3 = new Intent(getActivity(), AddBusActivity.class);
                intent3.putExtra(AddBusActivity.SOURCE, "审车服务首页");
                startActivity(intent3);
                break;
            case R.id.validata_car_next_status:
                // The presenter owns the dialog for changing the inspection status of this
                // vehicle.
                yearCheckHomePresenter.showCarYearChangeDialog(vehBindId);
                break;
            case R.id.validata_car_no_data_init:
                // The register screen gets both ids; vehBindExtId may be null if no vehbindinfo
                // entry matched.
                Intent intent2 = new Intent(getActivity(), CarYearCheckRegisterActivity.class);
                intent2.putExtra("vehBindId", vehBindId);
                intent2.putExtra("vehBindExtId", vehBindExtId);
                startActivity(intent2);
                break;
            case R.id.validata_car_old_date_ll:
                // Opens the edit screen with request code 1 and the delete option hidden. The next
                // onStart reloads the panels.
                Intent intent1 = new Intent(getActivity(), CarYearCheckEditActivity.class);
                intent1.putExtra("vehBindExtId", vehBindExtId);
                intent1.putExtra("regDate", regDate);
                intent1.putExtra("isGoneDelete", true);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    @Override
    public void loadBannersSuccess(String bannerPostion, List<AdvertisementData.ActivitysBean> list, String errorMessage) {
        // An empty or null list hides the whole rounded banner container. Otherwise one item turns
        // off auto play and swiping, and two or more turn both on.
        if (list == null || list.size() <= 0) {
            if (validataCarBanner == null) {
                return;
            }
            validataCarBannerRl.setVisibility(View.GONE);
        } else {
            if (validataCarBanner == null) {
                return;
            }
            validataCarBannerRl.setVisibility(View.VISIBLE);
            if(list.size() == 1){
                validataCarBanner.setAutoPlayAble(false);
            }else{
                validataCarBanner.setAutoPlayAble(true);
            }
            validataCarBanner.setData(list, null);
            if(list.size() == 1){
                validataCarBanner.getViewPager().setAllowUserScrollable(false);
            }else{
                validataCarBanner.getViewPager().setAllowUserScrollable(true);
            }
        }
    }

    @Override
    public void loadBannersError(String errorMessage) {
        // On error only the banner view is hidden, not its container.
        if (validataCarBanner == null) {
            return;
        }
        validataCarBanner.setVisibility(View.GONE);
    }

    @Override
    public void loadListSuccess(Response<LzyResponse<SearchResult>> response) {
        // Views are already unbound. The empty view is set on the adapter and nothing else
        // changes.
        if (validataCarRv == null) {
            adapter.setEmptyView(empty_view);
            return;
        }
        // A first-page response replaces the old content, for example after refreshCity.
        if (pageNo == 1 && list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        int sizeOld = list.size();
        // Assumes the body and resultData are present. The total page count drives both the
        // load-more listener and the end check below.
        replaceAllPage = response.body().resultData.getTotalPage();
        List<SearchResult.Shop> temp = response.body().resultData.getPageListData();
        if (temp != null && temp.size() > 0) {
            list.addAll(temp);
        }
        int sizeNew = list.size();
        // Only the new rows are announced. With 10 shops and a second page of 10, rows 10 to 19
        // are inserted.
        int addedCount = sizeNew - sizeOld;
        if (list.size() > 0) {
            if (pageNo == 1) {//第一页
                validataCarRv.getLayoutManager().scrollToPosition(0);
            }
            if (addedCount > 0) {
                adapter.notifyItemRangeInserted(sizeOld, addedCount);
            }
            adapter.loadMoreComplete();
        } else {
            adapter.setEmptyView(empty_view);
        }
        // Marks the end after the last page beyond the first. With one page total, the next
        // load-more request ends loading instead.
        if (pageNo >= replaceAllPage && pageNo != 1) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadListError(Response<LzyResponse<SearchResult>> response) {
        if (validataCarRv == null) {
            return;
        }
        // A failed first load with nothing shown yields the empty view. Otherwise pageNo is rolled
        // back so that a retry asks for the same page again.
        if (pageNo == 1 && list.size() == 0) {
            adapter.setEmptyView(empty_view);
        } else {
            if (pageNo > 1) {
                pageNo -= 1;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void loadYearCheckInfo(GetVehExamineEntity entity) {
        // regDate is stored before the view check, so later clicks use the server value even if
        // the UI is not updated.
        GetVehExamineEntity.GetVehExamineBean vehicleInfoVO = entity.getVehicleInfoVO();
        regDate = vehicleInfoVO.getRegDate();
        String lineCheckDay = vehicleInfoVO.getLineCheckDay();
        if (validataCarNextDate == null || getActivity() == null) {
            return;
        }
        // The remaining day count picks the style. For 45 it shows "45天" in orange with the status
        // button visible. For 120 it shows the other color with the button hidden. For 0 or less
        // it shows "0天" in orange.
        int days = ParseUtil.parseInt(lineCheckDay);
        if (days > 0) {
            validataCarNextDate.setText(lineCheckDay + "天");
            if (days > 0 && days <= 90) {
                isJump = true;
                validataCarNextStatus.setVisibility(View.VISIBLE);
                validataCarNextDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_ff));
            } else {
                isJump = false;
                validataCarNextStatus.setVisibility(View.GONE);
                validataCarNextDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_color_26));
            }
        } else {
            isJump = true;
            validataCarNextStatus.setVisibility(View.VISIBLE);
            validataCarNextDate.setText("0天");
            validataCarNextDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_ff));
        }


        // The previous inspection date is shown, falling back to the registration date when there
        // is none.
        if (!TextUtils.isEmpty(vehicleInfoVO.getLastDate())) {
            validataCarOldDate.setText("上次审车" + vehicleInfoVO.getLastDate());
        } else {
            validataCarOldDate.setText("上次审车" + vehicleInfoVO.getRegDate());
        }
    }

    /**
     * 适配器
     */
    class GoodsListAdapter extends BaseQuickAdapter<SearchResult.Shop, BaseViewHolder> {

        /**
         * Receives the fragment's list, so list changes show up after the fragment's notify calls.
         */
        public GoodsListAdapter(int layoutResId, @Nullable List<SearchResult.Shop> data) {
            super(layoutResId, data);
        }

        /**
         * Each row shows one shop and only its first goods entry.
         */
        @Override
        protected void convert(BaseViewHolder helper, SearchResult.Shop item) {
            RelativeLayout itemValidataCarRl = helper.getView(R.id.item_validata_car_rl);
            RoundCornerImageView itemValidataCarIv = helper.getView(R.id.item_validata_car_iv);
            ImageView itemValidataCarVip = helper.getView(R.id.item_validata_car_vip);
            TextView itemValidataCarName = helper.getView(R.id.item_validata_car_name);
            TextView itemValidataCarAddress = helper.getView(R.id.item_validata_car_address);
            TextView itemValidataCarPriceInit = helper.getView(R.id.item_validata_car_price_init);
            TextView itemValidataCarPrice = helper.getView(R.id.item_validata_car_price);
            TextView itemValidataCarAppointment = helper.getView(R.id.item_validata_car_appointment);
            TextView itemValidataCarType = helper.getView(R.id.item_validata_car_type);
            LinearLayout vipLl = helper.getView(R.id.vipLl);
            TextView original_price = helper.getView(R.id.item_validata_original);//原价

            itemValidataCarName.setText(item.getStoreName() + "");
            // The raw distance is divided by 1000 before Tools.changeDistance formats it; "2500"
            // becomes "2.5".
            String soDistance = "" + (ParseUtil.parseDouble(item.getDistance()) / 1000.0);
            String soDistance1 = Tools.changeDistance("" + soDistance);
            itemValidataCarAddress.setText(soDistance1 + " | " + item.getStoreAddress());

            // Stays "false" when the shop has no goods. Only the exact string "true" switches the
            // row to the gold style with the special badge.
            String isSpecialCar = "false";
            if (item.getYtGoodsSortBOs().size() > 0) {
                itemValidataCarPrice.setText(ClearMoreZeroUtil.subZeroAndDot(item.getYtGoodsSortBOs().get(0).getGoodsVipPrice()));
                String originalPrice = item.getYtGoodsSortBOs().get(0).getGoodsPrice();
                original_price.setText(ClearMoreZeroUtil.subZeroAndDot(originalPrice));
                String thumbnail = AliCloudUtil.getThumbnail(item.getYtGoodsSortBOs().get(0).getGoodsImage(), 200);
                GlideUtils.load(mContext, thumbnail, itemValidataCarIv);
                isSpecialCar = item.getYtGoodsSortBOs().get(0).getIsSpecialCar();
            }
            if ("true".equals(isSpecialCar)) {
                itemValidataCarType.setVisibility(View.VISIBLE);
                itemValidataCarPriceInit.setTextColor(Color.parseColor("#EAAE46"));
                itemValidataCarPrice.setTextColor(Color.parseColor("#EAAE46"));
                itemValidataCarAppointment.setTextColor(Color.parseColor("#EAAE46"));
                itemValidataCarAppointment.setBackgroundResource(R.drawable.shape_white_eaae46_12);
                itemValidataCarVip.setBackgroundResource(R.drawable.iv_special_performance);
                itemValidataCarRl.setBackgroundResource(R.drawable.shape_white_eaae46_4);
            } else {
                itemValidataCarType.setVisibility(View.GONE);
                itemValidataCarPriceInit.setTextColor(Color.parseColor("#000000"));
                itemValidataCarPrice.setTextColor(Color.parseColor("#000000"));
                itemValidataCarAppointment.setTextColor(Color.parseColor("#FA4F34"));
                itemValidataCarAppointment.setBackgroundResource(R.drawable.shape_white_fa4f34_12);
                itemValidataCarVip.setBackgroundResource(R.drawable.iv_vip_price);
                itemValidataCarRl.setBackgroundResource(R.drawable.shape_white_4);
            }

            //立即预约
            itemValidataCarAppointment.setOnClickListener(v -> {
                // A tap within the anti-shake window is dropped, so repeated taps open only one
                // detail page.
                if (C.antiShake.check()) {
                    return;
                }
                //详情
                if (item.getYtGoodsSortBOs().size() > 0) {
                    // The first goods entry opens its H5 detail page, with the store fields, an
                    // empty argument and "shop". Shops without goods do nothing.
                    SearchResult.Shop.Goods data = item.getYtGoodsSortBOs().get(0);
                    JumpToPageH5.jump2GoodsDetail(getActivity(), data.getGoodsCommonid(), data.getGoodsId(), data.getGoodsName(), data.getGoodsPrice(), data.getGoodsVipPrice(), data.getGoodsImage(), data.getStoreName(), data.getStoreId(), "", "shop");
                }
            });
            // The whole row opens the same detail page as the appointment button, under the same
            // anti-shake rule.
            itemValidataCarRl.setOnClickListener(v -> {
                if (C.antiShake.check()) {
                    return;
                }
                //详情
                if (item.getYtGoodsSortBOs().size() > 0) {
                    SearchResult.Shop.Goods data = item.getYtGoodsSortBOs().get(0);
                    JumpToPageH5.jump2GoodsDetail(getActivity(), data.getGoodsCommonid(), data.getGoodsId(), data.getGoodsName(), data.getGoodsPrice(), data.getGoodsVipPrice(), data.getGoodsImage(), data.getStoreName(), data.getStoreId(), "", "shop");
                }
            });
        }
    }

}
