/*
 * Shows the member's consume codes: one selected code's goods image, name and time, a QR image
 * built from the encoded store id and ticket number, and the ticket number grouped in threes.
 * Codes are fetched 20 per page, with the member id read from shared data under "cardid", and
 * appended to consumCodeList. Pulling down clears the list and starts again at page 0. Pulling up
 * loads the next page until pageIndex reaches the last page. index marks the selected code: the
 * inner list adapter changes it, and the confirm button re-renders the main panel from it.
 * onCreate must run initView before initData, because initData uses the loading dialog, the list
 * view and the adapter that initView creates.
 */
package com.renvalia.center.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import com.renvalia.near.ui.ExploreNearbyActivity;
import com.renvalia.near.ui.FuwuShangActivity;
import com.renvalia.publics.DES;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 消费码页面
 */
public class ConsumeCodeActivity extends BaseActivity {
    private LinearLayout ll_back;
    private LinearLayout ll_noVerifCode;
    private LinearLayout ll_lookAction;
    private RelativeLayout rl_haveVerifCode;
    private RelativeLayout rl_dialog;

    private ImageView iv_goodsImg;
    private TextView tv_goodsName;
    private TextView tv_time;

    private TextView tv_change;
    private TextView tv_quxiao;
    private TextView tv_queren;

    private ImageView iv_verifCode;
    private TextView tv_verifCode;
    private Typeface type;

    private PullToRefreshListView mPullToRefreshListView;
    private ConsumCodeAdapter adapter;
    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;
    private LoadingDialog dialog;

    /**
     * pageIndex is the zero-based page last requested. pageTotal is the page count from the latest
     * response.
     */
    private int pageIndex = 0;
    private int pageTotal = 0;
    /**
     * All pages fetched so far, in arrival order. Both the main panel and the inner adapter read
     * this list.
     */
    private List<Map<String, String>> consumCodeList = new ArrayList<>();
    /**
     * Position in consumCodeList of the code shown in the main panel and marked as chosen in the
     * list.
     */
    private int index = 0;
    private LinearLayout ll_lookFuWuShang;
    /**
     * storeId goes into the QR content. storeIds is passed to the service provider screen.
     * initConsumCode sets both from the selected entry.
     */
    private String storeId = "";
    private String storeIds = "";
    private int QR_HEIGHT = 0;
    private int QR_WIDTH = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_code);
        initState();
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each call requests page pageIndex and appends its entries, so callers reset the list and
        // pageIndex first when they want a fresh load.
        dialog.show();
        String url = C.myConsumCode +
                "memberId=" + MySharedData.sharedata_ReadString(ConsumeCodeActivity.this, "cardid") +
                "&pageIndex=" + pageIndex +
                "&pageSize=" + 20;
        try {
            MyHttpUtils.getInstance().get(ConsumeCodeActivity.this, false, false, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    Log.i("resultdd", result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    boolean isSuccess = jsonObject.getBoolean("isSuccess");
                    if (isSuccess) {
                        JSONObject result_data = jsonObject.getJSONObject("resultData");
                        // pageTotal arrives as a string and is parsed. A value that is not a
                        // number throws here.
                        pageTotal = Integer.parseInt(result_data.getString("pageTotal"));
                        JSONArray consumCode_array = result_data.getJSONArray("content");
                        for (int i = 0; i < consumCode_array.size(); i++) {
                            JSONObject consumCode_object = consumCode_array.getJSONObject(i);
                            Map<String, String> consumCodeMap = new HashMap<String, String>();
                            consumCodeMap.put("orderId", consumCode_object.getString("orderId"));
                            consumCodeMap.put("addTime", consumCode_object.getString("addTime"));
                            consumCodeMap.put("goodsName", consumCode_object.getString("goodsName"));
                            consumCodeMap.put("goodsPrice", consumCode_object.getString("goodsPrice"));
                            consumCodeMap.put("goodsImage", consumCode_object.getString("goodsImage"));
                            consumCodeMap.put("ticketSn", consumCode_object.getString("ticketSn"));
                            consumCodeMap.put("storeId", consumCode_object.getString("storeId"));
                            consumCodeMap.put("storeIds", consumCode_object.getString("storeIds"));
                            // Each entry keeps only the eight listed fields as strings.
                            consumCodeList.add(consumCodeMap);
                        }

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mPullToRefreshListView.onRefreshComplete();
                        // The panel shows once at least one code exists. With exactly one code
                        // there is nothing to switch to, so the change button is hidden.
                        if (consumCodeList.size() > 0) {
                            rl_haveVerifCode.setVisibility(View.VISIBLE);
                            ll_noVerifCode.setVisibility(View.GONE);
                            if (consumCodeList.size() == 1) {
                                tv_change.setVisibility(View.GONE);
                            } else {
                                tv_change.setVisibility(View.VISIBLE);
                            }
                            // The selected entry is re-rendered after every successful page, even
                            // when index did not change.
                            initConsumCode();
                            adapter.notifyDataSetChanged();
                        } else {
                            rl_haveVerifCode.setVisibility(View.GONE);
                            ll_noVerifCode.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }

                @Override
                public void onFail(String result) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The custom font is loaded from assets once and later applied to the grouped ticket
        // number.
        type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        dialog = new LoadingDialog(this);
        ll_back = (LinearLayout) findViewById(R.id.consum_code_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ll_noVerifCode is the empty-state view. It is shown only when a load leaves the list
        // empty.
        ll_noVerifCode = (LinearLayout) findViewById(R.id.consum_code_ll_noVeifCode);
        ll_lookAction = (LinearLayout) findViewById(R.id.consum_code_ll_lookAction);
        ll_lookAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsumeCodeActivity.this, ExploreNearbyActivity.class);
                intent.putExtra("isFromService", true);
                startActivity(intent);
            }
        });

        rl_haveVerifCode = (RelativeLayout) findViewById(R.id.consum_code_rl_haveVerifCode);
        iv_goodsImg = (ImageView) findViewById(R.id.consum_code_iv_goodsImg);
        tv_goodsName = (TextView) findViewById(R.id.consum_code_tv_goodsName);
        tv_time = (TextView) findViewById(R.id.consum_code_tv_time);

        // rl_dialog is an in-layout overlay that holds the code list. tv_change shows it, and
        // cancel or confirm hides it.
        rl_dialog = (RelativeLayout) findViewById(R.id.consum_code_ll_dialog);
        tv_quxiao = (TextView) findViewById(R.id.consum_code_tv_quxiao);
        // Cancel only hides the overlay. An index already changed by tapping in the list stays
        // changed and takes effect at the next initConsumCode call.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_dialog.setVisibility(View.GONE);
            }
        });
        tv_queren = (TextView) findViewById(R.id.consum_code_tv_queren);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_dialog.setVisibility(View.GONE);
                // Confirm re-renders the main panel from the index chosen in the list.
                initConsumCode();
            }
        });

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.consum_code_lv);
        //配置adapter
        adapter = new ConsumCodeAdapter(this);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter is notified before reloading. index returns
                // to 0 so it cannot point past the new, shorter list.
                consumCodeList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                index = 0;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current page is the last one when pageIndex + 1 equals pageTotal. For
                // example, with pageTotal 3, pageIndex 2 stops here, while pageIndex 0 moves on to
                // load page 1.
                if (pageIndex + 1 == pageTotal) {
                    MyToast.t(ConsumeCodeActivity.this, "已经是最后一页了");
                    // The refresh indicator is closed after a 200 ms delay rather than at once.
                    mPullToRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }, 200);
                } else {
                    pageIndex += 1;
                    initData();
                }
            }
        });
        //下拉刷新和上拉加载都开启
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Both header and footer use the same loading animation.
        headerLayout = mPullToRefreshListView.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(
                R.drawable.refresh_anim));
        //上拉刷新
        footLayout = mPullToRefreshListView.getLoadingLayoutProxy(false,
                true);
        footLayout.setLoadingDrawable(getResources().getDrawable(
                R.drawable.refresh_anim));

        tv_change = (TextView) findViewById(R.id.consum_code_tv_change);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_dialog.setVisibility(View.VISIBLE);
            }
        });
        iv_verifCode = (ImageView) findViewById(R.id.consum_code_iv_erweima);
        tv_verifCode = (TextView) findViewById(R.id.consum_code_tv_erweima);
        // Opens the service provider screen for the selected code's storeIds and marks that screen
        // as coming from a verification shop.
        ll_lookFuWuShang = (LinearLayout) findViewById(R.id.consum_code_ll_lookFuWuShang);
        ll_lookFuWuShang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsumeCodeActivity.this, FuwuShangActivity.class);
                intent.putExtra("storeId", storeIds);
                intent.putExtra("isVerifShop", true);
                startActivity(intent);
            }
        });
    }

    private void initConsumCode() {
        // Renders consumCodeList at index. It assumes index is inside the list, which holds
        // whenever callers invoke it with a non-empty list.
        String goodsImg = consumCodeList.get(index).get("goodsImage");
        try {
            Glide.with(ConsumeCodeActivity.this)
                    .load(goodsImg)
                    .placeholder(R.drawable.home_banner)
                    .into(iv_goodsImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_goodsName.setText(consumCodeList.get(index).get("goodsName"));
        tv_time.setText(consumCodeList.get(index).get("addTime"));
        storeId = consumCodeList.get(index).get("storeId");
        storeIds = consumCodeList.get(index).get("storeIds");
        String ticketSn = consumCodeList.get(index).get("ticketSn");
        // The regex inserts a space after every run of three digits that does not end the string.
        // For example, "123456789" becomes "123 456 789" and "1234567" becomes "123 456 7".
        String ticketSnStr = ticketSn.replaceAll("\\d{3}(?!$)", "$0 ");
        // The QR content is built from the selected entry's storeId and the raw ticketSn, not the
        // spaced form.
        String content = "storeId=" + storeId + "&ticketSn=" + ticketSn;
        try {
            // A fixed prefix is joined to the DES-encoded content. If encoding or QR creation
            // throws, the exception is printed and the old QR image stays.
            String jiai = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&" + DES.encode(content);
            // The QR side length is 218 dp converted to pixels by Tools.dp2px.
            iv_verifCode.setImageBitmap(setQrImage(jiai, Tools.dp2px(this, 218.0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_verifCode.setTypeface(type);
        tv_verifCode.setText(ticketSnStr);
    }

    /**
     * 根据文本生成二维码图片
     *
     * @param text     要生成二维码的内容
     * @param qr_width 二维码的边长（像素）
     */
    private Bitmap setQrImage(String text, int qr_width) {
        Bitmap bitmap = null;
        try {
            // The encoding uses UTF-8, no quiet-zone margin and the highest error correction
            // level, so the code fills the whole square.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            hints.put(EncodeHintType.MARGIN, 0);//设置二维码边的空度，非负数
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置容错级别
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, qr_width, qr_width, hints);
            // BitMatrix bits are copied row-major into an ARGB pixel array at index y * width + x.
            // For example, with width 4, x = 1 and y = 2 map to index 9.
            int[] pixels = new int[qr_width * qr_width];
            for (int y = 0; y < qr_width; y++) {
                for (int x = 0; x < qr_width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qr_width + x] = Color.BLACK;
                    } else {
                        pixels[y * qr_width + x] = Color.WHITE;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(qr_width, qr_width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qr_width, 0, 0, qr_width, qr_width);
        } catch (WriterException e) {
            // On a WriterException the method returns null, and setImageBitmap then receives null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Lists every loaded code in the overlay. It reads the outer consumCodeList and index
     * directly, so changes there show after notifyDataSetChanged.
     */
    class ConsumCodeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ConsumCodeAdapter(Context context) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return consumCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return consumCodeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.change_conusme_code_list_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.iv_goodsImg = (ImageView) convertView.findViewById(R.id.change_consum_code_list_item_iv_goodsImg);
                mViewHolder.tv_goodsName = (TextView) convertView.findViewById(R.id.change_consum_code_list_item_tv_goodsName);
                mViewHolder.tv_addTime = (TextView) convertView.findViewById(R.id.change_consum_code_list_item_tv_addTime);
                mViewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.change_consum_code_list_item_iv_choose);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Only the row at index gets the chosen mark. Other rows are set explicitly so that
            // recycled views lose a stale mark.
            if (index == position) {
                mViewHolder.iv_choose.setImageResource(R.drawable.choosed_green_48);
            } else {
                mViewHolder.iv_choose.setImageResource(R.drawable.unchoosed_green_48);
            }
            // Tapping the mark moves index and redraws the list. The main panel changes only when
            // confirm is pressed.
            mViewHolder.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    adapter.notifyDataSetChanged();
                }
            });
            String goodsImg = consumCodeList.get(position).get("goodsImage");
            try {
                Glide.with(ConsumeCodeActivity.this)
                        .load(goodsImg)
                        .placeholder(R.drawable.home_banner)
                        .into(mViewHolder.iv_goodsImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mViewHolder.tv_goodsName.setText(consumCodeList.get(position).get("goodsName"));
            mViewHolder.tv_addTime.setText(consumCodeList.get(position).get("addTime"));
            return convertView;
        }

        /**
         * Holds the looked-up child views of one overlay row. It is stored as the row view's tag.
         */
        class ViewHolder {
            public ImageView iv_goodsImg;
            public TextView tv_goodsName;
            public TextView tv_addTime;
            public ImageView iv_choose;
        }
    }
}
