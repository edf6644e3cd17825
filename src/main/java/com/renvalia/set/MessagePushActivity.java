/*
 * Lets a member turn push messages on or off and pick daily quiet hours, with the setting stored
 * on the server. At start, getPushData runs on a worker thread, fills isPush, startTime and
 * endTime, and posts code 1 or 2 to mHandler, which draws the screen through initPushShow. Each
 * toggle or time choice changes those same fields and starts updatePush on a new thread, which
 * posts 11 on success or 2 with errorStr on failure. So these fields are written by worker threads
 * and read by the handler.
 */
package com.renvalia.set;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PushTimeChoice;
import com.renvalia.publics.PushTimeChoiceListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MessagePushActivity extends BaseActivity {
	private TextView pushTime_tv, tv_switch;
	private ImageView pushChooseImg;
	private RelativeLayout pushTimeLin;
	private LoadingDialog dialog;
	private String isPush = "1";
	private String errorStr = "";
	private String startTime, endTime;
	private boolean isHavePush = true;
	private String startTimeStr = "";
	private String endTimeStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_push);
		initState();
		// findViewById() creates the dialog and looks up the views, so it has to run before
		// onClick() attaches listeners and before dialog.show().
		findViewById();
		onClick();
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				getPushData();
			}
		}).start();
	}

	private void findViewById() {
		dialog = new LoadingDialog(this);
		pushTime_tv = (TextView) findViewById(R.id.message_push_time);
		pushChooseImg = (ImageView) findViewById(R.id.message_push_choose);
		pushTimeLin = (RelativeLayout) findViewById(R.id.message_push_time_lin);
		tv_switch = (TextView) findViewById(R.id.message_push_tv_switch);
	}

	private void onClick() {
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pushChooseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling flips the local icon and label and switches isPush between "1" and "0";
				// the server is then told by updatePush, which sends the current startTime and
				// endTime too.
				if (isHavePush) {
					pushChooseImg.setImageResource(R.drawable.choosed_no);
					tv_switch.setText("关闭");
					tv_switch.setTextColor(Color.parseColor("#999999"));
					isHavePush = false;
				} else {
					pushChooseImg.setImageResource(R.drawable.choosed_yes);
					tv_switch.setText("开启");
					tv_switch.setTextColor(Color.parseColor("#27C084"));
					isHavePush = true;
				}
				if ("1".equals(isPush)) {
					isPush = "0";
				} else if ("0".equals(isPush)) {
					isPush = "1";
				}
				new Thread(new Runnable() {
					public void run() {
						updatePush();
					}
				}).start();
			}
		});

		pushTime_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Quiet hours can be chosen only while push is on.
				if ("1".equals(isPush)) {
					PushTimeChoice timeChoice = new PushTimeChoice(MessagePushActivity.this, new PushTimeChoiceListener() {

						@Override
						public void sureClick(String startHour, String endHour) {

							// Hours below 10 get a leading zero, and 24 is shown as 00:00, while
							// startTime keeps the hour that is sent: "8" gives startTime "08" and
							// "08:00", and "24" gives "24" and "00:00". Integer.parseInt throws
							// NumberFormatException on a hour that is not a number.
							if (Integer.parseInt(startHour) < 10) {
								startTime = "0" + startHour;
							} else {
								startTime = startHour;
							}

							// An hour above 24 matches neither branch and leaves the previous
							// startTimeStr.
							if (Integer.parseInt(startHour) <= 23) {
								startTimeStr = startTime + ":00";
							} else if (Integer.parseInt(startHour) == 24) {
								startTimeStr = "00:00";
							}

							if (Integer.parseInt(endHour) < 10) {
								endTime = "0" + endHour;
							} else {
								endTime = endHour;
							}

							if (Integer.parseInt(endHour) <= 23) {
								endTimeStr = endTime + ":00";
							} else if (Integer.parseInt(endHour) == 24) {
								endTimeStr = "00:00";
							}
							pushTime_tv.setText("每日" + "  " + startTimeStr + "-" + endTimeStr);
							new Thread(new Runnable() {
								public void run() {
									updatePush();
								}
							}).start();
						}
					});
					timeChoice.selectDateDialog(pushTime_tv, "", mHandler);
				} else {
					MyToast.t(MessagePushActivity.this, "请先开启推送");
				}

			}
		});
	}

	private void initPushShow() {
		if ("1".equals(isPush)) {
			pushChooseImg.setImageResource(R.drawable.choosed_yes);
			tv_switch.setText("开启");
			tv_switch.setTextColor(Color.parseColor("#27C084"));
			isHavePush = true;
		} else {
			pushChooseImg.setImageResource(R.drawable.choosed_no);
			tv_switch.setText("关闭");
			tv_switch.setTextColor(Color.parseColor("#999999"));
			isHavePush = false;
		}
		// Uses the same padding rule as the picker, applied to server values: "7" shows 07:00,
		// "15" shows 15:00 and "24" shows 00:00, and anything else above 23 is shown as received.
		// A null time would make Integer.parseInt throw; code 11 skips the redraw in that case.
		String showTimeStart = startTime, showTimeEnd = endTime;
		if (Integer.parseInt(startTime) < 10) {
			showTimeStart = "0" + Integer.parseInt(startTime) + ":00";
		} else if (Integer.parseInt(startTime) >= 10 && Integer.parseInt(startTime) <= 23) {
			showTimeStart = Integer.parseInt(startTime) + ":00";
		} else if (Integer.parseInt(startTime) == 24) {
			showTimeStart = "00:00";
		}
		if (Integer.parseInt(endTime) < 10) {
			showTimeEnd = "0" + Integer.parseInt(endTime) + ":00";
		} else if (Integer.parseInt(endTime) >= 10 && Integer.parseInt(endTime) <= 23) {
			showTimeEnd = Integer.parseInt(endTime) + ":00";
		} else if (Integer.parseInt(endTime) == 24) {
			showTimeEnd = "00:00";
		}
		pushTime_tv.setText("每日" + "  " + showTimeStart + "-" + showTimeEnd);
	}

	/**
	 * Created while the activity is built on the UI thread, so messages sent from the worker
	 * threads are handled there and may touch views. Code 1 ends the first load, 11 follows a
	 * successful update, and 2 reports errorStr.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				initPushShow();
				break;
			// No dialog is opened for updates, so this case only redraws from the fields.
			case 11:
				if (startTime != null && endTime != null) {
					initPushShow();
				}
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(MessagePushActivity.this, errorStr);
				break;
			default:
				break;
			}
		}

	};

	private void getPushData() {
		Message msg = new Message();
		// The member id is read from shared data under "cardid" and appended to C.switchinfo,
		// followed by "?".
		String cardid = MySharedData.sharedata_ReadString(this, "cardid");
		String url = C.switchinfo + cardid + "?";
		try {
			String reStr = HttpHelper.getJsonData(this, url, true, R.integer.http_get_time);
			JSONObject reObject = new JSONObject(reStr);
			Boolean isSuccess = reObject.getBoolean("isSuccess");
			// On isSuccess, the three values come from resultData.pushSwitch; otherwise the server
			// message becomes errorStr. Any network or JSON exception becomes the toast_error
			// text. In each case one message is sent to the handler.
			if (isSuccess) {
				JSONObject object1 = reObject.getJSONObject("resultData");
				JSONObject object2 = object1.getJSONObject("pushSwitch");
				isPush = object2.getString("pushSwitch");
				startTime = object2.getString("noPushTimeStart");
				endTime = object2.getString("noPushTimeEnd");
				msg.what = 1;
			} else {
				errorStr = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			errorStr = getResources().getString(R.string.toast_error);
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	private void updatePush() {
		Message msg = new Message();
		String url = C.updateorinsert_switch;
		String cardid = MySharedData.sharedata_ReadString(this, "cardid");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each change sends the whole current setting: member id, switch value and both quiet-hour
		// bounds.
		params.add(new BasicNameValuePair("memberId", cardid));
		params.add(new BasicNameValuePair("switchType", isPush));
		params.add(new BasicNameValuePair("noPushTimeStart", startTime));
		params.add(new BasicNameValuePair("noPushTimeEnd", endTime));
		try {
			String reStr = HttpHelper.postJsonData(this, url, params, true, R.integer.http_post_time);
			JSONObject reObject = new JSONObject(reStr);
			Boolean isSuccess = reObject.getBoolean("isSuccess");
			if (isSuccess) {
				msg.what = 11;
			} else {
				errorStr = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = getResources().getString(R.string.toast_error);
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

}
