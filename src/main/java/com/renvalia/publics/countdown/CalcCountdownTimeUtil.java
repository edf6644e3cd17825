/*
 * Turns a millisecond duration, or the time left until a "yyyy-MM-dd HH:mm:ss" timestamp, into an
 * "hours,minutes,seconds" string. Both calc overloads split seconds the same way, and instances
 * come only from create() because the constructor is private.
 */
package com.renvalia.publics.countdown;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalcCountdownTimeUtil implements ICalcCountdowntime{
    private static final long    ONE_SECOND = 1000;
    private CalcCountdownTimeUtil (){

    }

    public static CalcCountdownTimeUtil create() {
        return new CalcCountdownTimeUtil();
    }

    @Override
    public String calc(long time) {
        long remain = time;
        long hour = 0;
        long min = 0;
        // 时 分 秒
        long sec = remain / ONE_SECOND;
        // Seconds are split into minutes only at 60 or more, and minutes into hours likewise. For
        // example, 3725000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, so the result is
        // "1,2,5". Hours are never folded into days.
        if (sec >= 60) {
            min = sec / 60;
            sec = sec % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hour)
                .append(",").append(min)
                .append(",").append(sec);
        return sb.toString();
    }

    @Override
    public String calc(String time) {
        long hour;
        long min;
        long sec;
        long remain;
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long nowTime = System.currentTimeMillis();  //毫秒
        // If parsing fails, leftTime stays 0 and remain goes negative. A past target also gives a
        // negative remain; neither split runs then, so the result is "0,0,-N".
        long leftTime = 0;
        try {
            mCalendar.setTime(mSimpleDateFormat.parse(time));
            leftTime = mCalendar.getTimeInMillis();//毫秒形式
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        remain = (leftTime-nowTime)/ONE_SECOND;
        hour = 0;
        min = 0;
        sec = remain;

        if (sec >= 60) {
            min = sec / 60;
            sec = sec % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hour)
                .append(",").append(min)
                .append(",").append(sec);
        return sb.toString();
    }
}
