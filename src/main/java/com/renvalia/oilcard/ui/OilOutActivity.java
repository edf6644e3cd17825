/*
 * Moves money from the oil bag balance to a bound fuel card chosen by the user. onCreate takes the
 * balance from the starting intent, and onStart reloads the card list from the server each time
 * the screen becomes visible. A successful load fills oilCardList, and changeOilCard then copies
 * the chosen card, given by index, into oilCard_num and the header views. The adapter's row taps
 * only move index; the change reaches the header when the overlay's confirm button calls
 * changeOilCard again. The send button runs toOutComeMoney to check the amount, then showDialog
 * asks for confirmation, and only the dialog's confirm button calls outOil to post the transfer.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OilOutActivity extends BaseActivity {
    @BindView(R.id.oil_out_tv_out_init)
    TextView oilOutTvOutInit;
    @BindView(R.id.oil_out_tv_oilCardName)
    TextView oilOutTvOilCardName;
    @BindView(R.id.oil_out_tv_oilCardNum)
    TextView oilOutTvOilCardNum;
    @BindView(R.id.oil_out_type)
    TextView oilOutType;
    @BindView(R.id.oil_out_et_oilcost)
    EditText oilOutEtOilcost;
    @BindView(R.id.oil_out_tv_remainMoney)
    TextView oilOutTvRemainMoney;
    @BindView(R.id.oil_out_bt_sure)
    TextView oilOutBtSure;
    @BindView(R.id.oil_out_title)
    TextView oilOutTitle;
    @BindView(R.id.oil_out_mlist)
    MyListView oilOutMlist;
    @BindView(R.id.oil_out_rl_dialog)
    RelativeLayout oilOutRlDialog;
    @BindView(R.id.oil_out_tv_nocard)
    TextView oilOutTvNocard;
    @BindView(R.id.oil_out_card_ll)
    LinearLayout oilOutCardLl;
    @BindView(R.id.oil_out_tv_shuoming)
    TextView oilOutTvShuoming;
    @BindView(R.id.rl_oilcard_info)
    RelativeLayout rlOilcardInfo;
    /**
     * Holds one map of string values per card, filled by initData. The list is cleared and
     * refilled in place, so the adapter and changeOilCard always read the current contents.
     */
    private List<Map<String, String>> oilCardList = new ArrayList<Map<String, String>>();
    private OilCardListAdapter adapter;
    /**
     * Holds the number of the card last applied by changeOilCard. It stays empty until a load
     * returns at least one card, and toOutComeMoney treats an empty value as "no card bound".
     */
    private String oilCard_num = "";
    private String owner = "";
    /**
     * Holds the balance as text. onCreate always sets it to a value, so it is never null when
     * toOutComeMoney parses it.
     */
    private String remainMoney = "";
    /**
     * Position of the chosen card in oilCardList; it is set by a tap in the card list and is
     * reset to the first card when a reload leaves it out of range.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_out);
        initState();
        //设置粗体
        oilOutTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilOutTvOutInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilOutTvOilCardName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilOutTvOilCardNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilOutTvShuoming.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilOutBtSure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // If the extra is absent or empty, the balance becomes "0", and the limit check then
        // rejects every amount. For example, an entry of 50 against "0" gives the over-limit
        // message.
        remainMoney=getIntent().getStringExtra("remainMoney");
        if (!TextUtils.isEmpty(remainMoney)) {
            oilOutTvRemainMoney.setText("当前油包有油费: " + remainMoney + "元");
        }else{
            remainMoney="0";
            oilOutTvRemainMoney.setText("当前油包有油费: 0元");
        }
    }

    /*1. 加载数据*/
    private void initData() {
        // The member id is read from shared data and appended directly after the URL prefix.
        String url = C.getAllOilCardInfo + "memberId=" + MySharedData.sharedata_ReadString(this, "cardid");
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String t) throws Exception {
                JSONObject json = new JSONObject(t);
                if (json.getBoolean("isSuccess")) {
                    // Clearing before adding keeps repeated loads from onStart from duplicating
                    // cards.
                    oilCardList.clear();
                    JSONArray oilListArr = json.getJSONObject("resultData").getJSONArray("oillist");
                    for (int i = 0; i < oilListArr.length(); i++) {
                        JSONObject obj = oilListArr.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        // getString throws when a key is missing. That stops the loop, so the list
                        // keeps only the cards parsed before the bad entry.
                        map.put("scardid", obj.getString("scardid"));
                        map.put("owner", obj.getString("owner"));
                        map.put("totle", obj.getString("totle"));
                        map.put("monthTotle", obj.getString("monthTotle"));
                        map.put("dealTime", obj.getString("dealTime"));
                        map.put("dealMoney", obj.getString("dealMoney"));
                        map.put("oilCount", obj.getString("oilCount"));
                        map.put("cardType", obj.getString("cardType"));
                        oilCardList.add(map);
                    }
                    // If the bound views are null, the method returns before any view is touched,
                    // although the list has already been refreshed.
                    if (null == oilOutBtSure) return;
                    if (oilCardList.size() > 0) {
                        oilOutBtSure.setBackgroundResource(R.color.main_green);
                        rlOilcardInfo.setVisibility(View.VISIBLE);
                        oilOutTvNocard.setVisibility(View.GONE);
                        // changeOilCard runs before the adapter is created, so index has already
                        // been reset into range when the rows draw their selected mark.
                        changeOilCard();
                        // A new adapter is made on every successful load, and the row click
                        // handlers refer to whichever one this field holds.
                        adapter = new OilCardListAdapter(OilOutActivity.this);
                        oilOutMlist.setAdapter(adapter);
                    } else {
                        oilOutBtSure.setBackgroundResource(R.color.main_grey);
                        rlOilcardInfo.setVisibility(View.GONE);
                        oilOutTvNocard.setVisibility(View.VISIBLE);
                    }
                } else {
                    MyToast.t(OilOutActivity.this, json.getString("message"));
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart makes a card added in AddOilActivity appear when the user comes
        // back to this screen.
        initData();
    }

    /*2. 转油确认*/
    private void toOutComeMoney() {
        // The checks run in this order. "0" gives the minimum message. Empty input asks for an
        // amount. Below 50 gives the minimum message. Above the balance gives the limit message.
        // Anything else opens the confirmation dialog. For example, 80 against a balance of "60"
        // is over the limit, while 60 against "60" passes.
        try {
            if (!TextUtils.isEmpty(oilCard_num)) {
                // A literal "0" is compared as text before any parsing. Other zero spellings such
                // as "0.0" fall through to the numeric check below 50 instead.
                if ("0".equals(oilOutEtOilcost.getText().toString())) {
                    MyToast.t(this, "转出金额不能小于50元");
                } else if (Tools.isNull(oilOutEtOilcost.getText().toString())) {
                    MyToast.t(this, "请输入转出油费");
                } else {
                    double outOilcost = Double.parseDouble(oilOutEtOilcost.getText().toString());
                    // The minimum is 50 yuan: 49.99 is rejected and 50 is allowed. Negative
                    // amounts are rejected too.
                    if (outOilcost < 50) {
                        MyToast.t(this, "转出金额不能小于50元");
                    } else if (outOilcost > Double.parseDouble(remainMoney)) {
                        MyToast.t(this, "转出油费超限");
                    } else {
                        showDialog();
                    }
                }
            } else {
                MyToast.t(this, "请先去绑定加油卡");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MyToast.t(this, "转出异常，请稍后重试");
        }
    }

    /*转出油费给加油卡*/
    private void outOil() {
        // -- 埋点操作.
        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10318");

        // The member id is appended directly to the URL prefix, while the amount and card number
        // are sent as parameters.
        String urlPrefix = C.toOutComeMoney + MySharedData.sharedata_ReadString(this, "cardid");
        Map<String, String> params = new HashMap<>();
        // The text is sent exactly as typed, not the parsed double. For example, "50.00" is posted
        // as "50.00".
        params.put("money", oilOutEtOilcost.getText().toString());
        params.put("sinopeccard", oilCard_num);
        MyHttpRequest.getDefault().postRequestCompat(this, urlPrefix, params, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String t) throws Exception {
                JSONObject json = new JSONObject(t);
                if (json.getBoolean("isSuccess")) {
                    // On success the result screen opens and this screen finishes, so the back
                    // button does not return to a stale form.
                    Intent intent = new Intent(OilOutActivity.this, OilCostOutComeInfoActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    MyToast.t(OilOutActivity.this, json.getString("message"));
                }
            }
            @Override
            public void onError(String e) {
                // Any request failure shows a single generic toast, and the entered amount stays
                // in the field.
                MyToast.t(OilOutActivity.this, "转出失败，请稍后重试");
            }
        });
    }

    /*3. 改变油卡信息*/
    private void changeOilCard() {
        // A reload with fewer cards than before moves the choice back to the first card.
        if (oilCardList.size() > 0) {
            if (index >= oilCardList.size()) {
                index = 0;
            }
            // Copies the chosen card's number and owner into fields that showDialog and outOil
            // read later. An empty list leaves these fields as they were.
            oilCard_num = oilCardList.get(index).get("scardid"); // 油卡卡号
            owner = oilCardList.get(index).get("owner");         // 户主
            String cardType = oilCardList.get(index).get("cardType"); // 卡类型
            oilOutTvOilCardNum.setText(oilCard_num);
            oilOutTvOilCardName.setText(owner);
            oilOutType.setVisibility(View.VISIBLE);
            // Card type "3" gets an orange badge and "4" gets a green badge, and any other value
            // hides the badge.
            if ("3".equals(cardType)) {
                oilOutType.setBackgroundResource(R.drawable.oilcard_list_item_orange_bg);
                oilOutType.setTextColor(0xffff8949);
                oilOutType.setText("主卡");
            } else if ("4".equals(cardType)) {
                oilOutType.setBackgroundResource(R.drawable.oilcard_list_item_green_bg);
                oilOutType.setTextColor(0xff00db8a);
                oilOutType.setText("副卡");
            } else {
                oilOutType.setVisibility(View.GONE);
            }
        }
    }

    /*1. 弹框确认*/
    private void showDialog() {
        // A new full-screen dialog is built on each call and shows the card number formatted by
        // Tools.bankCardChange. Only its confirm button sends the transfer, while cancel or a
        // touch outside the dialog closes it without sending.
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.oilcard_dailog_recharge, null);
        TextView num_text = (TextView) view.findViewById(R.id.oilcard_dailog_recharge_num);
        TextView cancle_text = (TextView) view.findViewById(R.id.oilcard_dailog_recharge_cancle);
        TextView sure_text = (TextView) view.findViewById(R.id.oilcard_dailog_recharge_sure);

        //设置粗体
        num_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sure_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //显示内容赋值
        num_text.setText(Tools.bankCardChange(oilCard_num));
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);  //设置宽高
        dialogWindow.setGravity(Gravity.CENTER);
        //设置点击对话框外部使得对话框消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //为文本添加点击事件
        sure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so a second tap on confirm cannot
                // send the transfer again from the same dialog.
                dialog.dismiss();
                outOil();
            }
        });
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*2. 油卡切换*/
    class OilCardListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public OilCardListAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return oilCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return oilCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled through a ViewHolder stored in the view's tag, so every bind below
            // must reset each view's state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.oilcard_list_item, null);

                holder = new ViewHolder();
                holder.tv_oilCard_num = (TextView) convertView.findViewById(R.id.oilcard_list_item_tv_oilCardNum);
                holder.tv_type = (TextView) convertView.findViewById(R.id.oilcard_list_item_iv_type);
                holder.iv_choose = (ImageView) convertView.findViewById(R.id.oilcard_list_item_iv_choose);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The badge is made visible again first, because a recycled row may have hidden it for
            // a card of another type.
            holder.tv_type.setVisibility(View.VISIBLE);
            if ("3".equals(oilCardList.get(position).get("cardType"))) {
                holder.tv_type.setBackgroundResource(R.drawable.oilcard_list_item_orange_bg);
                holder.tv_type.setTextColor(0xffff8949);
                holder.tv_type.setText("主卡");
            } else if ("4".equals(oilCardList.get(position).get("cardType"))) {
                holder.tv_type.setBackgroundResource(R.drawable.oilcard_list_item_green_bg);
                holder.tv_type.setTextColor(0xff00db8a);
                holder.tv_type.setText("副卡");
            } else {
                holder.tv_type.setVisibility(View.GONE);
            }

            // Only the row whose position matches index shows the checked icon, and all other rows
            // show the unchecked one.
            if (index == position) {
                holder.iv_choose.setImageResource(R.drawable.choosed_green_48);
            } else {
                holder.iv_choose.setImageResource(R.drawable.unchoosed_green_48);
            }

            holder.tv_oilCard_num.setText(oilCardList.get(position).get("scardid"));
            // The listener is set again on every bind, so it captures this row's position. Tapping
            // the icon only moves index and redraws the marks, and the header stays unchanged
            // until confirm calls changeOilCard.
            holder.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = position;
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView tv_oilCard_num;
            public TextView tv_type;
            public ImageView iv_choose;
        }
    }

    @OnClick({R.id.oil_out_card_ll, R.id.oil_out_rl_dialog, R.id.oil_out_tv_quxiao, R.id.oil_out_tv_queding, R.id.oil_out_bt_sure,R.id.oil_out_ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oil_out_bt_sure:       // 转出确认按钮
                toOutComeMoney();
                break;
            case R.id.oil_out_card_ll:       // 切换油卡按钮
                if (oilCardList.size() > 0) {
                    oilOutRlDialog.setVisibility(View.VISIBLE);
                } else {
                    //埋点操作.
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10122");
                    Intent addOilcardIntent = new Intent(this, AddOilActivity.class);
                    addOilcardIntent.putExtra(AddOilActivity.SOURCE, "提现至加油卡");
                    startActivity(addOilcardIntent);
                }
                break;
            case R.id.oil_out_rl_dialog:
                oilOutRlDialog.setVisibility(View.GONE);
                break;
            case R.id.oil_out_tv_quxiao:     // 油卡弹框取消按钮
                // Cancel only hides the overlay and leaves index as it is, so the next time the
                // overlay opens it marks the last tapped row.
                oilOutRlDialog.setVisibility(View.GONE);
                break;
            case R.id.oil_out_tv_queding:    // 油卡弹框确认按钮
                oilOutRlDialog.setVisibility(View.GONE);
                // Confirm applies the tapped card by copying the entry at index into the header
                // and oilCard_num.
                changeOilCard();
                break;
            case R.id.oil_out_ll_back:   // 返回按钮.
                finish();
                break;
        }
    }
}
