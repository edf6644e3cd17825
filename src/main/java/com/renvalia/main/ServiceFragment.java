/*
 * Shows a service page with a title bar below the status bar, a city picker, a welfare-zone banner
 * and a list of activity entries. Each time the view is created the list is filled twice. First it
 * is filled from a reply cached in shared data under "service_result". Then it is filled from a
 * network request, whose successful reply replaces both that cache and the list. activity_list is
 * the one list shared with HuodongAdapter, so every fill clears and refills it in place and then
 * notifies the adapter. The city label is rebuilt in onStart, and onDestroyView clears the chosen
 * city so a later view falls back to the stored city unless one is chosen again.
 */
package com.renvalia.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.center.adapter.HuodongAdapter;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.ListScrollUtil;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyOilScrollView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.ChooseCityActivity;
import com.renvalia.shop.ui.WelfareZoneActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends Fragment {
    /**
     * Set from getActivity() in onCreate, so it is null before then; every shared-data read, Glide
     * call and Intent here depends on it.
     */
    public Context mContext;
    @BindView(R.id.fuwu_title)
    TextView fuTitle;
    @BindView(R.id.fuwu_scl)
    MyOilScrollView myOilScrollView;
    @BindView(R.id.fuwu_lv)
    MyListView fuwuLv;
    @BindView(R.id.fuwu_rl_title)
    RelativeLayout fuwu_rl_title;
    /**
     * Receives resultData.versionName from the cached reply and again from the network reply.
     */
    private TextView tv_huodong;
    private ImageView iv_fuli_zone; //福利专场
    Unbinder unbinder;

    private TextView tv_position; // 城市
    private LinearLayout ll_position;
    private String city = "";
    private HuodongAdapter huodongAdapter;
    /**
     * The same instance is handed to HuodongAdapter, so it must be cleared and refilled, never
     * reassigned, or the adapter keeps showing the old rows.
     */
    private ArrayList<Map<String, String>> activity_list = new ArrayList<>();
    private View view_line;
    private String result_data = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // Fills the @BindView fields from the inflated view; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        int statusBarHeight = 0;
        // On API 19 and later the title bar gets a top margin equal to the status bar height,
        // taken from the system dimen or, if that id is missing, 20dp converted by Tools.dp2px.
        // The cast requires the title bar's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4及以上版本
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = Tools.dp2px(mContext, 20);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fuwu_rl_title.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            fuwu_rl_title.setLayoutParams(params);
        }

        fuTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_position = view.findViewById(R.id.fragment_service_tv_position_city);
        ll_position = view.findViewById(R.id.fragment_service_ll_position);
        ll_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseCityActivity.class);
                startActivity(intent);
            }
        });
        view_line = view.findViewById(R.id.fuwu_fragment_view_line);
        myOilScrollView = view.findViewById(R.id.fuwu_scl);
        // The divider is hidden only when the listener reports 0 and shown for any other value.
        myOilScrollView.setScrollChangedListener(new MyOilScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int x) {
                if (x == 0) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_fuli_zone = view.findViewById(R.id.fragment_service_iv_jump_fulu_zone);
        // A Glide failure here is printed and the banner is left without the rounded image; the
        // click handler below is still attached.
        try {
            Glide.with(mContext)
                    .load(R.drawable.fulizhuanqu)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(iv_fuli_zone);
        }catch (Exception e){
            e.printStackTrace();
        }

        iv_fuli_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // When the stored email equals the guest account value, the tap sends the user to
                // login instead of opening the welfare zone.
                if ("guest@account.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                } else {
                    intent.setClass(mContext, WelfareZoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_huodong = view.findViewById(R.id.fragment_service_tv_huodong);

        // Must run before getHuodong, which calls notifyDataSetChanged on huodongAdapter and would
        // fail on a null adapter.
        initPTRListView();

        getHuodong();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initPTRListView() {
        huodongAdapter = new HuodongAdapter(activity_list, mContext);
        fuwuLv.setAdapter(huodongAdapter);
        // Measures the list from the rows activity_list holds at this moment, which on first
        // creation is none.
        ListScrollUtil.setListViewHeightBasedOnChildren(fuwuLv);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The chosen-city key is the stored "cardid" followed by "&_&chooseCity", so each card has
        // its own entry, e.g. cardid "123" gives "123&_&chooseCity". A chosen city is shown as
        // stored; otherwise the stored "city" is used, or the default when it is empty.
        if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(mContext, MySharedData.sharedata_ReadString(mContext, "cardid") + "&_&chooseCity"))) {
            if ("".equals(MySharedData.sharedata_ReadString(mContext, "city"))) {
                city = "郑州";
            } else {
                city = MySharedData.sharedata_ReadString(mContext, "city");
            }
            // Only the fallback path strips the character, e.g. "郑州市" becomes "郑州"; a chosen city
            // is never altered.
            if (city.contains("市")) {
                city = city.replace("市", "").trim();
            }
        } else {
            city = MySharedData.sharedata_ReadString(mContext, MySharedData.sharedata_ReadString(mContext, "cardid") + "&_&chooseCity");
        }
        tv_position.setText(city);
    }

    /**
     * Fills the list from the cache right away so the page is not empty, then asks the server for
     * fresh data in the same call.
     */
    public void getHuodong() {
        result_data = MySharedData.sharedata_ReadString(mContext, "service_result");
        // Without a cached reply the list stays as it is until the network reply arrives.
        if (!TextUtils.isEmpty(result_data)) {
            try {
                JSONObject result_object = new JSONObject(result_data);
                // If the cached reply lacks any of these keys, getX throws JSONException. Rows
                // added before the failure stay in the list, and the catch still notifies the adapter.
                if (result_object.getBoolean("isSuccess")) {
                    activity_list.clear();
                    JSONObject data = result_object.getJSONObject("resultData");
                    tv_huodong.setText(data.getString("versionName"));
                    JSONArray jsonArray = data.getJSONArray("activitys");
                    // Each activity becomes a map holding six string values, stored under the same
                    // key names the JSON uses.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data_json = jsonArray.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("id", data_json.getString("id"));
                        map.put("adPropLink", data_json.getString("adPropLink"));
                        map.put("activityImg", data_json.getString("activityImg"));
                        map.put("activityName", data_json.getString("activityName"));
                        map.put("adClickCount", data_json.getString("adClickCount"));
                        map.put("goodsJingle", data_json.getString("goodsJingle"));   //商品简述
                        activity_list.add(map);
                    }

                    huodongAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                huodongAdapter.notifyDataSetChanged();
            }
        }
        // Builds the request by appending the query "id=D1&memberId=" and the stored cardid to
        // C.getActivityAdvertise, with no encoding of the cardid.
        String get_url = C.getActivityAdvertise + "id=D1&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid");
        try {
            MyHttpUtils.getInstance().get(mContext, false, false, get_url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("isSuccess")) {
                            // The raw reply is cached before parsing, so a reply that later fails
                            // to parse is still stored and will be parsed again from the cache
                            // next time.
                            MySharedData.sharedata_WriteString(mContext, "service_result", result);

                            activity_list.clear();
                            JSONObject data = jsonObject.getJSONObject("resultData");
                            tv_huodong.setText(data.getString("versionName"));
                            JSONArray jsonArray = data.getJSONArray("activitys");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data_json = jsonArray.getJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                map.put("id", data_json.getString("id"));
                                map.put("adPropLink", data_json.getString("adPropLink"));
                                map.put("activityImg", data_json.getString("activityImg"));
                                map.put("activityName", data_json.getString("activityName"));
                                map.put("adClickCount", data_json.getString("adClickCount"));
                                map.put("goodsJingle", data_json.getString("goodsJingle"));   //商品简述
                                activity_list.add(map);
                            }
                            huodongAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The adapter is notified with whatever rows were added before the parse
                        // failed.
                        huodongAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFail(String result) {

                }
            });
        } catch (InterruptedException e) {
            // The interruption from the request call is only printed; the list keeps its current
            // rows.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the per-card chosen city here makes the next onStart use the stored city or the
        // default.
        MySharedData.sharedata_WriteString(mContext, MySharedData.sharedata_ReadString(mContext, "cardid") + "&_&chooseCity", "");
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        try {
            // Page start is reported to both analytics SDKs before super; any exception is
            // swallowed silently.
            StatService.onPageStart(mContext, "ServiceFragment");
            MobclickAgent.onPageStart("ServiceFragment");
        } catch (Exception e) {

        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // The page name must match the one in onResume so each start is paired with this end.
            StatService.onPageEnd(mContext, "ServiceFragment");
            MobclickAgent.onPageEnd("ServiceFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
