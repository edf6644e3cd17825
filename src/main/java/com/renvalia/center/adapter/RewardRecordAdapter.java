/*
 * Lists check-in reward records in a ListView. Each row shows either a red unclaimed block with a
 * claim button or a green claimed block with the prizes won. A claim tap calls drawReward, which
 * requests the claim URL with the stored driver file id and the record's awardRecordID. It writes
 * the returned id, the received flag and the prize text back into the shared list. A cash or
 * points prize then opens a full-screen dialog through drawRewardBoxDialog, followed by a refresh.
 * The dialog and its views live in fields, so each new dialog replaces the previous one, and the
 * failure and error paths close whichever dialog is stored.
 */
package com.renvalia.center.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvalia.R;
import com.renvalia.center.entity.RewardRecordBean;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打卡列表
 * */
public class RewardRecordAdapter extends BaseAdapter {
    /**
     * Shared with the caller; drawReward edits its entries in place, and getCount requires it to
     * be non-null.
     */
    private List<RewardRecordBean.RecordsBean> list;
    private Context context;
    /**
     * Most recent reward dialog; stays null until the first cash or points prize, so both failure
     * paths check it before dismissing.
     */
    private Dialog boxDialog;//获奖样式
    /**
     * These dialog views are looked up again each time drawRewardBoxDialog builds a new dialog.
     */
    private TextView titleTv;
    private LinearLayout boxLl;
    private TextView moneyTv,coinTv;
    private TextView contentTv;
    private LottieAnimationView boxIv;
    private TextView bottomTv;
    public RewardRecordAdapter(List<RewardRecordBean.RecordsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;
        // A new row is inflated only when there is no recycled view; otherwise its tagged ViewHold
        // is reused.
        if (convertView == null) {
            holder = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_reward_record_item, null);
            holder.red_ll= (LinearLayout) convertView.findViewById(R.id.rrecord_item_red_ll);
            holder.red_date= (TextView) convertView.findViewById(R.id.rrecord_item_red_date);
            holder.red_year= (TextView) convertView.findViewById(R.id.rrecord_item_red_year);
            holder.red_award= (TextView) convertView.findViewById(R.id.rrecord_item_red_award);

            holder.green_ll= (LinearLayout) convertView.findViewById(R.id.rrecord_item_green_ll);
            holder.green_date= (TextView) convertView.findViewById(R.id.rrecord_item_green_date);
            holder.green_year= (TextView) convertView.findViewById(R.id.rrecord_item_green_year);
            holder.green_content= (TextView) convertView.findViewById(R.id.rrecord_item_green_content);

            convertView.setTag(holder);

        } else {
            holder = (ViewHold) convertView.getTag();
        }

        final RewardRecordBean.RecordsBean  recordsBean= list.get(position);
        // A missing flag counts as claimed. Any non-empty value other than "true" (ignoring case)
        // counts as unclaimed, because Boolean.parseBoolean returns false for it.
        boolean isReceived = true;//是否领取 默认是领取后
        if (!TextUtils.isEmpty(recordsBean.getIsReceived())){
            isReceived = Boolean.parseBoolean(recordsBean.getIsReceived());
        }

        String timestamp = "";
        // The timestamp is epoch milliseconds, formatted as yyyy-MM-dd; a non-numeric value makes
        // parseLong throw.
        if (!TextUtils.isEmpty(recordsBean.getTimestamp())) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            timestamp = sdr.format(new Long(Long.parseLong(recordsBean.getTimestamp())));
        }else{
            // The empty case falls back to a fixed yyyy-MM-dd string, so the splits below always
            // get three parts.
            timestamp = "2017-08-12";
        }

        if(isReceived){//true 领取后
            holder.red_ll.setVisibility(View.GONE);
            holder.green_ll.setVisibility(View.VISIBLE);
            // Splitting yyyy-MM-dd on "-" gives [year, month, day], so the row shows MM-dd and the
            // year separately.
            holder.green_date.setText(timestamp.split("-")[1]+"-"+timestamp.split("-")[2]);
            holder.green_year.setText(timestamp.split("-")[0]);
            holder.green_content.setText("完成打卡记录获得："+recordsBean.getPrizeString());
            SpannableStringBuilder builder=new SpannableStringBuilder(holder.green_content.getText().toString());
            ForegroundColorSpan darkSpan=new ForegroundColorSpan(ContextCompat.getColor(context, R.color.tv_color333));//深色字体
            ForegroundColorSpan lightSpan=new ForegroundColorSpan(Color.parseColor("#26bf82"));//绿色字体
            // The fixed prefix "完成打卡记录获得：" is 9 characters, so indices 0–9 are dark and everything
            // from 9 to the end, the prize text, is green.
            builder.setSpan(darkSpan,0,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(lightSpan,9,holder.green_content.getText().toString().length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.green_content.setText(builder);
        }else{//领取前
            holder.red_ll.setVisibility(View.VISIBLE);
            holder.green_ll.setVisibility(View.GONE);
            holder.red_date.setText(timestamp.split("-")[1]+"-"+timestamp.split("-")[2]);
            holder.red_year.setText(timestamp.split("-")[0]);
        }

        // Set on every bind so a recycled row claims the record at its current position.
        holder.red_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //领取点击事件处理
                drawReward(position,recordsBean.getAwardRecordID());

            }
        });
        return convertView;
    }

    private class ViewHold {
        private LinearLayout red_ll,green_ll;
        private TextView red_date,red_year,red_award;
        private TextView green_date,green_year,green_content;
    }

    /**
     * position indexes list, and the callback writes to list.get(position) later, so the list must
     * still hold that record at that index when the response arrives.
     */
    public void drawReward(final int position, String awardRecordID){

        // The query is appended directly to C.drawReward, so that constant must end where a
        // parameter can begin.
        String url = C.drawReward+"driverFileID="+MySharedData.sharedata_ReadString(context,"driverFilesId")+
                "&awardRecordID="+awardRecordID;
        MyHttpRequest.getDefault().getRequestCompat(this,url,null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                boolean isSuccess = obj.getBoolean("isSuccess");
                if(isSuccess){
                    //领取成功
                    JSONObject resultData = obj.getJSONObject("resultData");
                    // Marking the record received makes the next refresh draw it as a green row.
                    list.get(position).setAwardRecordID(resultData.getString("awardRecordID"));
                    list.get(position).setIsReceived("true");

                    JSONArray jsonArray = resultData.getJSONArray("prizes");

                    StringBuffer buffer = new StringBuffer();
                    // Joins prizes with "、" and adds "×count" only when the count is above 1; for
                    // example, [{A, 2}, {B, 1}] becomes "A×2、B". A non-numeric count makes
                    // parseInt throw.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject =  jsonArray.getJSONObject(i);
                        if(i>=1){
                            buffer.append("、");
                        }
                        if(!TextUtils.isEmpty(jsonObject.getString("prizeCount"))){
                            if(Integer.parseInt(jsonObject.getString("prizeCount"))>1){
                                buffer.append(jsonObject.getString("prizeName")+"×"+jsonObject.getString("prizeCount"));
                            }else{
                                buffer.append(jsonObject.getString("prizeName"));
                            }
                        }else{
                            buffer.append(jsonObject.getString("prizeName"));
                        }

                    }
                    list.get(position).setPrizeString(buffer.toString());

                    String amount;
                    // Only the first prize chooses the dialog: type "4" is cash and type "5" is
                    // points. Any other type, or an empty array, shows a no-prize toast and skips
                    // notifyDataSetChanged.
                    if( jsonArray.length()>0){
                        if("4".equals(jsonArray.getJSONObject(0).getString("prizeType"))){
                            //金额
                            amount = jsonArray.getJSONObject(0).getString("prizeName").split("元")[0];
                            //弹出dialog//msgType 1钱 2积分
                            drawRewardBoxDialog(amount,1);
                            notifyDataSetChanged();
                        }else if("5".equals(jsonArray.getJSONObject(0).getString("prizeType"))){
                            //积分
                            amount = jsonArray.getJSONObject(0).getString("prizeName").split("积")[0];
                            drawRewardBoxDialog(amount,2);
                            notifyDataSetChanged();
                        }else{
                            MyToast.t(context,"很遗憾，未抽到奖");
                        }
                    }else{
                        MyToast.t(context,"很遗憾，未抽到奖");
                    }


                }else{
                    // On a failed claim, closes any open reward dialog and shows the server's
                    // message.
                    boolean hasBoxDialog = (boxDialog ==null)? false:true;
                    if (hasBoxDialog && boxDialog.isShowing()) {
                        boxDialog.dismiss();
                    }
                    MyToast.t(context,obj.getString("message"));

                }
            }

            @Override
            public void onError(String err) {
                // On a request error, closes any open reward dialog and shows a retry toast;
                // exceptions thrown here are only printed.
                try {
                    if (boxDialog !=null && boxDialog.isShowing()) {
                        boxDialog.dismiss();
                    }
                    MyToast.show("领取失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 展示积分金额
     * @param amount 金额
     * @param msgType 1钱 2积分
     */
    private void drawRewardBoxDialog(String amount,int msgType) {
        // Shows nothing for a null context or for a destroyed Activity. isDestroyed is checked
        // only from API 17, where it exists.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        // Replaces the stored dialog without dismissing the previous one.
        boxDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_reward_result, null);
        titleTv = (TextView) view.findViewById(R.id.reward_box_title);
        boxLl = (LinearLayout) view.findViewById(R.id.reward_box_ll);
        moneyTv = (TextView) view.findViewById(R.id.reward_box_money);
        coinTv = (TextView) view.findViewById(R.id.reward_box_coin);
        contentTv = (TextView) view.findViewById(R.id.reward_box_content);
        boxIv = (LottieAnimationView) view.findViewById(R.id.reward_box_iv);
        // The font is loaded from assets again on every call.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        contentTv.setTypeface(typeFace);

        boxIv.setImageAssetsFolder("assets");//设置图片资源文件目录
        boxIv.setAnimation("lottie_box.json");//添加json文件 可自动读取到
        boxIv.playAnimation();//开始播放动画

        bottomTv = (TextView) view.findViewById(R.id.reward_box_bottom);//返回主页按钮
        bottomTv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        // msgType 1 shows the money view; any other value shows the coin view.
        if (msgType == 1) {
            titleTv.setText("恭喜你，获得加油金 !");
            moneyTv.setVisibility(View.VISIBLE);
            coinTv.setVisibility(View.GONE);
        } else {
            titleTv.setText("恭喜你，获得奖励 !");
            moneyTv.setVisibility(View.GONE);
            coinTv.setVisibility(View.VISIBLE);
        }

        boxLl.setVisibility(View.VISIBLE);
        contentTv.setText(Tools.keepIntDecimal(amount));
        boxIv.playAnimation();//开始播放动画
        // The window content and size are set after show(), because AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        boxDialog.show();
        Window window = boxDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Together with the transparent background and zero padding, this makes the dialog cover
        // the whole screen.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        boxDialog.getWindow().setContentView(view);

        // A tap anywhere on the dialog closes it and stops the animation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boxDialog.dismiss();
                boxIv.cancelAnimation();//停止播放
            }
        });
    }
}
