/*
 * Hosts a list fragment and a map fragment of discounted stations, plus three dropdown filters for
 * sort order, oil grade and discount tag. After the views are set up, a request fetches the grade
 * and tag options. Its success callback builds the popups, sets the default filter values and
 * shows the list fragment. Each filter choice is stored in a field here and pushed to whichever
 * fragment is current, and the same fields seed a fragment when it is created or switched to.
 * Until the request succeeds the popups are null and tapping a filter row does nothing.
 */
package com.renvalia.oilcard.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.dialog.ListScreenPopwindow;
import com.renvalia.oilcard.dialog.OilPreferentialHelpDialog;
import com.renvalia.oilcard.dialog.OilTagScreenPopwindow;
import com.renvalia.oilcard.entity.OilTagEntity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferentialOilActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_goback)
    LinearLayout ll_goback;

    @BindView(R.id.re_distance)
    RelativeLayout re_distance;
    @BindView(R.id.re_oil)
    RelativeLayout re_oil;
    @BindView(R.id.re_discount)
    RelativeLayout re_discount;

    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_oil)
    TextView tv_oil;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.view_line)
    View view_line;

    /**
     * Null until the first change call; it is the only fragment that receives filter updates from
     * the popups.
     */
    private PreferentialOilBaseFragment currentfragment;//当前显示页面
    private PreferentialOilMapFragment mapFragment;
    private PreferentialOilListFragment listFragment;

    private OilTagScreenPopwindow pop_tag,pop_oil;//筛选条件
    private ListScreenPopwindow pop_distance;

    /**
     * In the distance popup listener, index 0 maps to orderClase "1" and index 1 maps to "2".
     */
    private final String screen_distance[]={"按距离","按降幅"};

    //筛选条件变量
    private String orderClase,oilNum,tagId,update_date,oilPrice,city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_oil);
        ButterKnife.bind(this);
        initState();
        initViews();
        initEvent();
        getOilTag();
    }

    private void initViews() {
        // Reads the stored city, strips a trailing "市", then turns every value except "北京" into
        // "河南". So "北京市" becomes "北京", while "郑州市" or a missing city becomes "河南". This city
        // decides which price field is used, and it is passed to the list fragment and to
        // setOilPrice.
        city=MySharedData.sharedata_ReadString(this,"city");
        if (!TextUtils.isEmpty(city)&&city.contains("市")){
            int length = city.length();
            // contains alone would also match a "市" in the middle of the name, so only a final "市"
            // is removed.
            if (city.substring(length-1,length).equals("市")){
                city=city.substring(0,length-1);
            }
        }
        if (!"北京".equals(city)){
            city="河南";
        }
        tv_title.setText("优惠油站");
        tv_right.setVisibility(View.VISIBLE);
        Drawable drawable=ContextCompat.getDrawable(this,R.drawable.ic_wenhao_black_60);
        // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
        // minimum dimensions; it sits to the left of the right-hand text.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all five clickable views; the three filter rows each toggle their
        // popup under view_line.
        switch (v.getId()) {
            case R.id.ll_goback:
                onBackPressed();break;
            case R.id.tv_right:
                shopHelp();break;
            case R.id.re_discount:
                showPopWindow(view_line,pop_tag);break;
            case R.id.re_oil:
                showPopWindow(view_line,pop_oil);break;
            case R.id.re_distance:
                showPopWindow(view_line,pop_distance);break;
        }
    }

    //规则说明
    public void shopHelp() {
        OilPreferentialHelpDialog helpDialog = new OilPreferentialHelpDialog(this);
        helpDialog.show();
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        re_discount.setOnClickListener(this);
        re_oil.setOnClickListener(this);
        re_distance.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * Toggles the popup: it shows it below mParent when hidden and dismisses it when open. A null
     * popup, the state before the tag request succeeds, is ignored. The popup is made focusable
     * before showing so it takes input focus.
     */
    private void showPopWindow(View mParent, PopupWindow popWindow) {
        if (popWindow == null){
            return;
        }
        popWindow.setFocusable(true);
        if (!popWindow.isShowing()) {
            popWindow.showAsDropDown(mParent);
        } else {
            popWindow.dismiss();
        }
    }

    private void getOilTag() {
        String url = C.oil_getOilTag;

        // The TypeToken keeps the generic argument, so the response is parsed into
        // LzyResponse<OilTagEntity> rather than a raw LzyResponse.
        Type type = new TypeToken<LzyResponse<OilTagEntity>>() {
        }.getType();

        MyHttpRequest.getDefault().getRequest(type, this, url, null, true, new ObserverCallback<OilTagEntity>() {
            @Override
            public void onSuccess(OilTagEntity oilTagEntity) throws Exception {
                initScreenTags(oilTagEntity.getOil(),oilTagEntity.getTag(),oilTagEntity.getUpdateTime());
            }

            // A failed request leaves every popup and fragment uninitialised, so no fragment is
            // shown and the filter rows ignore taps.
            @Override
            public void onError(String msg) {
            }
        });
    }

    private void initScreenTags(List<OilTagEntity.TagBean> oilInfo, List<OilTagEntity.TagBean> oilTagInfo, String updateTime) {
        update_date=updateTime;

        // The "全部优惠" entry with an empty id is inserted at index 0, so server tags [A, B] become
        // [all, A, B] and the default tagId is the empty string. When the server sends a list,
        // that same list object is modified.
        List<OilTagEntity.TagBean> oilTags = oilTagInfo == null ?new ArrayList<>():oilTagInfo;
        OilTagEntity.TagBean oilTagBean=new OilTagEntity.TagBean();
        oilTagBean.setId("");
        oilTagBean.setContent("全部优惠");
        oilTags.add(0,oilTagBean);

        pop_distance = new ListScreenPopwindow(this, Arrays.asList(screen_distance));
        pop_oil = new OilTagScreenPopwindow(this, oilInfo);
        pop_tag = new OilTagScreenPopwindow(this, oilTags);

        pop_distance.setItemCheckListener(new ListScreenPopwindow.OnListScreenItemCheckListener() {
            @Override
            public void onItemClick(String item) {
                // Reselecting the active order returns early so the fragment is not asked to
                // reload. orderClase is already "1" when this can run, because the popups only
                // become reachable after this method finishes on the UI thread.
                if (item.equals(screen_distance[0])&&orderClase.equals("1"))return;
                if (item.equals(screen_distance[1])&&orderClase.equals("2"))return;
                tv_distance.setText(item);

                if (item.equals(screen_distance[0])){
                    orderClase = "1";
                }else if (item.equals(screen_distance[1])){
                    orderClase = "2";
                }
                if (currentfragment!=null){
                    currentfragment.setDistanceType(orderClase);
                }
            }
        });

        pop_oil.setItemCheckListener(new OilTagScreenPopwindow.OnListScreenItemCheckListener() {
            @Override
            public void onItemClick(OilTagEntity.TagBean item) {
                // Choosing the grade already in effect does nothing.
                if (item.getId().equals(oilNum)) return;
                oilNum=item.getId();
                tv_oil.setText(item.getContent());
                // The price is replaced only when the grade carries at least one of the two
                // prices. Otherwise the previous oilPrice stays and setOilPrice is skipped, but
                // setOilType still runs. In "北京" getbJOilPrice is used and elsewhere getOilPrice,
                // even if that one is empty.
                if (!TextUtils.isEmpty(item.getOilPrice())||!TextUtils.isEmpty(item.getbJOilPrice())){
                    if ("北京".equals(city)){
                        oilPrice=item.getbJOilPrice();
                    }else {
                        oilPrice=item.getOilPrice();
                    }
                    if (currentfragment!=null){
                        currentfragment.setOilPrice(oilPrice,city);
                    }
                }
                if (currentfragment!=null){
                    currentfragment.setOilType(oilNum);
                }
            }
        });

        pop_tag.setItemCheckListener(new OilTagScreenPopwindow.OnListScreenItemCheckListener() {
            @Override
            public void onItemClick(OilTagEntity.TagBean item) {
                // Picking the tag already in effect is a no-op; the "全部优惠" entry sends an empty
                // tagId to the fragment.
                if (item.getId().equals(tagId)) return;
                tagId=item.getId();
                tv_tag.setText(item.getContent());
                if (currentfragment!=null){
                    currentfragment.setTagType(tagId);
                }
            }
        });

        //init popwindow content
        orderClase = "1";
        // Defaults are the first order label ("1"), the first grade from the server and the
        // inserted "全部优惠" tag. When the server sends no grades, oilNum and oilPrice stay null.
        tv_distance.setText(screen_distance[0]);

        if (oilInfo!=null&&oilInfo.size()!=0){
            oilNum=oilInfo.get(0).getId();
            tv_oil.setText(oilInfo.get(0).getContent());
            if (!TextUtils.isEmpty(oilInfo.get(0).getOilPrice())||!TextUtils.isEmpty(oilInfo.get(0).getbJOilPrice())){
                oilPrice="北京".equals(city)?oilInfo.get(0).getbJOilPrice():oilInfo.get(0).getOilPrice();
            }
        }

        if (oilTags!=null&&oilTags.size()!=0) {
            tagId=oilTags.get(0).getId();
            tv_tag.setText(oilTags.get(0).getContent());
        }

        // The list fragment is shown first, created with the defaults just set.
        change(0);
    }

    /**
     * Shows the list fragment for 0 or the map fragment for 1. Each is created once with the
     * filters current at that moment and reused afterwards. The distance row is visible only for
     * the list. A reused fragment may hold older filters, so changeScreenData then pushes the
     * current order, grade, tag and price to whichever fragment is now current. The map fragment
     * never receives city or update_date.
     */
    public void change(int type){
        if (type==0){
            if (listFragment==null){
                listFragment=PreferentialOilListFragment.newInstance(orderClase,oilNum,tagId,oilPrice,city,update_date);
            }
            changeFragment(listFragment);
            re_distance.setVisibility(View.VISIBLE);
        }else if (type==1){
            if (mapFragment==null){
                mapFragment=PreferentialOilMapFragment.newInstance(orderClase,oilNum,tagId,oilPrice);
            }
            changeFragment(mapFragment);
            re_distance.setVisibility(View.GONE);
        }

        currentfragment.changeScreenData(orderClase,oilNum,tagId,oilPrice);
    }

    /**
     * Hides the previous fragment and adds or shows the target in frame_layout instead of
     * replacing it, so each fragment keeps its views and state between switches.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
     * though such a switch may be lost if the activity is recreated. currentfragment is set right
     * away, before the committed transaction executes.
     */
    private void changeFragment(PreferentialOilBaseFragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentfragment != null){
            transaction.hide(currentfragment);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.frame_layout, targetFragment);
        } else {
            transaction.show(targetFragment);
        }
        transaction.commitAllowingStateLoss();
        currentfragment=targetFragment;
    }

    @Override
    public void onBackPressed() {
        // From the map fragment, back returns to the list instead of closing the screen; the back
        // row in onClick goes through here too.
        if (currentfragment instanceof PreferentialOilMapFragment){
            change(0);
            return;
        }
        super.onBackPressed();
    }
}
