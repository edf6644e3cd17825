/*
 * Time helpers: a time-of-day random value generator, two random-range helpers that it and callers
 * use, and conversions of "yyyy-MM-dd HH:mm:ss" strings to a short display form or to epoch
 * milliseconds.
 */
package com.renvalia.publics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {


    /**
     * Converts the device's local hour and minute to minutes since midnight and picks a random
     * range by period. E.g. 10:15 gives 615, which lies inside 540 to 690, so type 0 returns
     * random(9000, 11000) and any other type returns random(600, 900).
     */
    public static int isCurrentInTimeScope(int type) {     //0:表示求时间值，其他:表示温度值
        //获取当前系统时间
        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);//时
        int minute = ca.get(Calendar.MINUTE);//分
        int currentTime = hour * 60 + minute;
        // Both bounds are inclusive here; each sub-range below includes its start minute, and the
        // last one also includes 23:00, so every minute in this range matches a branch.
        if ((currentTime >= 7 * 60) && (currentTime <= 23 * 60)) {  //早上7:00到晚上11:00
            // Bounds such as 11.5 * 60 are doubles, so the int minute is compared as a double; the
            // half-hour bounds work out to 690, 810 and 1050 minutes.
            if (currentTime < 9 * 60 && currentTime >= 7 * 60) {
                if (type == 0) {
                    int time = random(140 * 100, 160 * 100);
                    return time;
                } else {
                    int temp = random(2 * 1000, 3 * 1000);
                    return temp;
                }
            } else if (currentTime < 11.5 * 60 && currentTime >= 9 * 60) {
                if (type == 0) {
                    int time = random(90 * 100, 110 * 100);
                    return time;
                } else {
                    int temp = random(6 * 100, 9 * 100);
                    return temp;
                }
            } else if (currentTime < 13.5 * 60 && currentTime >= 11.5 * 60) {
                if (type == 0) {
                    int time = random(120 * 100, 140 * 100);
                    return time;
                } else {
                    int temp = random(13 * 100, 16 * 100);
                    return temp;
                }
            } else if (currentTime < 17.5 * 60 && currentTime >= 13.5 * 60) {
                if (type == 0) {
                    int time = random(90 * 100, 110 * 100);
                    return time;
                } else {
                    int temp = random(6 * 100, 9 * 100);
                    return temp;
                }
            } else if (currentTime < 20 * 60 && currentTime >= 17.5 * 60) {
                if (type == 0) {
                    int time = random(120 * 100, 140 * 100);
                    return time;
                } else {
                    int temp = random(2 * 1000, 3 * 1000);
                    return temp;
                }
            } else if (currentTime <= 23 * 60 && currentTime >= 20 * 60) {
                if (type == 0) {
                    int time = random(90 * 100, 110 * 100);
                    return time;
                } else {
                    int temp = random(13 * 100, 16 * 100);
                    return temp;
                }
            }
        } else {
            // Covers times before 07:00 and after 23:00, that is minutes 0 to 419 and 1381 to
            // 1439.
            if (type == 0) {
                int time = random(2 * 1000, 4 * 1000);
                return time;
            } else {
                int temp = random(0 * 100, 5 * 100);
                return temp;
            }
        }
        // Not reached in practice; every minute of the day is covered by a branch above.
        return 0;
    }

    //在一个范围内随机生成整数
    //random(1,1000)表示随机生成一个大于等于1小于1000的整数
    public static int random(int n, int m) {
        int p;
        // Math.random is in [0, 1) and the cast truncates toward zero, so random(2000, 3000)
        // yields 2000 to 2999; with m equal to n it returns n.
        p = (int) (Math.random() * (m - n)) + n;
        return p;
    }


    //大于100时返回currentValue-100到currentValue+100之间的随机值，否则返回100到100+currentValue之间的随机值
    public static int randomValue(int currentValue) {
        int p;
        if (currentValue > 100) {
            // E.g. 500 gives 200 * r + 400, truncated to 400 to 599.
            p = (int) (200.0f * Math.random() + currentValue - 100.0f);
        } else {
            // E.g. 50 gives 50 * r + 100, truncated to 100 to 149.
            p = (int) (currentValue * Math.random() + 100.0f);
        }
        return p;
    }

    public static String getMMDDHHmm(String time) {
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        // Both formats use the default zone and locale, so parsing and then formatting keeps the
        // wall-clock fields and drops the year and seconds; a parse failure leaves the result
        // empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dd = new SimpleDateFormat("MM-dd HH:mm");
        Date d1 = null;
        String dateTime = "";
        try {
            d1 = sdf.parse(time);
            dateTime = dd.format(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 传入一个时间，格式为yyyy-MM-dd HH:mm:ss
     * @param userTime
     * @return 返回对应的毫秒数时间，解析失败返回0
     */
    public static long getLong(String userTime){
        long time = 0;
        // getTimeInMillis returns the parsed instant whatever the calendar's zone is; the
        // formatter has no zone set, so the text is read in the device's default zone.
        Calendar mCalendar = Calendar.getInstance(TimeZone
                .getTimeZone("GMT+8"));
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

        try {
            mCalendar.setTime(formatter.parse(userTime));
            time = mCalendar.getTimeInMillis();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;

    }
}
