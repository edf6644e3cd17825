package com.renvalia.carFile.yearCheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.PastDatePicker;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.util.Map;

/**
 * 修改年检信息：改车辆注册日期。每选一个日期就让服务器算出新的年检到期日（opType "3"），保存时提交
 * （opType "1"），成功后以 RESULT_OK 返回，审车首页据此刷新。Extras: vehBindExtId, regDate.
 */
public class CarYearCheckEditActivity extends BaseActivity {
	private TextView tv_reg_date;
	private TextView tv_end_date;
	private Button bt_save;
	private TimePickerView pvTime;
	private String vehBindExtId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_year_check_edit);
		initState();
		vehBindExtId = getIntent().getStringExtra("vehBindExtId");
		TextView title = (TextView) findViewById(R.id.common_title_txt);
		title.setText("年检信息");
		findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_reg_date = (TextView) findViewById(R.id.car_year_check_edit_reg_date);
		tv_end_date = (TextView) findViewById(R.id.car_year_check_edit_end_date);
		tv_reg_date.setText(getIntent().getStringExtra("regDate"));
		LinearLayout ll_reg_date = (LinearLayout) findViewById(R.id.car_year_check_edit_reg_date_ll);
		ll_reg_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pvTime is assigned later in onCreate. This is fine because it is read only on a
				// tap, after onCreate has returned.
				pvTime.show();
			}
		});
		bt_save = (Button) findViewById(R.id.car_year_check_edit_save);
		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		pvTime = PastDatePicker.create(this, new PastDatePicker.OnDatePicked() {
			@Override
			public void onDatePicked(String date) {
				setDate(date);
			}
		});
	}

	/**
	 * The server computes the inspection end date for the chosen registration day.
	 */
	private void setDate(String chosen) {
		// The new date is shown before the server answers. If the request fails, the end date
		// keeps its old value while save sends the new registration date.
		tv_reg_date.setText(chosen);
		// Each pick sends its own request, and the end date shows whichever answer arrives last.
		HttpYearCheck.carYearCheckInfoEdit(this, "1", "3", vehBindExtId, chosen, new HttpYearCheck.OnYearCheckCallBack() {
			@Override
			public void onResult(Map<String, String> map) {
				if ("true".equals(map.get("isSuccess"))) {
					tv_end_date.setText(map.get("endDate"));
				} else {
					MyToast.t(CarYearCheckEditActivity.this, map.get("message"));
				}
			}
		});
	}

	private void save() {
		// The regDate extra may be absent, so the field can still be empty until a date is picked.
		if (TextUtils.isEmpty(tv_reg_date.getText().toString())) {
			MyToast.t(this, "请选择注册日期！");
			return;
		}
		// Blocks a second submit while the request is pending. The button is enabled again
		// whenever the callback runs.
		bt_save.setEnabled(false);
		HttpYearCheck.carYearCheckInfoEdit(this, "1", "1", vehBindExtId, tv_reg_date.getText().toString(), new HttpYearCheck.OnYearCheckCallBack() {
			@Override
			public void onResult(Map<String, String> map) {
				bt_save.setEnabled(true);
				if ("true".equals(map.get("isSuccess"))) {
					MyToast.t(CarYearCheckEditActivity.this, "保存成功！");
					// RESULT_OK is set only on success. Leaving by the back button returns no
					// result, so the home page does not refresh.
					setResult(RESULT_OK);
					finish();
				} else {
					MyToast.t(CarYearCheckEditActivity.this, map.get("message"));
				}
			}
		});
	}
}
