package com.renvalia.publics.pickTime.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：按类型显示年月日时分滚轮，点“确定”把选中的时间交给 OnTimeSelectListener 并关闭，点“取消”只关闭。
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    private final WheelTime wheelTime;
    private final TextView tvTitle;
    private OnTimeSelectListener timeSelectListener;
    /**
     * This holds the last value passed to setTime, not what the wheels currently show.
     */
    private Date time = new Date();

    public TimePickerView(Context context, Type type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        View btnSubmit = findViewById(R.id.btnSubmit);
        View btnCancel = findViewById(R.id.btnCancel);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // WheelTime must exist before setTime, which pushes the current time into the wheels.
        wheelTime = new WheelTime(findViewById(R.id.timepicker), type);
        setTime(time);
    }

    /**
     * 年滚轮的范围（含两端）
     */
    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
        // Re-applying the stored time moves the wheels to it within the new year range.
        setTime(time);
    }

    /**
     * 滚轮停在给定时间；null 为现在
     */
    public void setTime(Date date) {
        time = date == null ? new Date() : date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Calendar.MONTH is zero-based and is passed as is, so January is 0.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    WheelTime getWheelTime() {
        return wheelTime;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(wheelTime.getTime());
        }
        // Every click closes the picker, but only btnSubmit delivers the time.
        dismiss();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
