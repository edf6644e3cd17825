/*
 * Shows one membership card's package items and its consumption history, and offers a QR code to
 * use the card in a store. onCreate binds the views, then reads the card's details from the Intent
 * extras that pick the card face and colours, and onStart loads the package list each time the
 * screen becomes visible. Two tab rows switch between two pull-to-refresh lists; each list is a
 * field that an inner adapter reads directly, and each fetch method only appends rows, so every
 * caller clears the list first. The consumption list is paged through the page and totalPage
 * fields.
 */
package com.renvalia.center.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.DES;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.shop.ui.WebCommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card identity and display state arrive only through Intent extras read once in initData; the two
 * lists are filled from network responses and shared with the inner adapters.
 */
public class TaoCanTypeActivity extends BaseActivity {

    private LinearLayout ll_back;
    private TextView tv_title;


    private RelativeLayout rl_card_bg;
    private TextView tv_hykh;
    private TextView tv_yxqz;
    private TextView tv_taoCanInfo;
    private TextView tv_consumRecord;
    private View view_taoCanInfo;
    private View view_consumRecord;
    private RelativeLayout rl_taoCanInfo;
    private RelativeLayout rl_consumRecord;
    private PullToRefreshListView ptrlv_taocan;
    private PullToRefreshListView ptrlv_consum;
    private TaoCanInfoAdapter taoCanAdapter;
    private ConsumRecordAdapter consumAdapter;
    private List<Map<String, String>> taoCanInfoList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> consumRecordList = new ArrayList<Map<String, String>>();

    /**
     * Identifies the card in both request URLs and in the package-item page URL; stays empty until
     * initData runs.
     */
    private String bindId = "";
    /**
     * Zero-based index of the last consumption-record page requested; reset to 0 on tab switch and
     * on pull-down.
     */
    private int page = 0;//当前页
    /**
     * Page count from the last consumption response; -1 means none has arrived yet, and page + 1
     * never equals -1, so pull-up always fetches.
     */
    private int totalPage = -1;//共几页
    /**
     * Ticket code shown in the QR dialog, grouped in threes, and passed on to the package-item web
     * page.
     */
    private String consumeCode = "";
    private String storeId = "";
    private String cardbagLevel = "";
    /**
     * "1" marks an active card; any other value, null included, gives the inactive look and hides
     * the use button.
     */
    private String isActivate = "";

    private LinearLayout ll_noData;
    private String cardCode = "";
    private String validDate = "";
    /**
     * Reused for both lists: it holds the consumption list's header proxy by the end of initView.
     */
    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;
    private ImageView iv_shape;
    private LinearLayout ll_goUse;
    /**
     * Condensed font loaded from assets in initView and applied only to the ticket code text in
     * the QR dialog.
     */
    private Typeface type;
    private LoadingDialog dialog;
    private int QR_HEIGHT = 0;//二维码高
    private int QR_WIDTH = 0;//二维码宽

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_can_type);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initState();
        initView();
        // No data is fetched here; the first package load happens in onStart, which runs after
        // bindId has been set.
        initData();
    }

    private void initData() {
        // All extras below are read as strings; a missing extra leaves the field null, not the
        // empty default.
        bindId = getIntent().getStringExtra("bindId");
        KLog.w("bindId---" + bindId);
        consumeCode = getIntent().getStringExtra("consumeCode");
        storeId = getIntent().getStringExtra("storeId");
        cardbagLevel = getIntent().getStringExtra("cardbagLevel");
        isActivate = getIntent().getStringExtra("isActivate");
        cardCode = getIntent().getStringExtra("cardCode");
        validDate = getIntent().getStringExtra("validDate");
        tv_hykh.setText("会员卡号: " + cardCode);
        String s_validDate = "";
        if (!TextUtils.isEmpty(validDate)) {
            // Keeps only the text before the first space, so a value with a date part and a time
            // part shows just the date part.
            s_validDate = validDate.split(" ")[0];
        }
        tv_yxqz.setText("有效期至: " + s_validDate);
        //根据返回的isActivate值为1时，卡为激活状态；为0时，卡为未激活状态
        if ("1".equals(isActivate)) {
            if (cardbagLevel.equals("1")) {
                //蜜柚卡
                rl_card_bg.setBackgroundResource(R.drawable.miyou_654);
            } else if (cardbagLevel.equals("2")) {
                //纸柚卡
                rl_card_bg.setBackgroundResource(R.drawable.zhiyou_654);
            } else if (cardbagLevel.equals("3")) {
                //金栏卡
                rl_card_bg.setBackgroundResource(R.drawable.jinlan_654);
            }
            tv_hykh.setTextColor(Color.parseColor("#096135"));
            tv_yxqz.setTextColor(Color.parseColor("#096135"));
            ll_goUse.setVisibility(View.VISIBLE);
            iv_shape.setVisibility(View.VISIBLE);
        } else {
            if (cardbagLevel.equals("1")) {
                //蜜柚卡
                rl_card_bg.setBackgroundResource(R.drawable.miyou_grey_654);
            } else if (cardbagLevel.equals("2")) {
                //纸柚卡
                rl_card_bg.setBackgroundResource(R.drawable.zhiyou_grey_654);
            } else if (cardbagLevel.equals("3")) {
                //金栏卡
                rl_card_bg.setBackgroundResource(R.drawable.jinlan_grey_654);
            }
            tv_hykh.setTextColor(Color.parseColor("#5C5C5C"));
            tv_yxqz.setTextColor(Color.parseColor("#5C5C5C"));
            ll_goUse.setVisibility(View.GONE);
            iv_shape.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view and wires the tab, list, refresh and use-button listeners; it fetches
     * nothing itself.
     */
    private void initView() {
        type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        dialog = new LoadingDialog(this);
        ll_back = (LinearLayout) findViewById(R.id.tao_can_type_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tao_can_type_tv_title);
        rl_card_bg = (RelativeLayout) findViewById(R.id.tao_can_type_rl_card_bg);
        tv_hykh = (TextView) findViewById(R.id.tao_can_type_tv_hykh);
        tv_yxqz = (TextView) findViewById(R.id.tao_can_type_tv_yxqz);
        tv_taoCanInfo = (TextView) findViewById(R.id.tao_can_type_tv_taoCanInfo);
        tv_consumRecord = (TextView) findViewById(R.id.tao_can_type_tv_consumRecord);
        view_taoCanInfo = findViewById(R.id.tao_can_type_view_taoCanInfo);
        view_consumRecord = findViewById(R.id.tao_can_type_view_consumRecord);

        //套餐详情点击事件
        rl_taoCanInfo = (RelativeLayout) findViewById(R.id.tao_can_type_rl_taoCanInfo);
        // Selecting the package tab clears the highlight on both tabs, marks this one, shows its
        // list and reloads it from scratch.
        rl_taoCanInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change();
                tv_taoCanInfo.setTextColor(Color.parseColor("#27C084"));
                tv_taoCanInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_taoCanInfo.setVisibility(View.VISIBLE);
                ptrlv_taocan.setVisibility(View.VISIBLE);
                ptrlv_consum.setVisibility(View.GONE);
                // The use button is shown again only for active cards, matching what initData
                // decided.
                if ("1".equals(isActivate)) {
                    ll_goUse.setVisibility(View.VISIBLE);
                    iv_shape.setVisibility(View.VISIBLE);
                } else {
                    ll_goUse.setVisibility(View.GONE);
                    iv_shape.setVisibility(View.GONE);
                }
                // Cleared before the fetch because getTaoCanInfoData appends to the list.
                taoCanInfoList.clear();
                getTaoCanInfoData();
            }
        });
        //消费记录点击事件
        rl_consumRecord = (RelativeLayout) findViewById(R.id.tao_can_type_rl_consumRecord);
        // Selecting the record tab hides the use button and restarts paging from page 0 with an
        // unknown page count.
        rl_consumRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change();
                tv_consumRecord.setTextColor(Color.parseColor("#27C084"));
                tv_consumRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_consumRecord.setVisibility(View.VISIBLE);
                ptrlv_taocan.setVisibility(View.GONE);
                ptrlv_consum.setVisibility(View.VISIBLE);
                ll_goUse.setVisibility(View.GONE);
                iv_shape.setVisibility(View.GONE);
                consumRecordList.clear();
                page = 0;
                totalPage = -1;
                getConsumRecordData();
            }
        });
        ptrlv_taocan = (PullToRefreshListView) findViewById(R.id.tao_can_type_prlistview);
        taoCanAdapter = new TaoCanInfoAdapter(this);
        ptrlv_taocan.setAdapter(taoCanAdapter);
        ptrlv_taocan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list's first data row arrives as position 1, because the pull-to-refresh
                // header sits at position 0, so i - 1 gives the index in taoCanInfoList.
                String itemId = taoCanInfoList.get(i - 1).get("itemId");
                // Builds the item page URL by appending query parameters to the base address; the
                // values are not encoded, so they are sent as they stand.
                String url = C.childTanCanInfo
                        + "bindId=" + bindId
                        + "&itemId=" + itemId
                        + "&isActivate=" + isActivate
                        + "&validDate=" + validDate;
                Intent intent = new Intent(TaoCanTypeActivity.this, WebCommonActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("storeId", storeId);
                intent.putExtra("consumeCode", consumeCode);
                startActivity(intent);
            }
        });
        ptrlv_taocan.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                taoCanInfoList.clear();
                getTaoCanInfoData();
            }
        });
        // Only the pull-down header of the package list gets the custom animation; this list uses
        // the single-direction refresh listener.
        headerLayout = ptrlv_taocan.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        ptrlv_consum = (PullToRefreshListView) findViewById(R.id.consum_record_type_prlistview);
        consumAdapter = new ConsumRecordAdapter(this);
        ptrlv_consum.setAdapter(consumAdapter);
        // The record list takes both gestures: pull-down reloads page 0, and pull-up loads the
        // next page and appends it.
        ptrlv_consum.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                consumRecordList.clear();
                // totalPage is kept here, so after a reload the last-page check still uses the
                // count from the previous response until the new one arrives.
                page = 0;
                getConsumRecordData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With pageTotal 3, pull-ups load page 1 and then page 2; at page 2, 2 + 1 == 3,
                // so the user is told it is the last page instead.
                if (page + 1 != totalPage) {
                    page++;
                    getConsumRecordData();
                } else {
                    MyToast.t(TaoCanTypeActivity.this, "已经是最后一页了");
                    // The refresh is ended after a short delay rather than at once, which gives
                    // the pull-up animation a chance to run before it is closed.
                    ptrlv_consum.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrlv_consum.onRefreshComplete();
                        }
                    }, 200);
                }
            }
        });
        // BOTH enables the pull-up footer as well, so the footer proxy below gets the same
        // animation as the header.
        ptrlv_consum.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout = ptrlv_consum.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        footLayout = ptrlv_consum.getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        ll_noData = (LinearLayout) findViewById(R.id.tao_can_type_ll_noData);
        iv_shape = (ImageView) findViewById(R.id.tao_can_type_iv_shape);

        ll_goUse = (LinearLayout) findViewById(R.id.tao_can_type_ll_goUse);
        ll_goUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (taoCanInfoList != null) {
            // Cleared first so the refetched rows replace the old ones instead of being appended
            // to them.
            taoCanInfoList.clear();
        }
        getTaoCanInfoData();
    }

    /**
     * 获得套餐详情数据
     */
    private void getTaoCanInfoData() {
        // Requests the package items for this card; the response's resultData must be an array of
        // objects with itemId, itemName, total and useableNumber.
        String url = C.taoCanInfo + bindId;
        try {
            // The loading dialog is shown before the request and is dismissed on every outcome:
            // success, parse error, an unsuccessful flag or failure.
            dialog.show();
            MyHttpUtils.getInstance().get(this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        // When isSuccess is false nothing is parsed and the views stay as they
                        // were; only the finally block runs.
                        if (isSuccess) {
                            JSONArray result_array = jsonObject.getJSONArray("resultData");
                            for (int i = 0; i < result_array.length(); i++) {
                                JSONObject result_object = result_array.getJSONObject(i);
                                Map<String, String> taoCanMap = new HashMap<String, String>();
                                // getString throws JSONException on a missing key, which ends the
                                // loop; rows already added stay in the list but the adapter is not
                                // notified.
                                taoCanMap.put("itemId", result_object.getString("itemId"));
                                taoCanMap.put("itemName", result_object.getString("itemName"));
                                taoCanMap.put("total", result_object.getString("total"));
                                taoCanMap.put("useableNumber", result_object.getString("useableNumber"));
                                taoCanInfoList.add(taoCanMap);
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // An empty result hides both lists and shows the no-data view;
                            // otherwise the package list is shown and redrawn.
                            if (taoCanInfoList.size() > 0) {
                                ptrlv_taocan.setVisibility(View.VISIBLE);
                                ptrlv_consum.setVisibility(View.GONE);
                                ll_noData.setVisibility(View.GONE);
                                taoCanAdapter.notifyDataSetChanged();
                            } else {
                                ptrlv_taocan.setVisibility(View.GONE);
                                ptrlv_consum.setVisibility(View.GONE);
                                ll_noData.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Always ends the pull-down animation, whether or not the request was
                        // started by a pull.
                        ptrlv_taocan.onRefreshComplete();
                    }
                }

                @Override
                public void onFail(String result) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ptrlv_taocan.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得消费记录数据
     */
    private void getConsumRecordData() {
        // Requests one page of records; page is the zero-based index maintained by the tab and
        // pull-up handlers.
        String url = C.consumRecord
                + "bindId=" + bindId
                + "&page=" + page;
        try {
            dialog.show();
            MyHttpUtils.getInstance().get(this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            JSONObject result_object = jsonObject.getJSONObject("resultData");
                            // Stored for the next pull-up check; the count comes from the server
                            // and is not validated.
                            totalPage = result_object.getInt("pageTotal");
                            JSONArray content_array = result_object.getJSONArray("content");
                            // Rows are appended, so successive pull-ups build up every loaded page
                            // in one list.
                            for (int i = 0; i < content_array.length(); i++) {
                                JSONObject content_object = content_array.getJSONObject(i);
                                Map<String, String> consumMap = new HashMap<String, String>();
                                consumMap.put("logTime", content_object.getString("logTime"));
                                consumMap.put("storeId", content_object.getString("storeId"));
                                consumMap.put("storeName", content_object.getString("storeName"));
                                consumMap.put("logCardbagItemnum", content_object.getString("logCardbagItemnum"));
                                consumMap.put("logCardbagItemid", content_object.getString("logCardbagItemid"));
                                consumMap.put("logCardbagItemname", content_object.getString("logCardbagItemname"));
                                consumRecordList.add(consumMap);
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Showing the record list here also hides the package list, so this
                            // response decides which list is visible.
                            if (consumRecordList.size() > 0) {
                                ptrlv_taocan.setVisibility(View.GONE);
                                ptrlv_consum.setVisibility(View.VISIBLE);
                                ll_noData.setVisibility(View.GONE);
                                consumAdapter.notifyDataSetChanged();
                            } else {
                                ptrlv_taocan.setVisibility(View.GONE);
                                ptrlv_consum.setVisibility(View.GONE);
                                ll_noData.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ptrlv_consum.onRefreshComplete();
                    }
                }

                @Override
                public void onFail(String result) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ptrlv_consum.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both tab titles to the unselected colour and normal weight and hides both indicators;
     * the click handlers then highlight the chosen tab.
     */
    private void change() {
        tv_taoCanInfo.setTextColor(Color.parseColor("#666666"));
        view_taoCanInfo.setVisibility(View.GONE);
        tv_consumRecord.setTextColor(Color.parseColor("#666666"));
        view_consumRecord.setVisibility(View.GONE);
        tv_taoCanInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_consumRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 自定义适配器--套餐详情
     */
    class TaoCanInfoAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public TaoCanInfoAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return taoCanInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return taoCanInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.card_type_tao_can_info_list_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_taoCanInfo_item = (TextView) view.findViewById(R.id.card_type_tao_can_info_list_item_tv_item);
                mViewHolder.tv_taoCanInfo_count = (TextView) view.findViewById(R.id.card_type_tao_can_info_list_item_tv_count);
                mViewHolder.iv_line = (ImageView) view.findViewById(R.id.card_type_tao_can_info_list_item_iv_line);
                mViewHolder.rl_shape = (RelativeLayout) view.findViewById(R.id.card_type_tao_can_info_list_item_rl_shape);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            // Only the last row hides its divider and shows the closing shape; every other row
            // shows the divider.
            if (i == taoCanInfoList.size() - 1) {
                mViewHolder.iv_line.setVisibility(View.GONE);
                mViewHolder.rl_shape.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.iv_line.setVisibility(View.VISIBLE);
                mViewHolder.rl_shape.setVisibility(View.GONE);
            }
            mViewHolder.tv_taoCanInfo_item.setText(taoCanInfoList.get(i).get("itemName"));
            String total = taoCanInfoList.get(i).get("total");
            String useableNumber = taoCanInfoList.get(i).get("useableNumber");
            // total为999表示次数不限
            String showCount = ("999".equals(total) ? "不限" : useableNumber);
            mViewHolder.tv_taoCanInfo_count.setText(showCount + "次");
            //1为激活状态，其他为未激活
            if ("1".equals(isActivate)) {
                mViewHolder.tv_taoCanInfo_count.setTextColor(Color.parseColor("#27C084"));
            } else {
                mViewHolder.tv_taoCanInfo_count.setTextColor(Color.parseColor("#CCCCCC"));
            }

            return view;
        }

        class ViewHolder {
            private TextView tv_taoCanInfo_item;
            private TextView tv_taoCanInfo_count;
            private ImageView iv_line;
            private RelativeLayout rl_shape;
        }
    }

    /**
     * 自定义适配器--消费记录
     */
    class ConsumRecordAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public ConsumRecordAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return consumRecordList.size();
        }

        @Override
        public Object getItem(int i) {
            return consumRecordList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.card_type_consum_record_list_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_consumRecord_time = (TextView) view.findViewById(R.id.card_type_consum_record_list_item_tv_consumTime);
                mViewHolder.tv_consumRecord_shop = (TextView) view.findViewById(R.id.card_type_consum_record_list_item_tv_shop);
                mViewHolder.tv_consumRecord_item = (TextView) view.findViewById(R.id.card_type_consum_record_list_item_tv_item);
                mViewHolder.tv_consumRecord_count = (TextView) view.findViewById(R.id.card_type_consum_record_list_item_tv_consumCount);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }

            // iv_line和rl_shape在此布局中未绑定，可能为空
            if (mViewHolder.iv_line != null && mViewHolder.rl_shape != null) {
                if (i == consumRecordList.size() - 1) {
                    mViewHolder.iv_line.setVisibility(View.GONE);
                    mViewHolder.rl_shape.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.iv_line.setVisibility(View.VISIBLE);
                    mViewHolder.rl_shape.setVisibility(View.GONE);
                }
            }

            String logTime = consumRecordList.get(i).get("logTime");
            try {
                if (!TextUtils.isEmpty(logTime)) {
                    // Keeps the first two colon-separated parts, so "10:20:30" shows as "10:20"; a
                    // value with no colon throws on index 1, is caught, and is shown unchanged.
                    logTime = logTime.split(":")[0] + ":" + logTime.split(":")[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mViewHolder.tv_consumRecord_time.setText(logTime);
            mViewHolder.tv_consumRecord_shop.setText(consumRecordList.get(i).get("storeName"));
            mViewHolder.tv_consumRecord_item.setText(consumRecordList.get(i).get("logCardbagItemname"));
            // The count is shown as given by the server with the times suffix appended; no number
            // is parsed.
            mViewHolder.tv_consumRecord_count.setText(consumRecordList.get(i).get("logCardbagItemnum") + "次");
            //1为激活状态，其他为未激活
            if ("1".equals(isActivate)) {
                mViewHolder.tv_consumRecord_count.setTextColor(Color.parseColor("#27C084"));
            } else {
                mViewHolder.tv_consumRecord_count.setTextColor(Color.parseColor("#CCCCCC"));
            }

            return view;
        }

        class ViewHolder {
            private TextView tv_consumRecord_time;
            private TextView tv_consumRecord_shop;
            private TextView tv_consumRecord_item;
            private TextView tv_consumRecord_count;
            private ImageView iv_line;
            private RelativeLayout rl_shape;
        }

    }

    /**
     * 显示消费码二维码
     */
    public void showDialog() {
        final Dialog showDialog = new Dialog(this, R.style.AgreementDialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.consum_code_use_dialog, null);
        RelativeLayout rl_delete = (RelativeLayout) view.findViewById(R.id.consum_code_use_dialog_rl_delete);
        ImageView iv_erweima = (ImageView) view.findViewById(R.id.consum_code_iv_erweima);
        TextView tv_erweima = (TextView) view.findViewById(R.id.consum_code_tv_erweima);

        // Puts a space after every full group of three digits except one at the end, so
        // "123456789" becomes "123 456 789" and "1234567" becomes "123 456 7".
        String consumeCodeStr = consumeCode.replaceAll("\\d{3}(?!$)", "$0 ");
        // The QR payload is built from the store and the raw, ungrouped ticket code, then passed
        // through DES.encode and prefixed with an authentication parameter.
        String content = "storeId=" + storeId + "&"
                + "ticketSn=" + consumeCode;

        try {
            String jiai = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&" + DES.encode(content);
            // The QR is square, with a side of 218 dp converted to pixels; a null result from
            // setQrImage leaves the image view empty.
            iv_erweima.setImageBitmap(setQrImage(jiai,
                    Tools.dp2px(this, 218)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_erweima.setTypeface(type);
        tv_erweima.setText(consumeCodeStr);

        showDialog.setContentView(view);
        Window window = showDialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        showDialog.setCanceledOnTouchOutside(true);
        showDialog.show();

        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog.dismiss();
            }
        });
    }

    /**
     * 生成qrcode
     *
     * @param text:二维码内容
     * @param size：二维码尺寸
     * @return 二维码图片，生成失败时为null
     */
    private Bitmap setQrImage(String text, int size) {
        Bitmap bitmap;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 0 makes the code fill the bitmap without a border, and level H gives the
            // highest error correction ZXing offers, which allows the densest code.
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                    size, size, hints);

            // Row-major pixel buffer: the module at (x, y) goes to index y * size + x, so with
            // size 3 the point (2, 1) lands at index 5.
            int[] pixel = new int[size * size];
            //下面这里按照二维码的算法，逐个生成二维码的图片,两个for循环是图片横列扫描的结果
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y))
                        pixel[y * size + x] = Color.BLACK;
                    else
                        pixel[y * size + x] = Color.WHITE;
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // A stride of size matches the buffer's row length, so the pixels are copied row for
            // row into the whole bitmap.
            bitmap.setPixels(pixel, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
