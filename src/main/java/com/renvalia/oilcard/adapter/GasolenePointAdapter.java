/*
 * Backs a list of card-service outlets: each OilcardLocation becomes a row with its number, name,
 * address and distance, plus three action areas. The constructor builds a JSON array, once,
 * holding every outlet's id, name, address, distance and coordinates. The map action sends that
 * whole array to MapActivity along with the tapped outlet's id. The call action asks for
 * confirmation in a custom dialog and then dials, and the navigation action passes the tapped
 * outlet's split coordinates to NavigationActivity. Rows are recycled through a ViewHold tag.
 */
package com.renvalia.oilcard.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.crecorder.MapActivity;
import com.renvalia.crecorder.NavigationActivity;
import com.renvalia.model.OilcardLocation;
import com.renvalia.publics.MyToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GasolenePointAdapter extends BaseAdapter {

    private Context context;
    private List<OilcardLocation> items;
    private LayoutInflater inflater;
    /**
     * Map payload for MapActivity, filled only in the constructor, so later changes to items are
     * not reflected in it.
     */
    private JSONArray jsonArray = new JSONArray();

    public GasolenePointAdapter(List<OilcardLocation> items, Context context) {
        super();
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initJsonArray();
    }

    /**
     * Turns each item into a JSON object, reading sitezb as "longitude,latitude": "113.6,34.7"
     * yields lon "113.6" and lat "34.7". A value without a comma splits into one element, and the
     * object is added without lat/lon. An exception for one item, such as a null sitezb, skips
     * only that item, so the array can hold fewer entries than items.
     */
    private void initJsonArray() {
        for (int i = 0; i < items.size(); i++) {
            OilcardLocation oilcardLocation = items.get(i);
            try {
                String[] s = oilcardLocation.getSitezb().split(",");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", oilcardLocation.getSiteno());
                jsonObject.put("name", oilcardLocation.getSitename());
                jsonObject.put("address", oilcardLocation.getSiteaddress());
                jsonObject.put("km", oilcardLocation.getDistance());
                if(s.length>1){
                	jsonObject.put("lat", s[1]);
                    jsonObject.put("lon", s[0]);
                }
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows carry no stable identifier.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A fresh row is inflated and its child views are cached in a ViewHold tag. A recycled row
        // reuses those views, so every field and listener below must be set again for the new
        // position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.automatic_item_layout, null);
            viewHold = new ViewHold();
            viewHold.name = (TextView) convertView.findViewById(R.id.automatic_item_name);
            viewHold.km = (TextView) convertView.findViewById(R.id.automatic_item_km);
            viewHold.address = (TextView) convertView.findViewById(R.id.automatic_item_address);
            viewHold.go = (LinearLayout) convertView.findViewById(R.id.automatic_item_gohear);
            viewHold.phone = (LinearLayout) convertView.findViewById(R.id.automatic_item_phone);
            viewHold.desc = (TextView) convertView.findViewById(R.id.automatic_item_desrc);
            viewHold.hint = (TextView) convertView.findViewById(R.id.card_hint);
            viewHold.navigation = (LinearLayout) convertView.findViewById(R.id.automatic_item_navigation);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // Only the first row shows the notice. The explicit GONE is needed because a recycled
        // first-row view would otherwise keep the notice visible at another position.
        if (position == 0) {
            viewHold.desc.setVisibility(View.VISIBLE);
            viewHold.desc.setText("办卡前需领取授权书，可在河南省任意建行营业网点领取。");
        } else {
            viewHold.desc.setVisibility(View.GONE);
        }

        try {
            viewHold.hint.setVisibility(View.VISIBLE);

            // Numbering is one-based: position 0 shows "1、 " before the name.
            viewHold.name.setText(position+1+"、 "+items.get(position).getSitename());
            viewHold.address.setText(items.get(position).getSiteaddress());
            viewHold.km.setText(items.get(position).getDistance() + "km");
            
            viewHold.go.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty coordinate string means the outlet cannot be placed, so a toast is
                    // shown instead of opening the map.
                    if("".equals(items.get(position).getSitezb())){
                        MyToast.t(context, "很抱歉，当前加油站无法查看地图");
                    }else{
                        Intent intent = new Intent(context, MapActivity.class);
                        intent.putExtra("title", "油卡办理网点");
                        intent.putExtra("mapdata", jsonArray.toString());
                        // uid tells MapActivity which entry of the shared array was tapped; it
                        // matches the uid taken from getSiteno in initJsonArray.
                        intent.putExtra("uid", items.get(position).getSiteno());
                        context.startActivity(intent);
                    }
                }
            });
            // Captured as final so the anonymous listener uses this row's number.
            final String phone = items.get(position).getTelephone();
            viewHold.phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
			    	if("".equals(phone)){
						MyToast.t(context, "暂未提供电话");
					}else{
						final Dialog dialog = new AlertDialog.Builder(context).create();
						LayoutInflater inflater = LayoutInflater.from(context);
						View view = inflater.inflate(R.layout.app_dialog_layout, null);
						TextView contentTxt = (TextView) view.findViewById(R.id.downloadTxt);
						ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
						TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
						Button okBtn = (Button) view.findViewById(R.id.download_dialog_ok);
						dialog.setCancelable(false);
						// The custom layout is put on the window after show(), once the
						// AlertDialog has created its own content, so it replaces that content.
						dialog.show();
						dialog.getWindow().setContentView(view);
						contentTxt.setText("您是否拨打服务电话："+phone);
						imageView.setImageResource(R.drawable.mydarw_phone_icon);
						titleTxt.setText("网点电话");
						okBtn.setText("拨打");
						okBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								try {
									// ACTION_CALL dials directly without the dialer screen. If the
									// platform refuses, for example without the call permission,
									// the exception is caught and a toast says dialing is blocked.
									Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
									context.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									MyToast.t(context, "拨号功能被禁止，无法进行拨号");
								}
							}
						});
						view.findViewById(R.id.download_dialog_cancle).setOnClickListener(new View.OnClickListener() {
							  @Override
							  public void onClick(View v) {
								  dialog.dismiss();
							  }
						});
					}
				}
			});
            viewHold.navigation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						
						// Coordinates are split as in initJsonArray, with s[1] as latitude and
						// s[0] as longitude. A value without a comma throws on s[1], and the catch
						// shows a failure toast.
						if("".equals(items.get(position).getSitezb())){
							MyToast.t(context, "该数据暂无经纬度");
						}else{
							Intent intent = new Intent(context, NavigationActivity.class);
							String []s = items.get(position).getSitezb().split(",");
							intent.putExtra("lat", s[1]);
							intent.putExtra("lng", s[0]);
							intent.putExtra("name", items.get(position).getSitename());
							intent.putExtra("address", items.get(position).getSiteaddress());
							context.startActivity(intent);
						}
					} catch (Exception e) {
						MyToast.t(context, "百度地图调用失败，请重新导航");
					}
				}
			});
        } catch (Exception e) {

        }

        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHold {
        public TextView name,km,address,desc,hint;
        public LinearLayout go,phone,navigation;
    }
}
