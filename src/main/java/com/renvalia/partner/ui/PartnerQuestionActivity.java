/*
 * Shows a quiz fetched from BrokerService and lets the partner continue once no answered question
 * is wrong. onCreate starts a worker thread that stores either the question list or an error text
 * in fields, then posts what 1 or 2 to mHandler. On the main thread the handler builds the views
 * or shows the error as a toast. initQuestionData inflates one block per question and records each
 * option's views in viewList, index-aligned with list. Tapping an option marks that question's map
 * via upQuestionOptionsSel, and getOk reads those marks when the next button is pressed.
 */
package com.renvalia.partner.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.adapter.PartnerQuestionAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerQuestionActivity extends BaseActivity{

	private LinearLayout questionListLin;
	private LayoutInflater inflater;
	private LoadingDialog dialog;
	private Button nextBtn;
	private PartnerQuestionAdapter adapter;
	/**
	 * Outer index is the question's position in list; each inner entry holds one option's "info"
	 * TextView and "img" ImageView.
	 */
	private List<List<Map<String,View>>> viewList=new ArrayList<List<Map<String,View>>>();
	
	private List okList=new ArrayList();
	/**
	 * Question maps from the service; each map gains an "isOk" key the first time one of its
	 * options is tapped.
	 */
	private List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	/**
	 * Error text written by the worker thread before it sends what 2, which the handler then
	 * shows.
	 */
	private String string;
	
	/**
	 * Built during construction, so it runs on the main thread where views can be created.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg){
			switch (msg.what) {
			case 1:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				initQuestionData();
				break;
			case 2:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(PartnerQuestionActivity.this, string);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_question);
		questionListLin=(LinearLayout)findViewById(R.id.broker_question_listlin);
		nextBtn=(Button) findViewById(R.id.broker_question_nextbtn);
		
		dialog=new LoadingDialog(PartnerQuestionActivity.this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				 Message msg=new Message();
				 Map<String,Object> result=BrokerService.getInstance().getQuestionData(PartnerQuestionActivity.this,mHandler);
				 // Only the exact code "000" counts as success; the list is assigned before the
				 // message is sent, so the handler builds from the new data.
				 if("000".equals(result.get("code"))){// 如果获取成功
						msg.what=1;
						list=(List<Map<String, Object>>) result.get("list");
					}else{// 如果获取失败
						msg.what=2;
						string=result.get("message").toString();
					}
				 mHandler.sendMessage(msg);
			}
		}).start();
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getOk()){
					PartnerBaseActivity.nextActivity(PartnerBaseActivity.STEP_OK);
				}else{
					MyToast.t(PartnerQuestionActivity.this, "您当前还有题目未答对，请继续答题");
				}
			}
		});
		// This row advances to STEP_OK without checking the answers, unlike nextBtn.
		findViewById(R.id.broker_question_nextlin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PartnerBaseActivity.nextActivity(PartnerBaseActivity.STEP_OK);
			}
		});
	}
	
	/**
	 * Reached only from handler case 1, after list has been filled.
	 */
	private void initQuestionData(){
		inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		questionListLin.removeAllViews();
		
		for(int position=0;position<list.size();position++){
			List<Map<String,View>> opList=new ArrayList<Map<String,View>>();
			View viewConvert=inflater.inflate(R.layout.broker_question_item_layout,null);
			TextView titleTxt=(TextView) viewConvert.findViewById(R.id.broker_question_item_title);
			LinearLayout questionLin=(LinearLayout) viewConvert.findViewById(R.id.broker_question_item_lin);
			Map<String,Object> map=list.get(position);
			titleTxt.setText(map.get("questionNumber")+"."+map.get("questionName"));
			questionLin.removeAllViews();
			
			// The correct answer and the question index are captured as finals so each option's
			// click listener can grade itself.
			final String questionOkOp=map.get("correctAnswer").toString();
			final int index=position;
			// This local list shadows the field: inside the inner loop "list" means this
			// question's options, not the question list.
			List<Map<String,String>> list=(List<Map<String, String>>) map.get("optionList");
			
			for(int i=0;i<list.size();i++){
				Map<String,View> viewMap=new HashMap<String, View>();
				Map<String,String> m=list.get(i);
				View view=inflater.inflate(R.layout.broker_question_itemitem_layout, null);
				ImageView selIv=(ImageView) view.findViewById(R.id.broker_question_item2_selImageView);
				TextView infoTxt=(TextView) view.findViewById(R.id.broker_question_item2_txt);
				infoTxt.setText(m.get("questionOption")+"."+m.get("questionOptionName"));
				
				final String questionOption=m.get("questionOption");
				final int opIndex=i;
				infoTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Options are compared by their letter or number as strings: with
						// correctAnswer "B", tapping B records "yes" and tapping A records "no". A
						// later tap replaces the earlier mark.
						if(questionOkOp.equals(questionOption)){
							upQuestionOptionsSel(index, opIndex, true);
						}else{
							upQuestionOptionsSel(index, opIndex, false);
						}
					}
				});
				viewMap.put("info", infoTxt);
				viewMap.put("img", selIv);
				opList.add(viewMap);
				questionLin.addView(view);
			}
			viewList.add(opList);
			questionListLin.addView(viewConvert);
			
			View linView=new View(this);
			// The spacer's height of 20 is in pixels, since LayoutParams sizes are raw pixels.
			LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 20);
			linView.setLayoutParams(params);
			questionListLin.addView(linView);
		}
	}
	/**
	 * opstion is the question index and key is the tapped option's index within it.
	 */
	private void upQuestionOptionsSel(int opstion, int key,boolean yesOrNo) {
		List<Map<String, View>> opList = viewList.get(opstion);
		Map<String, Object> map=list.get(opstion);
		for (int i = 0; i < opList.size(); i++) {
			Map<String, View> viewMap = opList.get(i);

			ImageView iv = (ImageView) viewMap.get("img");
			TextView tv= (TextView) viewMap.get("info");
			// Only the tapped option shows its icon and blue text; the others hide the icon and
			// turn grey, so one choice per question is visible.
			if (i == key) {
				if (yesOrNo) {
					iv.setImageResource(R.drawable.broker_question_yes);
					map.put("isOk", "yes");
				} else {
					iv.setImageResource(R.drawable.broker_question_no);
					map.put("isOk", "no");
				}
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(0xff0193B8);
			} else {
				iv.setVisibility(View.GONE);
				tv.setTextColor(0xff888888);
			}
		}
		list.set(opstion, map);
	}
	
	/**
	 * Returns false only if some question is marked "no"; unanswered questions have no "isOk" key
	 * and pass, so an empty or untouched quiz returns true.
	 */
	private boolean getOk(){
		boolean isOk=true;
		for(int i=0;i<list.size();i++){
			if("no".equals(list.get(i).get("isOk"))){
				isOk=false;
			}
		}
		return isOk;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Every key press is consumed. Only the first back event calls nextActivity(STEP_INFO).
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				PartnerBaseActivity.nextActivity(PartnerBaseActivity.STEP_INFO);
			}
		return true;
	}
}
