/*
 * Shows a list of city images fetched from the server and returns the tapped city to the caller.
 * onCreate binds the views, and initView builds the adapter over list and starts the fetch. Only
 * then does initListen attach the tap handler, because it dereferences that adapter. The fetch
 * callback refills list and notifies the adapter built over it. A tap derives a province from the
 * city name and persists both when the activity was launched with type "homefragment". It then
 * returns them with RESULT_OK, posts a "changeCity" event and closes.
 */
package com.renvalia.main.circles;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityChoiceActivity extends BaseActivity {
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.circles_city_tv)
    TextView circlesCityTv;
    @BindView(R.id.circles_city_choice_rcv)
    RecyclerView circlesCityChoiceRcv;

    /**
     * Holds the adapter's rows, each a map with "url" and "name" keys filled by getData.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<>(19);
    /**
     * Receives five latitude/longitude pairs as strings under "lat_" and "lon_" in onCreate.
     */
    private List<Map<String, String>> pos = new ArrayList<>();
    private CityChoiceActivity mContext;
    private CityAdapter cityAdapter;
    /**
     * Holds the "type" extra from the launching intent; only "homefragment" makes a tap persist
     * the chosen province and city.
     */
    private String enterType;

    @Override
    protected void onDestroy() {
        // Empties the rows through the shared helper, then detaches the adapter from the
        // RecyclerView before the base class finishes teardown.
        ActivityReleaseMemoryUtil.getInstance().clearList(list);

        if (cityAdapter != null) {
            cityAdapter = null;
        }

        if (circlesCityChoiceRcv != null) {
            circlesCityChoiceRcv.setAdapter(null);
            circlesCityChoiceRcv = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circles_city_choice);
        ButterKnife.bind(this);
        enterType = getIntent().getStringExtra("type");
        mContext = this;

        Map<String, String> p1 = new HashMap<>();
        p1.put("lat_", "39.9179178070");
        p1.put("lon_", "116.3607589382");
        pos.add(p1);
        Map<String, String> p2 = new HashMap<>();
        p2.put("lat_", "39.9305541334");
        p2.put("lon_", "116.4600308048");
        pos.add(p2);
        Map<String, String> p3 = new HashMap<>();
        p3.put("lat_", "39.9918356510");
        p3.put("lon_", "116.4003413449");
        pos.add(p3);
        Map<String, String> p4 = new HashMap<>();
        p4.put("lat_", "39.918282");
        p4.put("lon_", "116.547117");
        pos.add(p4);
        Map<String, String> p5 = new HashMap<>();
        p5.put("lat_", "39.8097724794");
        p5.put("lon_", "116.4265751313");
        pos.add(p5);

        // The order matters: initView creates cityAdapter, which initListen uses, so swapping them
        // would throw a NullPointerException.
        initState();
        initView();
        initListen();
    }

    private void initListen() {
        // Only taps on the item's image react; convert registers that child view for clicks.
        cityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.circles_city_choice_item_iv) {
                // When C.antiShake.check() returns true, the handler ends here with no result set
                // and no event posted.
                if (C.antiShake.check()) {
                    return;
                }
                Intent intent = new Intent();
                // The name is read from the row at the tapped position in list, the same list the
                // adapter shows.
                String city = list.get(position).get("name");
                HashMap<String, String> map = new HashMap<>(1);
                map.put("eventName", "10020");
                map.put("city", city);
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);
                // Any name containing "北京" yields province "北京"; every other name, for example
                // "郑州", yields "河南".
                if (city.contains("北京")) {
                    intent.putExtra("province", "北京");
                    // Both stores are written only for the "homefragment" entry; other callers
                    // receive just the intent result.
                    if (!TextUtils.isEmpty(enterType) && TextUtils.equals("homefragment", enterType)) {
                        //保存点击的省--存储的城市未切换
                        SpProcessUtil.getInstance().saveProvinceSwitch("北京");
                        SPUtilsYC.saveProvince("北京");
                    }
                } else {
                    intent.putExtra("province", "河南");
                    if (!TextUtils.isEmpty(enterType) && TextUtils.equals("homefragment", enterType)) {
                        //保存点击的省--存储的城市未切换
                        SpProcessUtil.getInstance().saveProvinceSwitch("河南");
                        SPUtilsYC.saveProvince("河南");
                    }
                }
                KLog.i(city + "--" + SpProcessUtil.getInstance().getCitySwitch());
                if (!TextUtils.isEmpty(enterType) && TextUtils.equals("homefragment", enterType)) {
                    //保存点击的市-存储的城市未切换
                    SpProcessUtil.getInstance().saveCitySwitch(city);
                    KLog.i(city + "+++");
                }

                intent.putExtra("city", city);
                // The result and the event are set before finish, so the caller and any EventBus
                // subscribers see the new city.
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new MyEvent("changeCity"));
                finish();
            }
        });
    }

    private void getData() {
        // IF_NONE_CACHE_REQUEST serves a cached response when one exists and otherwise requests
        // from the network.
        MyHttpRequest.getRequestCache(CacheMode.IF_NONE_CACHE_REQUEST, C.cityImage, C.cityImage, this, null,
                new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().isSuccess) {
                            // Old rows are cleared and the adapter notified first, so a second
                            // response replaces the rows instead of appending to them.
                            if (list != null && list.size() > 0) {
                                list.clear();
                                cityAdapter.notifyDataSetChanged();
                            }


                            JSONArray jsonArray;
                            try {
                                // Each element of "resultData" needs string fields "url" and
                                // "name". A missing one throws JSONException, which is printed
                                // below, and rows added before it stay in list.
                                jsonArray = new JSONObject(response.body().toJsonString()).getJSONArray("resultData");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    map.put("url", jsonObject.getString("url"));
                                    map.put("name", jsonObject.getString("name"));
                                    list.add(map);
                                }
                                // Skips the refresh when onDestroy has already nulled the adapter
                                // or the RecyclerView.
                                if (cityAdapter != null && circlesCityChoiceRcv != null) {
                                    cityAdapter.notifyDataSetChanged();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<LzyResponse> response) {
                        KLog.i("---name--");
                        // Cached responses go through the same parsing as network ones.
                        onSuccess(response);
                    }
                });
    }

    private void initView() {
        commonTitleTxt.setText("切换城市");
        // The stored "city" is shown minus its last character; with no stored value the label
        // falls back to "郑州".
        String city = MySharedData.sharedata_ReadString(this, "city");
        if (TextUtils.isEmpty(city)) {
            city = "郑州";
        } else {
            // The empty check above keeps length() - 1 from going negative; for example, a stored
            // "abc" is shown as "ab".
            city = city.substring(0, city.length() - 1);
        }

        circlesCityTv.setText("当前定位：" + city);
        cityAdapter = new CityAdapter(R.layout.circles_city_choice_item, list);
        cityAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        circlesCityChoiceRcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that adapter changes don't alter its own size, so updates don't
        // trigger a relayout of the view itself.
        circlesCityChoiceRcv.setHasFixedSize(true);
        circlesCityChoiceRcv.setAdapter(cityAdapter);
        // The fetch starts only after the adapter is attached, so notifyDataSetChanged in the
        // callback reaches the shown list.
        getData();
    }

    @OnClick(R.id.common_title_back)
    void onBack() {
        finish();
    }

    /**
     * Loads each row's image thumbnail and registers the image as a clickable child for the
     * handler set in initListen.
     */
    private class CityAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
        private final int width;
        private final int height;

        private CityAdapter(int layoutResId, @Nullable ArrayList<Map<String, String>> data) {
            super(layoutResId, data);
            // This fixed 529 by 230 size is passed both to the thumbnail URL builder and to Glide.
            width = 529;
            height = 230;
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            AppCompatImageView imageView = helper.getView(R.id.circles_city_choice_item_iv);
            String url = AliCloudUtil.getThumbnail(item.get("url"), width, height);
            GlideUtils.loadCustom(CityChoiceActivity.this, url, imageView, R.drawable.banner_default_180, R.drawable.banner_default_180, width, height);
            // Without this registration, taps on the image would not reach
            // setOnItemChildClickListener.
            helper.addOnClickListener(R.id.circles_city_choice_item_iv);
        }
    }

    /**
     * Spaces rows of a vertical LinearLayoutManager. With space 10, item 0 gets 10 above and 10
     * below, and each later item gets 10 below only, so every gap is 10.
     */
    public class SpaceItemDecoration22 extends RecyclerView.ItemDecoration {
        private int space = 0;

        public SpaceItemDecoration22(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            // Lists with another layout manager or a horizontal orientation get no offset.
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL) {//竖向滑动
                    if (position == 0) {
                        outRect.top = space;
                        outRect.bottom = space;
                    } else {
                        outRect.bottom = space;
                    }
                }
            }
        }
    }
}
