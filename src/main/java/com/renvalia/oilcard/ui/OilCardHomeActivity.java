/*
 * Shows a member's fuel cards as swipeable pages, with a summary panel for the selected card and
 * actions to delete it or add another. Each time the screen starts, getOilCardInfo reloads
 * oilCardList from the server and appends an empty-number placeholder page when there are two or
 * fewer real cards. PagerAdapters renders that list, and the page-change listener copies the
 * selected entry into the summary views, num and oilCardNum. The delete button reads oilCardNum
 * and, after confirmation, deleteOilCard removes entry num locally, so the list, num and the pager
 * must stay index-aligned.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.ZoomOutPageTransformer;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.widgets.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OilCardHomeActivity extends BaseActivity {
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.oil_card_home_vp)
    ViewPager oilCardHomeVp;
    @BindView(R.id.oil_card_home_name)
    TextView oilCardHomeName;
    @BindView(R.id.oil_card_home_bnakaDate)
    TextView oilCardHomeBnakaDate;
    @BindView(R.id.oil_card_home_leijixiaofei)
    TextView oilCardHomeLeijixiaofei;
    @BindView(R.id.oil_card_home_leijijiayou)
    TextView oilCardHomeLeijijiayou;
    @BindView(R.id.oil_card_home_leijifanli)
    TextView oilCardHomeLeijifanli;
    @BindView(R.id.oil_card_home_add_card)
    TextView oilCardHomeAddCard;
    @BindView(R.id.oil_card_home_no_data)
    LinearLayout oilCardHomeNoData;
    @BindView(R.id.oil_card_home_have_data)
    MyScrollView oilCardHomeHaveData;
    /**
     * One map per pager page, keyed by the JSON field names (scardid, area, owner, totle and so
     * on); an entry whose scardid is empty is the add-card placeholder and carries no other keys.
     */
    private List<Map<String, String>> oilCardList = new ArrayList<>();
    private PagerAdapter mPagerAdapter;
    /**
     * Card number of the selected page, sent as cardNo by deleteOilCard; it is empty while the
     * placeholder is selected, and then the delete button shows a toast instead of the dialog.
     */
    private String oilCardNum = "";
    /**
     * Index of the selected page: seeded from the "num" intent extra so a reload can reopen that
     * card, updated by onPageSelected, and used by deleteOilCard as the entry to remove.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_card_home);
        num = getIntent().getIntExtra("num",0);
        initState();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here rather than in onCreate refreshes the cards whenever the screen becomes
        // visible again, for example on returning from AddOilActivity.
        getOilCardInfo();
    }

    private void initView() {
        commonTitleTxt.setText("加油卡");
        commonRightTxt.setText("删除此卡");
        commonRightTxt.setVisibility(View.VISIBLE);
        commonTitleTxt.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD));
        commonRightTxt.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD));
        oilCardHomeAddCard.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD));

        // The adapter reads oilCardList directly, so every change to the list has to be followed
        // by notifyDataSetChanged before the pager lays out again.
        mPagerAdapter = new PagerAdapters();
        oilCardHomeVp.setAdapter(mPagerAdapter);
        oilCardHomeVp.setPageTransformer(true, new ZoomOutPageTransformer(0.92f));
        oilCardHomeVp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.driverfikls_pages));
        // Keeps up to three pages on each side of the current one alive, so short card lists are
        // not re-inflated while swiping.
        oilCardHomeVp.setOffscreenPageLimit(3);
        oilCardHomeVp.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Builds one card view per oilCardList entry; the inflated view itself is returned as the page
     * key, which is why isViewFromObject compares by identity.
     */
    class PagerAdapters extends PagerAdapter{

        @Override
        public int getCount() {
            return oilCardList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = View.inflate(OilCardHomeActivity.this, R.layout.oil_subsidy_card_item, null);
            LinearLayout oilSubsidyOilcardItemLl = (LinearLayout) view.findViewById(R.id.oil_subsidy_oilcard_item_ll);
            RelativeLayout oilSubsidyOilcardHavedata = (RelativeLayout) view.findViewById(R.id.oil_subsidy_oilcard_havedata);
            TextView oilSubsidyOilcardNum = (TextView) view.findViewById(R.id.oil_subsidy_oilcard_num);
            TextView oilSubsidyOilcardCity = (TextView) view.findViewById(R.id.oil_subsidy_oilcard_city);
            TextView oilSubsidyOilcardName = (TextView) view.findViewById(R.id.oil_subsidy_oilcard_name);
            LinearLayout oilSubsidyOilcardNodata = (LinearLayout) view.findViewById(R.id.oil_subsidy_oilcard_nodata);
            View oilBillTopRight = view.findViewById(R.id.oil_bill_top_right);
            // An empty scardid marks the placeholder, which shows only the add-card panel and none
            // of the card fields.
            if(TextUtils.isEmpty(oilCardList.get(position).get("scardid"))){
                oilSubsidyOilcardHavedata.setVisibility(View.GONE);
                oilSubsidyOilcardNodata.setVisibility(View.VISIBLE);
            }else {
                oilSubsidyOilcardHavedata.setVisibility(View.VISIBLE);
                oilSubsidyOilcardNodata.setVisibility(View.GONE);
                oilSubsidyOilcardCity.setText(oilCardList.get(position).get("area"));
                // The number is reformatted by Tools.bankCardChange before display, and the area
                // text comes from the prefix rules applied in getOilCardInfo.
                oilSubsidyOilcardNum.setText(Tools.bankCardChange(oilCardList.get(position).get("scardid")));
                oilSubsidyOilcardName.setText("持卡人："+oilCardList.get(position).get("owner"));
                // cardType picks the background: "3" and "4" each have their own drawable, and any
                // other value, including a missing one, falls back to the default card background.
                if ("3".equals(oilCardList.get(position).get("cardType"))) {
                    oilSubsidyOilcardItemLl.setBackgroundResource(R.drawable.oil_home_zhuka_bg);
                } else if ("4".equals(oilCardList.get(position).get("cardType"))) {  //副卡
                    oilSubsidyOilcardItemLl.setBackgroundResource(R.drawable.oil_home_fuka_bg);
                } else {
                    oilSubsidyOilcardItemLl.setBackgroundResource(R.drawable.oil_home_bg);
                }
            }
            // The listener is attached on every page, but only the placeholder makes the no-data
            // panel visible, so in practice it is reached from that page.
            oilSubsidyOilcardNodata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10122");
                    Intent intent = new Intent(OilCardHomeActivity.this,AddOilActivity.class);
                    intent.putExtra(AddOilActivity.SOURCE,"加油卡页面");
                    startActivity(intent);
                }
            });
            oilBillTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.updateOilCard(mContext);
                }
            });

            container.addView(view);
            return  view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes the pager destroy and rebuild every page on each
         * notifyDataSetChanged, so removed or reloaded entries never keep a stale view.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Mirrors the selected entry into the summary panel and the title-bar delete button;
     * getOilCardInfo and deleteOilCard also call onPageSelected directly when the pager itself
     * would not report the selection.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            num=position;
            oilCardNum = oilCardList.get(position).get("scardid");
            if (TextUtils.isEmpty(oilCardList.get(position).get("scardid"))) {
                // Page 0 is the placeholder only when no real card exists, so the empty-state
                // panel appears just then; a placeholder after real cards hides both panels.
                if (position == 0) {
                    oilCardHomeNoData.setVisibility(View.VISIBLE);
                } else {
                    oilCardHomeNoData.setVisibility(View.GONE);
                }
                oilCardHomeHaveData.setVisibility(View.GONE);
                commonRightTxt.setVisibility(View.GONE);
            } else {
                commonRightTxt.setVisibility(View.VISIBLE);
                oilCardHomeHaveData.setVisibility(View.VISIBLE);
                oilCardHomeNoData.setVisibility(View.GONE);
                oilCardNum = oilCardList.get(position).get("scardid");
                oilCardHomeName.setText(oilCardList.get(position).get("owner"));
                // Missing totals get display defaults: an empty dealTime shows the unknown text,
                // and an empty dealMoney or totle shows ¥0, an empty oilCount 0L.
                if (TextUtils.isEmpty(oilCardList.get(position).get("dealTime"))) {
                    oilCardHomeBnakaDate.setText("未知");
                } else {
                    oilCardHomeBnakaDate.setText(oilCardList.get(position).get("dealTime"));
                }
                if (TextUtils.isEmpty(oilCardList.get(position).get("dealMoney"))) {
                    oilCardHomeLeijixiaofei.setText("¥"+"0");
                } else {
                    oilCardHomeLeijixiaofei.setText("¥"+oilCardList.get(position).get("dealMoney"));
                }
                if (TextUtils.isEmpty(oilCardList.get(position).get("oilCount"))) {
                    oilCardHomeLeijijiayou.setText("0L");
                } else {
                    oilCardHomeLeijijiayou.setText(oilCardList.get(position).get("oilCount") + "L");
                }
                if (TextUtils.isEmpty(oilCardList.get(position).get("totle"))) {
                    oilCardHomeLeijifanli.setText("¥"+"0");
                } else {
                    oilCardHomeLeijifanli.setText("¥"+oilCardList.get(position).get("totle"));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Loads all cards for the stored member id. On success the list is cleared first, so reloads
     * from repeated onStart calls do not pile up entries. The failure branches clear it as well.
     */
    private void getOilCardInfo() {
        // The member id stored under the "cardid" preference key is concatenated straight onto
        // C.getAllOilCardInfo without any encoding.
        String url = C.getAllOilCardInfo + "memberId=" + MySharedData.sharedata_ReadString(this, "cardid");
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>(){

            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("isSuccess")) {
                    oilCardList.clear();
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    JSONArray oillist = resultData.getJSONArray("oillist");
                    for (int i = 0; i < oillist.length(); i++) {
                        JSONObject obj = oillist.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("scardid", obj.getString("scardid"));
                        if(TextUtils.isEmpty(obj.getString("scardid"))){
                            map.put("area", "");
                        }else {
                            // Numbers shorter than nine characters get a blank area; longer ones
                            // are matched on characters 4 to 7 (substring(4, 8)), so a number with
                            // 1141 there gets the first region name, and when neither pattern
                            // matches no area key is stored at all.
                            if(obj.getString("scardid").length() < 9){
                                map.put("area", "");
                            }else {
                                if(obj.getString("scardid").substring(4, 8).equals("1141")){
                                    map.put("area", "河南");
                                }else if(obj.getString("scardid").substring(4, 8).equals("1111")){
                                    map.put("area", "北京");
                                }
                            }
                        }

                        map.put("owner", obj.getString("owner"));
                        map.put("totle", obj.getString("totle"));
                        map.put("monthTotle", obj.getString("monthTotle"));
                        map.put("dealTime", obj.getString("dealTime"));
                        map.put("dealMoney", obj.getString("dealMoney"));
                        map.put("oilCount", obj.getString("oilCount"));
                        map.put("cardType",obj.getString("cardType"));
                        oilCardList.add(map);
                    }
                    // Appends the placeholder for zero, one or two real cards: two cards give
                    // three pages with the add-card page last, while three or more cards get no
                    // placeholder.
                    if (oilCardList.size() <= 2) {
                        Map<String, String> mapData = new HashMap<String, String>();
                        mapData.put("scardid", "");
                        oilCardList.add(mapData);
                    }
                    // A size of 1 here means only the placeholder is present, so there is nothing
                    // to delete.
                    if(oilCardList.size() == 1){
                        commonRightTxt.setVisibility(View.GONE);
                    }else {
                        commonRightTxt.setVisibility(View.VISIBLE);
                    }
                    // Setting the adapter again puts the pager back on page 0 before the wanted
                    // selection is applied below.
                    oilCardHomeVp.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    // With num 0 the listener is called directly because the pager is already on
                    // page 0; otherwise setCurrentItem moves away from page 0 so the pager fires
                    // onPageSelected, and an index past the end is clamped to the last page.
                    if(num==0){
                        pageChangeListener.onPageSelected(0);
                    }else {
                        oilCardHomeVp.setCurrentItem(num);
                    }

                } else {
                    // A server-side failure, like a network error below, falls back to a single
                    // placeholder page, which shows the empty-state panel.
                    MyToast.show(jsonObject.getString("message"));
                    oilCardList.clear();
                    Map<String, String> mapData = new HashMap<String, String>();
                    mapData.put("scardid", "");
                    oilCardList.add(mapData);

                    oilCardHomeVp.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    pageChangeListener.onPageSelected(0);
                }
            }

            @Override
            public void onError(String errorInfo) {
                oilCardList.clear();
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("scardid", "");
                oilCardList.add(mapData);

                oilCardHomeVp.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();
                pageChangeListener.onPageSelected(0);
            }
        });
    }

    /**
     * Unbinds the card at index num, whose number is held in oilCardNum, and then mirrors the
     * removal in oilCardList instead of reloading from the server.
     */
    private void deleteOilCard() {
        String oilCardUrl = C.unBind;
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("cardNo", oilCardNum);
        map.put("version", "6.0.9");
        MyHttpRequest.getDefault().postRequestCompat(this, oilCardUrl, map, true, new ObserverCallback<String>(){
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("isSuccess")) {
                    // Relies on num still being the index of the page that was selected when the
                    // dialog was opened.
                    oilCardList.remove(num);
                    // Restores the placeholder rule from getOilCardInfo: three real cards minus
                    // one leaves two real entries, so a placeholder is added; two cards plus a
                    // placeholder minus one leaves one card and the existing placeholder.
                    if(oilCardList.size()==2 && !TextUtils.isEmpty(oilCardList.get(oilCardList.size()-1).get("scardid"))){
                        Map<String, String> mapData = new HashMap<String, String>();
                        mapData.put("scardid", "");
                        oilCardList.add(mapData);
                    }
                    mPagerAdapter.notifyDataSetChanged();
                    // Selecting the previous page makes the pager fire onPageSelected; deleting
                    // page 0 calls it directly, so the summary shows the entry that moved into
                    // slot 0.
                    if(num>0){
                        oilCardHomeVp.setCurrentItem(num-1);
                    }else {
                        pageChangeListener.onPageSelected(0);
                    }
                    MyToast.t(OilCardHomeActivity.this, "删除成功");
                } else {
                    MyToast.t(OilCardHomeActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void onError(String errorInfo) {}
        });
    }

    /**
     * Full-window confirmation dialog; both buttons dismiss it, and only the confirm button goes
     * on to deleteOilCard.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(OilCardHomeActivity.this, R.style.AgreementDialog);
        View inflate = LayoutInflater.from(OilCardHomeActivity.this).inflate(R.layout.oilcard_dailog_delete, null);
        TextView oilcardDailogTvQuxiao = (TextView) inflate.findViewById(R.id.oilcard_dailog_tv_quxiao);
        final TextView oilcardDailogTvQueding = (TextView) inflate.findViewById(R.id.oilcard_dailog_tv_queding);
        dialog.setContentView(inflate);
        // 获取Dialog布局
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);// 设置对话框位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        oilcardDailogTvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        oilcardDailogTvQueding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog closes before the repeated-click check, so even a suppressed click
                // dismisses it.
                dialog.dismiss();
                if (C.antiShake.check(oilcardDailogTvQueding.getId())) {// 判断是否多次点击
                    return;
                }
                deleteOilCard();
            }
        });

    }

    @Override
    protected void onPause() {
        // Resetting num makes the reload in the next onStart open on the first card rather than
        // the last selected one.
        num = 0;
        super.onPause();
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt, R.id.oil_card_home_add_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                // oilCardNum is empty whenever the placeholder page is selected.
                if(TextUtils.isEmpty(oilCardNum)){
                    MyToast.t(this,"请先添加加油卡");
                }else {
                    showDialog();
                }
                break;
            case R.id.oil_card_home_add_card:
                // This button opens the C.onLineBanka page in WebCommonActivity, unlike the
                // placeholder page, which opens AddOilActivity.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10124");
                Intent intent = new Intent(this, WebCommonActivity.class);
                intent.putExtra("url", C.onLineBanka);
                startActivity(intent);
                break;
        }
    }
}
