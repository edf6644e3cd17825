/*
 * Binds invitation records, each a string map with "passTime" and "mobile", into list rows that
 * show weekday, month-day, an underlined phone number and a fixed description. Tapping the number
 * builds a new centred dialog that shows it again, with cancel and call buttons. The call button
 * starts an ACTION_CALL intent for "tel:" plus the number and then dismisses the dialog. Rows are
 * recycled through a holder in the view tag, and the last row gets the end-line drawable.
 */
package com.renvalia.partner.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.GetWeekByDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartnerInviteRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list is replaced by the constructor's argument, which is kept by reference.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public PartnerInviteRecordAdapter(Context context,
			List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.broker_invite_record_list_item,
							null);
			viewHold = new ViewHold();
			viewHold.desc = (TextView) convertView
					.findViewById(R.id.broker_invite_record_item_desc);
			viewHold.week = (TextView) convertView
					.findViewById(R.id.broker_invite_record_item_week);
			viewHold.date = (TextView) convertView
					.findViewById(R.id.broker_invite_record_item_date);
			viewHold.phone = (TextView) convertView
					.findViewById(R.id.broker_invite_record_item_tel);
			viewHold.line = (ImageView) convertView
					.findViewById(R.id.broker_invite_record_item_line);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Weekday comes from the first ten characters of "passTime", e.g. "2015-03-17" out of
		// "2015-03-17 09:43:12", passed to GetWeekByDate.getWeek.
		viewHold.week.setText("周"
				+ GetWeekByDate
						.getWeek(subTime(list.get(position).get("passTime"))));
		viewHold.date.setText(subTime2(list.get(position).get("passTime")));
		viewHold.phone.setText(list.get(position).get("mobile"));
		// setFlags replaces the paint's flags with just the underline flag rather than adding it
		// to the existing ones.
		viewHold.phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		viewHold.phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh dialog and layout are created on every tap; nothing is kept between
				// taps.
				final Dialog dialog = new Dialog(context,
						R.style.AgreementDialog);
				View layout = LayoutInflater.from(context).inflate(
						R.layout.layout_dabaojian_phone_dialog, null);
				TextView dabaojian_phone_dialog_phonetxt = (TextView) layout
						.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
				Button dabaojian_phone_dialog_cancleBtn = (Button) layout
						.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
				Button dabaojian_phone_dialog_telBtn = (Button) layout
						.findViewById(R.id.dabaojian_phone_dialog_telBtn);

				dabaojian_phone_dialog_phonetxt.setText(list.get(position).get(
						"mobile"));

				dialog.setContentView(layout);

				Window window = dialog.getWindow();
				// Sizing and gravity are applied to the dialog's window after setContentView, so
				// the dialog wraps its content and sits in the middle of the screen.
				window.setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// The buttons belong to the layout just shown, so attaching their listeners after
				// show still takes effect before the user can press them.
				dabaojian_phone_dialog_cancleBtn
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dabaojian_phone_dialog_telBtn
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// ACTION_CALL places the call directly rather than opening the
								// dialer, and it needs the platform's call-phone permission.
								Intent callIntent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ list.get(position).get(
														"mobile")));
								context.startActivity(callIntent);
								dialog.dismiss();
							}
						});

			}
		});
		// The description is the same fixed text for every row; nothing from the record is used.
		viewHold.desc.setText("通过您的邀请成功成为合伙人");
		// The last position gets the end-line drawable and all others get the ordinary one, reset
		// on every bind.
		if (position == list.size() - 1) {
			viewHold.line
					.setBackgroundResource(R.drawable.broker_record_lin_last);
		} else {
			viewHold.line.setBackgroundResource(R.drawable.broker_record_lin1);
		}
		return convertView;
	}

	private class ViewHold {
		private TextView desc;
		private TextView week;
		private TextView date;
		private TextView phone;
		private ImageView line;

	}

	/**
	 * 2015-03-17 09:43:12 --> 2015-03-17
	 */
	private String subTime(String time) {
		String timeStr = "";
		// An empty string yields an empty result; other input needs at least ten characters.
		if (!"".equals(time)) {
			timeStr = time.substring(0, 10);
		}
		return timeStr;
	}

	/**
	 * 2015-03-17 09:43:12 --> 03-17
	 */
	private String subTime2(String time) {
		String timeStr = "";
		if (!"".equals(time)) {
			// Characters 5 to 9: "2015-03-17 09:43:12" gives "03-17".
			timeStr = time.substring(5, 10);
		}
		return timeStr;
	}

	/**
	 * 2015-03-17 09:43:12 --> the last nine characters (" 09:43:12")
	 */
	private String subTime3(String time) {
		String timeStr = "";
		if (!"".equals(time)) {
			// The last nine characters, " 09:43:12" for a 19-character timestamp.
			timeStr = time.substring(time.length() - 9, time.length());
		}
		return timeStr;
	}
}
