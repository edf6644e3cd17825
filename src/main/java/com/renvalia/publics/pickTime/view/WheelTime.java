package com.renvalia.publics.pickTime.view;

import android.view.View;

import com.renvalia.R;
import com.renvalia.publics.pickTime.adapter.NumericWheelAdapter;
import com.renvalia.publics.pickTime.lib.WheelView;
import com.renvalia.publics.pickTime.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 年、月、日、时、分五个滚轮；按类型只显示其中几个，日滚轮的天数随年月变化（含闰年二月）。
 */
public class WheelTime {

    public static final int DEFAULT_START_YEAR = 1990;
    public static final int DEFAULT_END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    private final TimePickerView.Type type;
    /**
     * startYear maps wheel index to year in both directions. The year adapter only picks up a new
     * value on the next setPicker, so call setStartYear and setEndYear before it.
     */
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    public WheelTime(View view, TimePickerView.Type type) {
        this.type = type;
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHours = (WheelView) view.findViewById(R.id.hour);
        wvMins = (WheelView) view.findViewById(R.id.min);
        wvYear.setLabel("年");
        wvMonth.setLabel("月");
        wvDay.setLabel("日");
        wvHours.setLabel("时");
        wvMins.setLabel("分");
        OnItemSelectedListener refreshDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        // Only year and month change the day count. For example, leaving February 29 of 2024 for
        // 2023 clamps the day to 28.
        wvYear.setOnItemSelectedListener(refreshDays);
        wvMonth.setOnItemSelectedListener(refreshDays);
        switch (type) {
            case YEAR_MONTH_DAY:
                wvHours.setVisibility(View.GONE);
                wvMins.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                wvYear.setVisibility(View.GONE);
                wvMonth.setVisibility(View.GONE);
                wvDay.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                wvYear.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                wvDay.setVisibility(View.GONE);
                wvHours.setVisibility(View.GONE);
                wvMins.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * month is 0-based like Calendar.MONTH (0 = January); day, h and m are as shown. All five
     * wheels are filled even when hidden, because getTime reads them all.
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // For example, year 2024 with startYear 1990 selects item 34.
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setCurrentItem(month);
        wvDay.setAdapter(new NumericWheelAdapter(1, daysOf(year, month)));
        wvDay.setCurrentItem(day - 1);
        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        wvHours.setCurrentItem(h);
        wvMins.setAdapter(new NumericWheelAdapter(0, 59));
        wvMins.setCurrentItem(m);
    }

    private void updateDays() {
        int year = wvYear.getCurrentItem() + startYear;
        int month = wvMonth.getCurrentItem();
        int day = wvDay.getCurrentItem();
        int max = daysOf(year, month);
        wvDay.setAdapter(new NumericWheelAdapter(1, max));
        // Keeps the same day index if it still exists, otherwise the last day: index 30 (the 31st)
        // becomes 29 for April.
        wvDay.setCurrentItem(Math.min(day, max - 1));
    }

    /**
     * month is 0-based. clear() drops the current time so only year and month count: daysOf(2024,
     * 1) is 29 and daysOf(2023, 1) is 28.
     */
    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    /**
     * 选中的时间；不显示的滚轮按其当前值计入
     */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // YEAR_MONTH gives the first day of the month BEFORE the one shown: every screen that picks
        // a month (OilBillActivity, BackOilActivity, OilcardInfoActivity, ConsumeRecodeActivity,
        // PartnerSellRecordList) adds one month to the date it gets (December rolls into January).
        c.set(wvYear.getCurrentItem() + startYear,
                type == TimePickerView.Type.YEAR_MONTH ? wvMonth.getCurrentItem() - 1 : wvMonth.getCurrentItem(),
                type == TimePickerView.Type.YEAR_MONTH ? 1 : wvDay.getCurrentItem() + 1,
                wvHours.getCurrentItem(), wvMins.getCurrentItem());
        return c.getTime();
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public WheelView getYearView() {
        return wvYear;
    }

    public WheelView getMonthView() {
        return wvMonth;
    }

    public WheelView getDayView() {
        return wvDay;
    }
}
