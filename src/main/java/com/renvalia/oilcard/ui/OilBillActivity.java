/*
 * Shows a member's fuel cards as swipeable pages and, for the selected card, a monthly list of
 * fuel transactions that is fetched page by page. onStart loads the cards into oilCardList, which
 * backs the card ViewPager. Selecting a page decides from the card's cardType and area which lower
 * panel is shown; for cards whose area resolves to 河南 it calls getBackOilDataList. That request
 * gets a first-to-last-day range for yearInt/monthInt from initTimeString, fills subsidyList and
 * advances pg, and SubsidyAdapter renders subsidyList. The month picker changes yearInt/monthInt
 * through updateData, which resets pg to 1, and pull-up load-more requests further pages until pg
 * passes totalPage.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.ZoomOutPageTransformer;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OilBillActivity extends BaseActivity {
    @BindView(R.id.oil_subsidy_title)
    TextView oilSubsidyTitle;
    @BindView(R.id.oil_subsidy_back)
    LinearLayout oilSubsidyBack;
    @BindView(R.id.oil_subsidy_no_data)
    LinearLayout oilSubsidyNodata;
    @BindView(R.id.oil_subsidy_no_data_tv)
    TextView oilSubsidyNodataTv;
    @BindView(R.id.oil_subsidy_month)
    TextView oilSubsidyMonth;
    @BindView(R.id.oil_subsidy_wenhao)
    ImageView oilSubsidyWenhao;
    @BindView(R.id.oil_subsidy_lv)
    ListView oilSubsidyLv;
    @BindView(R.id.oil_subsidy_card_vp)
    ViewPager oilSubsidyCardVp;
    @BindView(R.id.oil_subsidy_fu_ll)
    LinearLayout oilSubsidyFuLl;
    @BindView(R.id.oil_subsidy_other_parts)
    LinearLayout oilSubsidyOtherParts;
    @BindView(R.id.oil_subsidy_zhu_data)
    LinearLayout oilSubsidyZhuDataLl;
    @BindView(R.id.oil_subsidy_add_card)
    TextView oilSubsidyAddCardTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    
    
    /**
     * Set to the current time once in initData; its year and zero-based month seed startYear,
     * startMonth and the now fields.
     */
    private Time time;
    /**
     * startYear and startMonth start at today's year and one-based month, and every initTimeString
     * call overwrites them with the normalised year and month it used.
     */
    private int startYear;
    private int startMonth;
    private PagerAdapter mPagerAdapter;
    /**
     * Card number sent as sinopeccard in the transaction query. It is set from the selected page's
     * scardid and stays empty until a card list has loaded.
     */
    private String oilCardNum = "";
    /**
     * Position of the selected card page in oilCardList. It is first taken from the "num" extra
     * (default 0) and then updated by onPageSelected. It can exceed the list size, which is why
     * updateData checks it against oilCardList.size().
     */
    private int index = 0;
    /**
     * Next page number to request. It is reset to 1 whenever the month or card changes; a
     * successful response clears subsidyList when it is 1 and then increments it.
     */
    private int pg = 1;
    /**
     * Page count from the latest successful response. It is 0 before any response, so load-more
     * with pg at 1 reports the last page until a first response arrives.
     */
    private int totalPage = 0;
    /**
     * Year and one-based month from the picker after updateData's wrap-around, taken before the
     * current-month clamp.
     */
    private int year;
    private int month;
    private String startDateStr = "";
    private String endDateStr = "";
    private int nowYear;
    private int nowMonth;
    /**
     * Today's year and month, refreshed on each picker selection and used as the upper bound for
     * the queried month.
     */
    private int nowDateYear;
    private int nowDateMonth;
    private SubsidyAdapter subsidyAdapter;
    /**
     * Transaction rows shown by SubsidyAdapter; each map holds the string fields copied from one
     * consumelist entry.
     */
    private List<Map<String, String>> subsidyList = new ArrayList<>();
    /**
     * One map per card page, plus entries with an empty scardid that render as add-card pages. It
     * backs PagerAdapters and is read by index in onPageSelected and updateData.
     */
    private List<Map<String, String>> oilCardList = new ArrayList<>();
    /**
     * Year and month that getBackOilDataList actually queries. Both start at today and are set by
     * updateData, clamped to the current month.
     */
    private int yearInt;
    private int monthInt;
    /**
     * True from a load-more request until its response is handled, so repeated load-more gestures
     * do not start overlapping requests for the same pg.
     */
    private boolean isloading = false;
    /**
     * Year-month picker opened from the month label; each selection is passed to updateData.
     */
    private TimePickerView pvTime;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oilcard_bill);
        initState();
        // Selects the card page to open with. It is applied when the card list arrives, either
        // through setCurrentItem or a direct onPageSelected(0) call.
        index = getIntent().getIntExtra("num", 0);
        // Views and adapters are set up here, before onStart's card request, because that
        // request's callback uses mPagerAdapter and the bound views.
        initView();
        initData();
        
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the card list each time the activity becomes visible, so a card added in
        // AddOilActivity appears on return. The response resets the pager and selects the page at
        // index.
        getOilCardInfo();
    }


    private void initView() {
        oilSubsidyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilSubsidyMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilSubsidyAddCardTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        Calendar calendar = Calendar.getInstance();
        // Years offered run from 40 years before the current year through the current year.
        pvTime.setRange(calendar.get(Calendar.YEAR)-40, calendar.get(Calendar.YEAR) );
        //控制时间范围
        pvTime.setTime(new Date());//设置选中时间
        pvTime.setCyclic(false);//不循环
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                updateData(date);
            }

        });


        subsidyAdapter = new SubsidyAdapter(this);
        oilSubsidyLv.setAdapter(subsidyAdapter);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches page pg while pg <= totalPage. With totalPage 3, pages 1 to 3
                // are fetched and pg ends at 4; a further gesture then shows the last-page toast
                // and only stops the spinner.
                if(!isloading){
                    if(pg <= totalPage){
                        isloading = true;
                        getBackOilDataList();
                    }else{
                        MyToast.t(OilBillActivity.this, "已经是最后一页了");
                        onRefreshComplete();
                    }
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {


            }
        });
        // Only load-more is used. Pull-to-refresh is switched off, which is why onRefresh is
        // empty.
        refresh_layout.setEnableRefresh(false);

        mPagerAdapter = new PagerAdapters();
        oilSubsidyCardVp.setAdapter(mPagerAdapter);

        oilSubsidyCardVp.setPageTransformer(true, new ZoomOutPageTransformer(0.92f));
        oilSubsidyCardVp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.driverfikls_pages));
        // Keeps up to three card pages on each side of the current one attached, so neighbouring
        // pages are not rebuilt while swiping.
        oilSubsidyCardVp.setOffscreenPageLimit(3);
        oilSubsidyCardVp.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * Ends both the refresh and the load-more state; with refresh disabled, this stops the
     * load-more indicator after each response.
     */
    private void onRefreshComplete() {
        refresh_layout.finishRefresh();
        refresh_layout.finishLoadMore();
    }


    /**
     * Seeds the month fields from the device clock. Time.month is zero-based, so one is added: May
     * reads as 4 and becomes 5. The label starts on that month, and yearInt/monthInt make it the
     * first month queried.
     */
    private void initData() {
        time = new Time();
        time.setToNow();
        startYear = time.year;
        startMonth = time.month+1;
        nowYear = startYear;
        nowMonth = startMonth;

        yearInt = nowYear;
        monthInt = nowMonth;

        oilSubsidyMonth.setText(nowMonth+"");

    }

    /**
     * Handles a picker selection. It derives the year and month from the chosen date, records the
     * month on the selected card, clamps the queried month to today, and then reloads or switches
     * panels for the selected card.
     */
    private void updateData(Date nowDate) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
        // Today's year and month are read through the same yyyy-MM format and split on '-', so
        // they compare directly with the picked values.
        String nowDateStr = sdf.format(new Date());// 当期日期
        String[] nowDateSp = nowDateStr.split("-");
        nowDateYear = Integer.parseInt(nowDateSp[0]);
        nowDateMonth = Integer.parseInt(nowDateSp[1]);

        String dateStr = sdf.format(nowDate);// 选中日期
        String[] dateSp = dateStr.split("-");

        year = Integer.parseInt(dateSp[0]);
        // The month picker answers with the month before the one shown, so one is added back here;
        // the 0 and 13 checks below wrap the result into the neighbouring year, e.g. a picked
        // January 2024 arrives as December 2023 and becomes January 2024 again.
        month = Integer.parseInt(dateSp[1])+1;
        if(month == 0){
            year = year - 1;
            month = 12;
        }
        if(month == 13){
            year = year + 1;
            month = 1;
        }
        oilSubsidyMonth.setText(month+"");
        // Skipped while oilCardList is still empty, which is the case when the picker is used before
        // getOilCardInfo has returned.
        if(index < oilCardList.size()){
            oilCardList.get(index).put("month", month+"");
        }

        // Only a later month in the current year is clamped. With today in May 2024, picking
        // August 2024 shows 5, queries May 2024 and shows the toast. The picker range set in
        // initView ends at the current year.
        if(year == nowDateYear && month > nowDateMonth){
            oilSubsidyMonth.setText(nowDateMonth+"");
            yearInt = nowDateYear;
            monthInt = nowDateMonth;
            MyToast.t(this, "不能超过当前日期");
        }else{
            yearInt = year;
            monthInt = month;
        }
        
        // A new month always starts again from the first page.
        pg = 1;
        if(index >= oilCardList.size()){
            return;
        }
        // When "3".endsWith(cardType) holds, as for cardType "3", only the panel for that type is
        // switched on and no request is made.
        if(!Tools.isNull(oilCardList.get(index).get("cardType"))){
            if("3".endsWith(oilCardList.get(index).get("cardType"))){
                oilSubsidyZhuDataLl.setVisibility(View.VISIBLE);
                oilSubsidyNodata.setVisibility(View.GONE);
                oilSubsidyOtherParts.setVisibility(View.GONE);
            }else{
                // Other cards reload transactions only when their area is 河南; cards from other
                // areas show the oilSubsidyOtherParts panel instead. A card with no cardType
                // reloads through the else branch below.
                if("河南".equals(oilCardList.get(index).get("area"))){
                    getBackOilDataList();
                }else{
                    oilSubsidyZhuDataLl.setVisibility(View.GONE);
                    oilSubsidyNodata.setVisibility(View.GONE);
                    oilSubsidyOtherParts.setVisibility(View.VISIBLE);
                }
            }
        }else{
            getBackOilDataList();
        }
    }

    /**
     * Requests page pg of the selected card's transactions for yearInt/monthInt. The range comes
     * from initTimeString with flag 0, so it covers the whole month, e.g. 2024-2-1 to 2024-2-29.
     * The local startDateStr and endDateStr hide the fields of the same name.
     */
    private void getBackOilDataList() {
    	HashMap<String, String> map = initTimeString(yearInt, monthInt, 0);
        String startDateStr = map.get("startDateStr");
        String endDateStr = map.get("endDateStr");

        // The query carries the member id stored under "cardid", the card number in oilCardNum,
        // the date range, a fixed mtype of 66 and the page number.
        String url = C.getBackOilData+ "cardid=" + MySharedData.sharedata_ReadString(this, "cardid")
                + "&sinopeccard=" + oilCardNum + "&startdate=" + startDateStr + "&enddate=" + endDateStr + "&mtype=66&pg="+pg;

        MyHttpRequest.getDefault().getRequestCompat(OilBillActivity.this, url, null, true, new ObserverCallback<String>() {
		    @Override
		    public void onSuccess(String o) throws Exception {
		    	JSONObject jsonObject1 = new JSONObject(o);
            	if(jsonObject1.getBoolean("isSuccess")){
                    // The first page replaces the earlier rows, so switching month or card does
                    // not mix lists; later pages append.
                    if(pg==1){
                        subsidyList.clear();
                    }
                    pg++;
                    // isloading is reset on a successful response and on onError; after a failed
                    // response it stays true and further load-more gestures are ignored.
                    isloading = false;
            		 JSONObject jsonObject = jsonObject1.getJSONObject("resultData");
                     JSONObject jSOnObj = jsonObject.getJSONObject("page");
                     // The totalPage from this response bounds the load-more check in initView.
                     totalPage = jSOnObj.getInt("totalPage");
                     JSONArray jsonArr = jsonObject.getJSONArray("consumelist");
                     for (int i = 0; i < jsonArr.length(); i++) {
                         JSONObject subsidy = jsonArr.getJSONObject(i);
                         Map<String, String> map = new HashMap<>();
                         map.put("dealTime", subsidy.getString("dealTime"));
                         map.put("dealPlace", subsidy.getString("dealPlace"));
                         map.put("dealMoney", subsidy.getString("dealMoney"));
                         map.put("oilType", subsidy.getString("oilType"));
                         map.put("oilCount", subsidy.getString("oilCount"));
                         map.put("oilPrice", subsidy.getString("oilPrice"));
                         map.put("oilPoint", subsidy.getString("oilPoint"));
                         map.put("oilRetStandard", subsidy.getString("oilRetStandard"));
                         map.put("type", subsidy.getString("type"));
                         subsidyList.add(map);
                     }
                     // The check is on subsidyList, not on this page, so the no-data view appears
                     // only when no rows have been collected for this month and card.
                     if(subsidyList.size()==0){
                    	if(oilSubsidyNodataTv == null){
                    		return;
                    	}
                         oilSubsidyNodataTv.setText("您还没有加油补贴");
                         oilSubsidyLv.setVisibility(View.GONE);
                         oilSubsidyOtherParts.setVisibility(View.GONE);
                         oilSubsidyZhuDataLl.setVisibility(View.GONE);
                         oilSubsidyNodata.setVisibility(View.VISIBLE);
                         oilSubsidyNodataTv.setVisibility(View.VISIBLE);
                         oilSubsidyAddCardTv.setVisibility(View.GONE);
                     }else{
                         oilSubsidyNodata.setVisibility(View.GONE);
                         oilSubsidyLv.setVisibility(View.VISIBLE);
                     }
                     // The adapter reads subsidyList directly, so notifying it is enough to redraw
                     // the rows.
                     subsidyAdapter.notifyDataSetChanged();
                     if(oilSubsidyLv != null){
                         onRefreshComplete();
                     }
            	}else{
            		// Shows the server message and ends the load-more state; pg and subsidyList
            		// keep their values.
            		MyToast.show(jsonObject1.getString("message"));
            		if(oilSubsidyLv != null){
	                    onRefreshComplete();
	                }
            	}
            	
		    }
            @Override
            public void onError(String commonException) {
                // A transport error clears the loading flag, so the next load-more gesture retries
                // the same pg.
                isloading = false;
                if(oilSubsidyLv != null){
                    onRefreshComplete();
                }
            }
        });
    }

    /**
     * Loads every card for the member stored under "cardid", rebuilds oilCardList from oillist,
     * pads it with an add-card entry, resets the pager and selects the page at index.
     */
    private void getOilCardInfo() {
        String url = C.getAllOilCardInfo + "memberId="+MySharedData.sharedata_ReadString(this, "cardid");


        MyHttpRequest.getDefault().getRequestCompat(OilBillActivity.this, url, null, false, new ObserverCallback<String>() {
		    @Override
		    public void onSuccess(String o) throws Exception {
		    	JSONObject jsonObject1 = new JSONObject(o);
            	if(jsonObject1.getBoolean("isSuccess")){
                    // The list is cleared only on success, so it is rebuilt from the response on
                    // each onStart.
                    oilCardList.clear();
            		JSONObject jsonObject = jsonObject1.getJSONObject("resultData");
                    JSONArray jsonArr1 = jsonObject.getJSONArray("oillist");

                    for (int i = 0; i < jsonArr1.length(); i++) {
                        JSONObject oilCard = jsonArr1.getJSONObject(i);
                        Map<String, String> map = new HashMap();
                        map.put("scardid", oilCard.getString("scardid"));
                        // area is derived from characters 4 to 7 of scardid: "1141" gives 河南 and
                        // "1111" gives 北京. Numbers shorter than 9 characters get an empty area.
                        // Other codes leave area unset, so it reads as null, and no transactions
                        // are fetched when that card's page is selected.
                        if (TextUtils.isEmpty(oilCard.getString("scardid"))) {
                            map.put("area", "");
                        }else {
                            if (oilCard.getString("scardid").length() < 9) {
                                map.put("area", "");
                            }else if (TextUtils.equals(oilCard.getString("scardid").substring(4, 8), "1141")) {
                                map.put("area", "河南");
                             }else if(TextUtils.equals(oilCard.getString("scardid").substring(4, 8), "1111")){
                                map.put("area", "北京");
                            }
                        }
                        map.put("owner", oilCard.getString("owner"));
                        map.put("totle", oilCard.getString("totle"));
                        map.put("monthTotle", oilCard.getString("monthTotle"));
                        map.put("dealTime", oilCard.getString("dealTime"));
                        map.put("dealMoney", oilCard.getString("dealMoney"));
                        map.put("oilCount", oilCard.getString("oilCount"));
                        map.put("cardType", oilCard.getString("cardType"));
                        // month, month_money and year_money are fixed values here, not read from
                        // the response; updateData later overwrites month with the picked month.
                        map.put("month", "4");
                        map.put("month_money", "20");
                        map.put("year_money", "100");
                        oilCardList.add(map);
                    }
                    // With at most two cards, an entry with an empty scardid is appended so the
                    // pager ends with an add-card page. No cards gives one entry, two cards give
                    // three pages, and three or more cards get no extra page.
                    if(oilCardList.size() <= 2){
                        Map<String, String> map = new HashMap();
                        map.put("scardid", "");
                        oilCardList.add(map);
                    }
                    // A single entry at this point can only be the appended empty one. The member
                    // then has no cards, and the list area shows the no-card message and the
                    // add-card button.
                    if (oilCardList.size() == 1) {
                       if(oilSubsidyNodataTv != null){
                           oilSubsidyNodataTv.setText("您还没有绑定加油卡");
                       }
                        oilSubsidyNodata.setVisibility(View.VISIBLE);
                        oilSubsidyAddCardTv.setVisibility(View.VISIBLE);
                        oilSubsidyLv.setVisibility(View.GONE);
                    }else {
                        // The card at index becomes the queried card before any page selection
                        // runs.
                        oilCardNum = oilCardList.get(index).get("scardid");
                        oilSubsidyNodata.setVisibility(View.GONE);
                        oilSubsidyLv.setVisibility(View.VISIBLE);
                    }
                    // Setting the adapter again, together with POSITION_NONE in getItemPosition,
                    // makes the pager rebuild every page from the new list.
                    oilSubsidyCardVp.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    // After setAdapter the pager already shows page 0, so setCurrentItem(0) would
                    // not report a selection. The listener is called directly so the panels and
                    // the first request still happen. Other indexes go through setCurrentItem,
                    // which triggers onPageSelected.
                    if(index == 0 ){
                        pageChangeListener.onPageSelected(0);
                    }else{
                        oilSubsidyCardVp.setCurrentItem(index);
                    }
            	}else{
            		// On failure the list is not cleared; an empty entry is appended so that at
            		// least an add-card page is shown.
            		Map<String, String> map = new HashMap();
                    map.put("scardid", "");
                    oilCardList.add(map);
                    oilSubsidyCardVp.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
            	}
            	
		    }
            @Override
            public void onError(String commonException) {
            	// A transport error gets the same fallback of an appended empty entry and a pager
            	// reset.
            	Map<String, String> map = new HashMap();
                map.put("scardid", "");
                oilCardList.add(map);
                oilSubsidyCardVp.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the first and last day of a month as unpadded yyyy-M-d strings. Flag 1 moves one
     * month back and flag 2 one month forward, with 0 and 13 wrapping into the neighbouring year:
     * (2024, 1, 1) gives 2023-12-1 to 2023-12-31. Besides returning the strings in the map, it
     * overwrites the startYear, startMonth, startDateStr and endDateStr fields.
     */
    private HashMap<String, String> initTimeString(int startYear1, int startMonth1, int startDateFlag) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        int startYearRel = startYear1;
        int startMonthRel = 0;
        if(startDateFlag == 1){
        	startMonth1 = startMonth1 - 1;
        }else if(startDateFlag == 2){
        	startMonth1 = startMonth1 + 1;
        }
        if(startMonth1 == 0){
        	startYearRel = startYearRel - 1;
        	startMonth1 = 12;
        }
        if(startMonth1 == 13){
        	startYearRel = startYearRel + 1;
        	startMonth1 = 1;
        }
        startYear = startYearRel;
        startMonthRel = startMonth1;
        startMonth = startMonth1;
        startDateStr = "" + startYearRel + "-" + startMonthRel + "-1";
        endDateStr = "" + startYearRel + "-" + startMonthRel;
        // Sets the number of days in each month. February uses the Gregorian leap rule, so 2024
        // and 2000 give 29 while 2023 and 1900 give 28. A month outside 1 to 12 leaves endDateStr
        // without a day.
        switch (startMonthRel) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                endDateStr += "-31";
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                endDateStr += "-30";
                break;
            case 2:
                if ((startYearRel % 4 == 0 && startYearRel % 100 != 0) || startYearRel % 400 == 0) {
                    endDateStr += "-29";
                } else {
                    endDateStr += "-28";
                }
                break;

            default:
                break;
        }


        hashMap.put("startDateStr", startDateStr);
        hashMap.put("endDateStr", endDateStr);
        return hashMap;
    }


    /**
     * Shows the info dialog for the question-mark icon, stretched to the full window. The confirm
     * button, a tap on the content view or a touch outside closes it.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.oilcard_dailog_butie, null);
        TextView oilcardDailogTitle = (TextView) view.findViewById(R.id.oilcard_dailog_butie_title);
        TextView oilcardDailogSure = (TextView) view.findViewById(R.id.oilcard_dailog_butie_sure);
        oilcardDailogTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilcardDailogSure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        oilcardDailogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Renders subsidyList rows, reusing recycled views through a ViewHolder stored as each view's
     * tag.
     */
    class SubsidyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public SubsidyAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return subsidyList.size();
        }

        @Override
        public Object getItem(int position) {
            return subsidyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are inflated only for a new row; recycled rows reuse their holder, so every
            // field below is set again on each bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.oil_subsidy_item, null);
                viewHolder = new ViewHolder();
                viewHolder.oilSubsidyItemData = (TextView) convertView.findViewById(R.id.oil_subsidy_item_data);
                viewHolder.oilSubsidyItemSubsidy = (TextView) convertView.findViewById(R.id.oil_subsidy_item_subsidy);
                viewHolder.oilSubsidyItemAddress = (TextView) convertView.findViewById(R.id.oil_subsidy_item_address);
                viewHolder.oilSubsidyItemTime = (TextView) convertView.findViewById(R.id.oil_subsidy_item_time);
                viewHolder.oilSubsidyItemOil = (TextView) convertView.findViewById(R.id.oil_subsidy_item_oil);
                viewHolder.oilSubsidyItemMoney = (TextView) convertView.findViewById(R.id.oil_subsidy_item_money);
                viewHolder.oilSubsidyItemOilLl = (LinearLayout) convertView.findViewById(R.id.oil_subsidy_item_oil_ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.oilSubsidyItemData.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.oilSubsidyItemSubsidy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.oilSubsidyItemTime.setText(subsidyList.get(position).get("dealTime"));
            // Rows without dealPlace are shown as withdrawal rows with only the amount and time.
            // Both branches set the visibility of the address and fuel parts, because a recycled
            // row may come from the other kind.
            if(TextUtils.isEmpty(subsidyList.get(position).get("dealPlace"))){
                viewHolder.oilSubsidyItemData.setText("加油金提现");
                viewHolder.oilSubsidyItemSubsidy.setText("¥" + subsidyList.get(position).get("dealMoney"));
                viewHolder.oilSubsidyItemAddress.setVisibility(View.GONE);
                viewHolder.oilSubsidyItemOilLl.setVisibility(View.GONE);
                
            }else{
                viewHolder.oilSubsidyItemAddress.setVisibility(View.VISIBLE);
                viewHolder.oilSubsidyItemOilLl.setVisibility(View.VISIBLE);
                viewHolder.oilSubsidyItemAddress.setText(subsidyList.get(position).get("dealPlace"));
                // The part of oilType before 号 is followed by # and the unit price: oilType
                // "92号汽油" with oilPrice "7.5" gives "92#  ¥7.5/L".
                viewHolder.oilSubsidyItemData.setText(subsidyList.get(position).get("oilType").split("号")[0] + "#  ¥" + subsidyList.get(position).get("oilPrice") + "/L");
                // The large amount is oilPoint, while the consumption line shows dealMoney; all
                // three values pass through ClearMoreZeroUtil.subZeroAndDot.
                viewHolder.oilSubsidyItemSubsidy.setText("¥"+ ClearMoreZeroUtil.subZeroAndDot(subsidyList.get(position).get("oilPoint")));
                viewHolder.oilSubsidyItemOil.setText("油量：" + ClearMoreZeroUtil.subZeroAndDot(subsidyList.get(position).get("oilCount"))+"L");
                viewHolder.oilSubsidyItemMoney.setText("消费：¥"+ ClearMoreZeroUtil.subZeroAndDot(subsidyList.get(position).get("dealMoney")));
            }
            return convertView;
        }

        class ViewHolder {
            public TextView oilSubsidyItemData;
            public TextView oilSubsidyItemSubsidy;
            public TextView oilSubsidyItemAddress;
            public TextView oilSubsidyItemTime;
            public TextView oilSubsidyItemOil;
            public TextView oilSubsidyItemMoney;
            public LinearLayout oilSubsidyItemOilLl;
        }
    }


    /**
     * Card pages built from oilCardList. Entries with an empty scardid render the no-card layout,
     * which opens AddOilActivity.
     */
    class PagerAdapters extends PagerAdapter {

        @Override
        public int getCount() {
            return oilCardList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
         * the pages match the current oilCardList.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View ItemView = (View) object;
            container.removeView(ItemView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View CardItem = View.inflate(OilBillActivity.this, R.layout.oil_subsidy_card_item, null);
            LinearLayout oilSubsidyOilcardItemLl = (LinearLayout) CardItem.findViewById(R.id.oil_subsidy_oilcard_item_ll);
            RelativeLayout oilSubsidyOilcardHavedata = (RelativeLayout) CardItem.findViewById(R.id.oil_subsidy_oilcard_havedata);
            TextView oilSubsidyOilcardNum = (TextView) CardItem.findViewById(R.id.oil_subsidy_oilcard_num);
            TextView oilSubsidyOilcardCity = (TextView) CardItem.findViewById(R.id.oil_subsidy_oilcard_city);
            TextView oilSubsidyOilcardName = (TextView) CardItem.findViewById(R.id.oil_subsidy_oilcard_name);
            LinearLayout oilSubsidyOilcardNodata = (LinearLayout) CardItem.findViewById(R.id.oil_subsidy_oilcard_nodata);
            View oilBillTopRight = CardItem.findViewById(R.id.oil_bill_top_right);

            // An empty scardid marks an add-card entry appended in getOilCardInfo.
            if (TextUtils.isEmpty(oilCardList.get(position).get("scardid"))) {
                oilSubsidyOilcardHavedata.setVisibility(View.GONE);
                oilSubsidyOilcardNodata.setVisibility(View.VISIBLE);
            }else {
                oilSubsidyOilcardHavedata.setVisibility(View.VISIBLE);
                oilSubsidyOilcardNodata.setVisibility(View.GONE);
                oilSubsidyOilcardCity.setText(oilCardList.get(position).get("area"));
                oilSubsidyOilcardNum.setText(Tools.bankCardChange(oilCardList.get(position).get("scardid")));
                oilSubsidyOilcardName.setText("持卡人：" + oilCardList.get(position).get("owner"));
                // The background follows cardType: "3" and "4" each have their own drawable, and
                // any other value gets the default one.
                if("3".equals(oilCardList.get(position).get("cardType"))){
                    oilSubsidyOilcardItemLl.setBackgroundResource(R.drawable.oil_home_zhuka_bg);
                }else if("4".equals(oilCardList.get(position).get("cardType"))){
                    oilSubsidyOilcardItemLl.setBackgroundResource(R.drawable.oil_home_fuka_bg);
                }else{
                    oilSubsidyOilcardItemLl.setBackgroundResource(R.drawable.oil_home_bg);
                }
            }

            // The no-card area records a statistics event and opens AddOilActivity with a source
            // extra; the top-right view of every page calls NavigationUtil.updateOilCard.
            oilSubsidyOilcardNodata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10122");
                	Intent intent = new Intent(OilBillActivity.this,AddOilActivity.class);
            		intent.putExtra(AddOilActivity.SOURCE, "返油账单页面");
            		startActivity(intent);
                }
            });
            oilBillTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	NavigationUtil.updateOilCard(mContext);
                }
            });
            // The page view is both added to the container and returned as the key object, which
            // isViewFromObject relies on.
            container.addView(CardItem);

            return CardItem;
        }
    }


    /**
     * Updates index and switches the lower panels for the selected card; getOilCardInfo also
     * invokes it directly for page 0.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            index = position;
            // oilSubsidyFuLl is hidden first and shown again only for a 河南 card.
            oilSubsidyFuLl.setVisibility(View.GONE);
			if (TextUtils.isEmpty(oilCardList.get(position).get("scardid"))) {
				// An empty entry at position 0 means the member has no cards, so only that case
				// shows the no-data view and the add-card button. A trailing add-card page hides
				// the no-data view.
				if(position == 0){
					oilSubsidyNodata.setVisibility(View.VISIBLE);
					oilSubsidyAddCardTv.setVisibility(View.VISIBLE);
				}else{
					oilSubsidyNodata.setVisibility(View.GONE);
				}
	            oilSubsidyLv.setVisibility(View.GONE);
			} else {
				if ("3".endsWith(oilCardList.get(position).get("cardType"))) {
					oilSubsidyNodata.setVisibility(View.GONE);
					oilSubsidyLv.setVisibility(View.GONE);
					oilSubsidyOtherParts.setVisibility(View.GONE);
					oilSubsidyZhuDataLl.setVisibility(View.VISIBLE);
				} else if ("河南".equals(oilCardList.get(index).get("area"))) {
					oilSubsidyFuLl.setVisibility(View.VISIBLE);
					oilSubsidyZhuDataLl.setVisibility(View.GONE);
					oilSubsidyOtherParts.setVisibility(View.GONE);
					oilCardNum = oilCardList.get(position).get("scardid");
                    pg = 1;
                    getBackOilDataList();
                    
				} else {
					// Cards from other areas show the oilSubsidyOtherParts panel and no
					// transaction list.
					oilSubsidyZhuDataLl.setVisibility(View.GONE);
					oilSubsidyNodata.setVisibility(View.GONE);
					oilSubsidyOtherParts.setVisibility(View.VISIBLE);
					oilSubsidyLv.setVisibility(View.GONE);
				}
				
			}
        }
    };


	/**
	 * Routes taps on the bound header and panel views. The month label opens the picker created in
	 * initView. The add-card button records a statistics event, then opens WebCommonActivity with
	 * C.onLineBanka as its url.
	 */
	@OnClick({R.id.oil_subsidy_wenhao, R.id.oil_subsidy_back, R.id.oil_subsidy_month,R.id.oil_subsidy_add_card,R.id.oil_subsidy_fu_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oil_subsidy_wenhao:
                showDialog();
                break;
            case R.id.oil_subsidy_back:
                finish();
                break;
            case R.id.oil_subsidy_month:
                pvTime.show();
                break;

            case R.id.oil_subsidy_fu_update:
                NavigationUtil.updateOilCard(mContext);
                break;

            case R.id.oil_subsidy_add_card:
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10124");
                Intent intent = new Intent(OilBillActivity.this, WebCommonActivity.class);
                intent.putExtra("url", C.onLineBanka);
                startActivity(intent);
                break;
        }
    }
}
