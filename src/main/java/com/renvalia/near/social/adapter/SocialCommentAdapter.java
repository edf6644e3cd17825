/*
 * Fills a comment list from string maps, one map per row, and shows each comment's avatar, badges,
 * floor, time, image grid, quoted parent comment and praise and reply counts. getView reuses rows
 * through ViewHolder, and when tag is 0 or 2 it also attaches click handlers. Those handlers can
 * open the reply screen, send a praise, or open an action dialog with reply, copy, report and
 * cancel. A report passes through jubaoDialog's confirmation before jubaoupload sends it. Network
 * callbacks write "praisedByMe", "praisedCount" and "reportedByMe" back into the shared maps, and
 * later clicks and redraws read them. setId supplies the topic id used in every intent and request
 * URL.
 */
package com.renvalia.near.social.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.near.social.SocialCommentActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;
import com.renvalia.startLogin.RegisterAndLoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialCommentAdapter extends BaseAdapter{
	/**
	 * Each map holds one comment's fields as strings; "attachments" and "parentComment" hold JSON
	 * text. The adapter writes to these maps in place, so they must be mutable.
	 */
	private List<Map<String, String>> list;
	private Context context;
	/**
	 * With 0 or 2, rows get click handlers, and 2 also sends isHavePic=false to the reply screen.
	 * With any other value, getView attaches no handlers.
	 */
	private int tag=0;
	/**
	 * Drawable ids copied from R.array.drive_level, indexed by level minus one in getView.
	 */
	private int[] item_bg;
	private int head_width;
	private String topicId;
	public SocialCommentAdapter(Context context,List<Map<String, String>> list,int tag){
		this.list = list;
		this.tag = tag;
		this.context = context;
		// Each resource id is resolved once here so getView can index a plain int array; an entry
		// with no resource id becomes 0.
		TypedArray array = context.getResources().obtainTypedArray(R.array.drive_level);
		int len = array.length();
		item_bg = new int[len];
		for(int i = 0; i < len; i++) {
			item_bg[i] = array.getResourceId(i, 0);
		}
		head_width = Tools.dp2px(context, 100);
	}
	/**
	 * Must be called before any reply, praise or report, because topicId is concatenated into the
	 * intents and request URLs; an unset id becomes the text "null".
	 */
	public void setId(String id){
		this.topicId = id;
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
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHold = null;
		// A new row is inflated only when there is no view to reuse; a reused view already carries
		// its holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.social_message_detail_item, null);
			viewHold = new ViewHolder(convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHolder)convertView.getTag();
		}
//		第一个头像
		try {
			// The avatar is requested as a 300x300 thumbnail and cropped to a circle; the
			// placeholder shows until the image loads.
			String url = AliCloudUtil.getThumbnail(list.get(position).get("avatorPath"), 300, 300);
			String car_url = list.get(position).get("carImg");
			Glide.with(context)
					.load(url)
					.placeholder(R.drawable.users_default)
					.transform(new GlideCircleTransform(context))
					.into(viewHold.Iv);

			// The literal text "null" is treated like an empty value, so the car icon is hidden in
			// both cases.
			if(!TextUtils.isEmpty(car_url) && !"null".equals(car_url)) {
				viewHold.Car.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(car_url)
						.transform(new GlideCircleTransform(context))
						.into(viewHold.Car);
			}else {
				viewHold.Car.setVisibility(View.GONE);
			}
		}catch (Exception e){
			
		}
		
//		svip和vip和level
		if("true".equals(list.get(position).get("svip"))){
			// Badge precedence: svip shows the svip label, otherwise isVip shows the vip label,
			// and either one hides the level icon.
			viewHold.vip.setBackgroundResource(R.drawable.label_svip_40);
			viewHold.vip.setVisibility(View.VISIBLE);
			viewHold.level.setVisibility(View.GONE);
		}else{
			if("true".equals(list.get(position).get("isVip"))){//vip
				viewHold.vip.setBackgroundResource(R.drawable.label_vip_30);
				viewHold.vip.setVisibility(View.VISIBLE);
				viewHold.level.setVisibility(View.GONE);
			}else{
				viewHold.vip.setVisibility(View.GONE);
				// A level of "-1" hides the level icon, and an empty level falls back to the first
				// drawable.
				if("-1".equals(list.get(position).get("level"))){
					// level
					viewHold.level.setVisibility(View.GONE);
				}else{
					viewHold.level.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(list.get(position).get("level"))) {
						viewHold.level.setBackgroundResource(item_bg[0]);
					} else {
						// Level n maps to item_bg[n - 1]; for example, "3" selects index 2.
						int level = Integer.parseInt(list.get(position).get("level"));
						viewHold.level.setBackgroundResource(item_bg[level - 1]);
					}
				}
			}
		}
		viewHold.Name.setText(list.get(position).get("userName"));
		// The storey value is shown followed by a floor suffix.
		viewHold.Lou.setText(list.get(position).get("storey") + "楼");
		// Used when createTime is empty. Otherwise createTime is parsed as epoch milliseconds and
		// formatted as year-month-day hour:minute in the device's default time zone.
		String starttime = "12:00";
		if(!TextUtils.isEmpty(list.get(position).get("createTime"))){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Long time = new Long(Long.parseLong(list.get(position).get("createTime")));
			starttime = format.format(time);
		}
//		时间和图片
		List<String> list_pic = new ArrayList<>();
		try {
			// Text shorter than five characters shows no grid; for example, "[]" (length 2) or
			// "null" (length 4) hides it. Longer text is parsed as a JSON array of picture
			// strings.
			if(!TextUtils.isEmpty(list.get(position).get("attachments")) && list.get(position).get("attachments").length()>=5){
				JSONArray jsonArray=new JSONArray(list.get(position).get("attachments"));
				for(int i=0;i<jsonArray.length();i++){
					list_pic.add(jsonArray.getString(i));
				}
				viewHold.gv.setVisibility(View.VISIBLE);
			}else{
				viewHold.gv.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A fresh grid adapter is built on every bind, even for an empty list, so a reused row
		// never keeps the previous comment's pictures.
		SocialMessageGridAdapter adapter = new SocialMessageGridAdapter(context,list_pic,2,0);
		viewHold.gv.setAdapter(adapter);
		viewHold.Time.setText(starttime);
		viewHold.Content.setText(list.get(position).get("content"));
		// Both counts are shown exactly as stored; praise() keeps praisedCount as a decimal
		// string.
		viewHold.Zan.setText(list.get(position).get("praisedCount"));
		viewHold.pl.setText(list.get(position).get("commentCount"));
		
		// The orange icon and the selected state mark a comment this user has praised. praise()
		// sets this flag on success, then redraws.
		if("true".equals(list.get(position).get("praisedByMe"))){
			viewHold.ZanIv.setBackgroundResource(R.drawable.zan_orange_30);
			viewHold.Zan.setSelected(true);
		}else{
			viewHold.ZanIv.setBackgroundResource(R.drawable.zan_30);
			viewHold.Zan.setSelected(false);
		}
		
		if("true".equals(list.get(position).get("vauth"))){
			viewHold.Renzheng.setVisibility(View.VISIBLE);
		}else{
			viewHold.Renzheng.setVisibility(View.GONE);
		}
		
		// "1" shows the social_woman drawable and "0" shows social_man; any other value hides the
		// icon.
		if("1".equals(list.get(position).get("gender"))){
			viewHold.Sex.setVisibility(View.VISIBLE);
			viewHold.Sex.setBackgroundResource(R.drawable.social_woman);
		}else if("0".equals(list.get(position).get("gender"))){
			viewHold.Sex.setVisibility(View.VISIBLE);
			viewHold.Sex.setBackgroundResource(R.drawable.social_man);
		}else{
			viewHold.Sex.setVisibility(View.GONE);
		}
		
		// The parent comment's JSON must contain storey, content and userInfo.userName. The quoted
		// text is a reply prefix, then the name, then the content.
		if(!TextUtils.isEmpty(list.get(position).get("parentComment") ) && !"null".equals(list.get(position).get("parentComment") )){
			viewHold.ContentHuifu.setVisibility(View.VISIBLE);
			try {
				JSONObject json=new JSONObject(list.get(position).get("parentComment"));
				JSONObject userInfo=json.getJSONObject("userInfo");
				String lou="回复"+json.getString("storey")+"楼";
				String content=json.getString("content");
				String userName=userInfo.getString("userName")+"：";
				String all=lou+userName+content;
				SpannableStringBuilder builder = new SpannableStringBuilder(all);
				ForegroundColorSpan pwimSpan = new ForegroundColorSpan(0xff666666);
				ForegroundColorSpan heimSpan = new ForegroundColorSpan(0xff27C084);
				builder.setSpan(pwimSpan, 0,lou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The name span starts right after the prefix. For storey "3" the prefix has four
				// characters, so a name of five characters plus the colon covers indices 4 to 10.
				builder.setSpan(heimSpan, lou.length(), lou.length()+userName.length(),
					    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				builder.setSpan(pwimSpan, lou.length()+userName.length(), all.length(),
					    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHold.ContentHuifu.setText(builder);
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			viewHold.ContentHuifu.setVisibility(View.GONE);
		}
		// Captured per row as a final local so the click handlers below can read it.
		final String offline = list.get(position).get("offline");
		if(tag==0 || tag==2) {
//			评论
			viewHold.PlIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When the stored email equals the fixed guest address, this handler opens the
					// registration and login screen; the praise and row handlers call
					// LoginSkipUtil.gotoLogin instead.
					if ("guest@mail.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
						Intent intent = new Intent(context, RegisterAndLoginActivity.class);
						context.startActivity(intent);
					} else {
						if(!TextUtils.isEmpty(offline) && "true".equals(offline)){
							MyToast.t(context,"该回复已被下线");
						}else {
							// Opens the reply screen for this comment: the topic id, the
							// commenter's name, this comment's id as the parent, type 2, and
							// isHavePic=false only when tag is 2.
							Intent intent = new Intent(context, SocialCommentActivity.class);
							intent.putExtra("id", topicId);
							intent.putExtra("name", list.get(position).get("userName"));
							intent.putExtra("parentCommentId", list.get(position).get("id"));

							if (tag == 2) {
								intent.putExtra("isHavePic", false);
							} else {
								intent.putExtra("isHavePic", true);
							}
							intent.putExtra("type", 2);
							context.startActivity(intent);
						}
					}
				}
			});
//		赞
			viewHold.ZanLL.setOnClickListener(new View.OnClickListener() {
//			判断是否点赞过，点赞过，不能再次点赞
				@Override
				public void onClick(View v) {
					if ("guest@mail.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {
						LoginSkipUtil.gotoLogin(context);
					} else {
						if(!TextUtils.isEmpty(offline) && "true".equals(offline)){
							MyToast.t(context,"该回复已被下线");
						}else {
							// Uses the flag that praise() writes back into the map, so a second
							// tap after a successful praise shows a message and sends no request.
							if ("true".equals(list.get(position).get("praisedByMe"))) {
								MyToast.t(context, "您已经点过赞了");
							} else {
								praise(position);
							}
						}
					}
				}
			});

			// Tapping anywhere else on the row opens the action dialog.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("guest@mail.example".equals(UserInfoService.getInstance(context).getUserInfoById("email"))) {

						LoginSkipUtil.gotoLogin(context);
					} else {
						if(!TextUtils.isEmpty(offline) && "true".equals(offline)){
							MyToast.t(context,"该回复已被下线");
						}else {
							showDialog(position);
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Builds an action dialog for the row at position. Its window is full screen with a
	 * transparent background, so the inflated layout draws its own panel, and each button
	 * dismisses the dialog after acting.
	 */
	private void showDialog(final int position) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(R.layout.social_jubao_dialog, null);
		TextView huifu=view.findViewById(R.id.social_bottom_huifu);
		TextView copy=view.findViewById(R.id.social_bottom_copy);
		TextView jubao=view.findViewById(R.id.social_bottom_jubao);
		TextView cancle=view.findViewById(R.id.social_bottom_cancle);
		
		dialog.getWindow().setDimAmount(0.8f);
        dialog.show();
        Window dialogWindow = dialog.getWindow();  
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
		dialog.getWindow().setContentView(view);
		
//		回复
		huifu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the same extras as the row's reply handler.
				Intent intent = new Intent(context, SocialCommentActivity.class);
				intent.putExtra("id", topicId);
				intent.putExtra("name", list.get(position).get("userName"));
				intent.putExtra("parentCommentId", list.get(position).get("id"));
				intent.putExtra("type", 2);
				if (tag == 2) {
					intent.putExtra("isHavePic", false);
				} else {
					intent.putExtra("isHavePic", true);
				}
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
//		复制
		copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies only the comment's content text to the clipboard, as plain text under the
				// label "Label".
				ClipData mClipData = ClipData.newPlainText("Label", list.get(position).get("content"));
				cm.setPrimaryClip(mClipData); 
				dialog.dismiss();
			}
		});
		
//		举报
		jubao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// reportedByMe is set by jubaoupload after a successful report, so a repeat
				// attempt shows a message instead of opening the confirmation.
				if("true".equals(list.get(position).get("reportedByMe"))){
					MyToast.t(context, "您已经举报过此评论了");
				}else{
					jubaoDialog(position);
				}
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 举报dialog
	 * */
	private void jubaoDialog(final int position) {
		// A confirmation step before sending a report; confirming calls jubaoupload, and every
		// path dismisses the dialog.
		final Dialog dialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(R.layout.report_comment_xml, null);
		TextView content=view.findViewById(R.id.report_content);
		TextView sure=view.findViewById(R.id.report_sure);
		TextView cancle = view.findViewById(R.id.report_cancle);
		
		content.setText("你确认举报本条回复么?");
		
		dialog.getWindow().setDimAmount(0.8f);
		dialog.show();
		Window dialogWindow = dialog.getWindow();  
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setContentView(view);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;   
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		dialog.getWindow().setContentView(view);
		
		// A tap on the full-screen root view, outside the buttons, dismisses the dialog without
		// reporting.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jubaoupload(position);
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	private void jubaoupload(final int position) {
		// The URL is the report base, then the topic id, the comment id and the stored card id,
		// joined by slashes.
		String url = C.socialreportComment+topicId+"/"+list.get(position).get("id")+"/"+MySharedData.sharedata_ReadString(context,"cardid");
	    try {
			MyHttpUtils.getInstance().get(context, true, true, url, null,new MyHttpUtils.XCallBack() {
			    @Override
	            public void onResponse(String result) {
	               try{
	            	   JSONObject jsonObject=new JSONObject(result);
	            	   // On success the comment is marked as reported in its map; otherwise the
	            	   // server's message field is shown.
	            	   if(jsonObject.getBoolean("isSuccess")){
	            		   list.get(position).put("reportedByMe", "true");
	            		   MyToast.t(context, "举报成功");
	            	   }else{
	            		   MyToast.t(context, jsonObject.getString("message"));
	            	   }
	               } catch (JSONException e) {
	    				e.printStackTrace();
	    		   }
	            }
	            @Override
	            public void onFail(String result) {
	            }
	        });
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	   
	}

	private void praise(final int position) {
		// Same URL layout as jubaoupload, using the praise base.
		String url = C.socialpraisedcomment+topicId+"/"+list.get(position).get("id")+"/"+MySharedData.sharedata_ReadString(context,"cardid");
	    try {
			MyHttpUtils.getInstance().get(context, true, true, url, null,new MyHttpUtils.XCallBack() {
			    @Override
	            public void onResponse(String result) {
	               try{
	            	   JSONObject jsonObject=new JSONObject(result);
	            	   if(jsonObject.getBoolean("isSuccess")){
	            		   list.get(position).put("praisedByMe", "true");
	            		   // The count is incremented in the map; for example, "7" becomes "8".
	            		   // notifyDataSetChanged then redraws the row with the orange icon and
	            		   // the new count.
	            		   int praisedCount=Integer.parseInt(list.get(position).get("praisedCount"));
	            		   list.get(position).put("praisedCount", (praisedCount+1)+"");
	            		   notifyDataSetChanged();
	            	   }else{
	            		   MyToast.t(context, jsonObject.getString("message"));
	            	   }
	               } catch (JSONException e) {
	    				e.printStackTrace();
	    		   }
	            }
	            @Override
	            public void onFail(String result) {
	            }
	        });
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	   
	}
	
	/**
	 * Holds one row's views, filled by ButterKnife and stored in the row's tag so getView can
	 * reuse it.
	 */
	static class ViewHolder {
		@BindView(R.id.social_mess_de_item_iv)
		ImageView Iv;
		@BindView(R.id.social_mess_de_item_name)
		TextView Name;
		@BindView(R.id.social_mess_de_item_renzheng)
		ImageView Renzheng;
		@BindView(R.id.social_mess_de_item_sex)
		ImageView Sex;
		@BindView(R.id.social_mess_de_item_car)
		ImageView Car;
		@BindView(R.id.social_mess_de_item_level)
		ImageView level;
		@BindView(R.id.social_mess_de_item_vip)
		ImageView vip;
		@BindView(R.id.social_mess_de_item_lou)
		TextView Lou;
		@BindView(R.id.social_mess_de_item_content_huifu)
		TextView ContentHuifu;
		@BindView(R.id.social_mess_de_item_content)
		TextView Content;
		@BindView(R.id.social_mess_de_item_time)
		TextView Time;
		@BindView(R.id.social_mess_de_item_zanIv)
		ImageView ZanIv;
		@BindView(R.id.social_mess_de_item_zan)
		TextView Zan;
		@BindView(R.id.social_mess_de_item_zanLL)
		LinearLayout ZanLL;
		@BindView(R.id.social_mess_de_item_plLL)
		LinearLayout PlIv;
		@BindView(R.id.social_mess_de_item_pl)
		TextView pl;
		@BindView(R.id.social_mess_de_item_gv)
		MyGridView gv;

		ViewHolder(View view){
			// Fills every @BindView field from the given row.
			ButterKnife.bind(this, view);
		}
	}
}
