/*
 * Lists the user's bound fuel cards, each a map with owner, scardid and defaultFlag, and lets the
 * user make a card the default or delete it. Both actions run their work on a new thread and
 * report back only through the supplied Handler. Success sends what 1000; failure sends what 6
 * with a "message" string in the data bundle. Deleting first asks for confirmation, shows the
 * supplied LoadingDialog and posts a cancel request. On success it also removes the card from the
 * locally stored sinopecbindinfo JSON. The list itself is not modified here.
 */
package com.renvalia.oilcard.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyOilCardListAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list;
    private LayoutInflater inflater;
    private int month;
    /**
     * Loading indicator shown while a delete request runs; this adapter only shows it and never
     * dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Receives result messages from the worker threads, which must not touch views themselves.
     */
    private Handler mHandler;

    public MyOilCardListAdapter(Context context, List<Map<String, String>> list
    		,LoadingDialog dialog,Handler mHandler) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dialog = dialog;
        this.mHandler = mHandler;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // New rows cache their child views in a ViewHold tag, and recycled rows reuse them, so all
        // state below is reset for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oil_list_item_layout_my, null);
            viewHold = new ViewHold();
            viewHold.owner = (TextView) convertView.findViewById(R.id.oil_list_item_layout_name);
            viewHold.cardid = (TextView) convertView.findViewById(R.id.oil_list_item_layout_cardno);
            viewHold.deleteIcon = (ImageView) convertView.findViewById(R.id.tv_oil_fanyou_del);
            viewHold.morenSelect = (ImageView)convertView.findViewById(R.id.tv_oil_fanyou_moren_select);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // defaultFlag "1" marks the default card: its delete icon is hidden so it cannot be
        // deleted from this row, and it gets the selected icon and background. Both branches set
        // every state because the row view may be recycled. A map without defaultFlag throws here.
        if(list.get(position).get("defaultFlag").toString().equals("1")){
        	viewHold.deleteIcon.setVisibility(View.GONE);
        	viewHold.morenSelect.setBackgroundResource(R.drawable.select_on_white);
    		convertView.setBackgroundResource(R.drawable.jiayoucardbg);
        }else{
        	viewHold.deleteIcon.setVisibility(View.VISIBLE);
        	viewHold.morenSelect.setBackgroundResource(R.drawable.select_off_white);
    		convertView.setBackgroundResource(R.drawable.jiayoucardbg_2);
        }
        viewHold.owner.setText(list.get(position).get("owner"));
        // Card number shown in groups of four digits
        StringBuffer numbers = new StringBuffer();
        // A space follows every fourth digit, so "1234567890" shows as "1234 5678 90" and an
        // eight-digit number ends with a trailing space.
        String number = list.get(position).get("scardid");
        for(int i =0;i<number.length();i++){
        	numbers.append(number.substring(i, i+1));
        	if((i+1)%4==0){
        		numbers.append(" ");
        	}
        }
        viewHold.cardid.setText(numbers);
        // The row's values and position are copied into finals so the click listeners, which run
        // later, act on this row's card.
        final String cardno = list.get(position).get("scardid").toString();
        final String owner = list.get(position).get("owner");
        final int indext = position;
        viewHold.morenSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bind call runs on a new thread, not the UI thread, and only the Handler
				// message reaches the UI.
				new Thread(new Runnable() {
					@Override
					public void run() {

						Message msg = new Message();
						Bundle bundle = new Bundle();
						// Setting the default calls bind again with the row's number and owner,
						// and an "isSuccess" of "true" counts as success.
						if ("true".equals(OilcardService.getInstance().bindSinopecCard(context, 
								mHandler, list.get(indext).get("scardid"), list.get(indext).get("owner")).get("isSuccess"))) {
							msg.what = 1000;
						} else {
							bundle.putString("message","设置默认油卡失败");
							msg.setData(bundle);
							msg.what = 6;
						}
						// The Message carries the result across threads; the Handler processes it
						// on its own looper.
						mHandler.sendMessage(msg);
					}
				}).start();
			}
		});
        viewHold.deleteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialogs = new AlertDialog.Builder(context).create();
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.app_dialog_layout, null);
				TextView contentTxt = (TextView) view.findViewById(R.id.downloadTxt);
				ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
				TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
				Button okBtn = (Button) view.findViewById(R.id.download_dialog_ok);
				dialogs.setCancelable(false);
				dialogs.show();
				dialogs.getWindow().setContentView(view);
				contentTxt.setText("您确定要删除该油卡吗？");
				imageView.setImageResource(R.drawable.icon);
				titleTxt.setText("友情提示");
				okBtn.setText("删除");
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogs.dismiss();
						// The confirmation dialog closes first, then the shared loading dialog
						// stays up while the request is in flight.
						dialog.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Posts to the same endpoint used for binding, sending the card
								// number and owner with cancle set to "1".
								String url = C.oilcardbind;
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("sinopeccard", cardno));
								params.add(new BasicNameValuePair("scardowner", owner));
								params.add(new BasicNameValuePair("cancle", "1"));
								Message msg = new Message();
								Bundle bundle = new Bundle(); 
								try {
									// Uses the timeout from the http_post_time integer resource.
									// The response must be JSON with a code field, and "000"
									// counts as success.
									String reStr = HttpHelper.postJsonData(context, url,
											params, false, context.getResources()
													.getInteger(R.integer.http_post_time));
									JSONObject reObject = new JSONObject(reStr);
									
									if (reObject.getString("code").equals("000")) {
										// Drop the deleted card from the locally stored bound cards
										String mSinopecinfo = UserInfoService.getInstance(
												context).getUserInfoById("sinopecbindinfo");
										// Rebuilds the stored array without any entry whose
										// scardid matches the deleted card, keeping the others in
										// order. Every duplicate of that number is removed too.
										JSONArray jsonArray = new JSONArray(mSinopecinfo);
										JSONArray array = new JSONArray();
										for(int i = 0;i<jsonArray.length();i++){
											if(!list.get(indext).get("scardid").equals(jsonArray.getJSONObject(i).getString("scardid"))){
												array.put(jsonArray.get(i));
											}
										}
										mSinopecinfo = array.toString();
										UserInfoService.getInstance(context).upUserInfo(
												"sinopecbindinfo", mSinopecinfo);
										msg.what = 1000;
									} else {
										// The server's own message is forwarded for display.
										bundle.putString("message",reObject.getString("message"));
										msg.setData(bundle);
										msg.what = 6;
									}
									Log.i("reObject", reObject.toString());
								} catch (Exception e) {
									bundle.putString("message","油卡删除失败");
									msg.setData(bundle);
									msg.what = 6;
								}
								mHandler.sendMessage(msg);
							}
						}).start();
					}
				});
				view.findViewById(R.id.download_dialog_cancle).setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) { 
						  dialogs.dismiss();
					  }
				});
			}
		});
        return convertView;
    }

    /**
     * Holds a row's child views so they are looked up only when the row is first inflated.
     */
    private class ViewHold {
        public TextView owner,cardid;
        public ImageView deleteIcon,morenSelect;
    }
}
