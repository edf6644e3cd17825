package com.renvalia.carFile;

import android.content.Context;

import com.renvalia.publics.MyToast;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The day picker of the car files' forms (insurance purchase, inspection registration): a day of
 * the last 40 years, opening on today. A day later than today is told with a toast and taken as
 * today.
 */
public class PastDatePicker {

	public interface OnDatePicked {
		/** date as yyyy-MM-dd */
		void onDatePicked(String date);
	}

	public static TimePickerView create(final Context context, final OnDatePicked listener) {
		TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		// From 40 years back up to the current year. A current year Y gives Y-40 to Y.
		pvTime.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR));
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date now = new Date();
				String chosen = format.format(date);
				// A pick later than this instant is replaced by today's date, so the listener
				// never gets a day after today.
				if (date.getTime() > now.getTime()) {
					MyToast.t(context, "日期选择有误,不能超过当前日期");
					chosen = format.format(now);
				}
				listener.onDatePicked(chosen);
			}
		});
		return pvTime;
	}
}
