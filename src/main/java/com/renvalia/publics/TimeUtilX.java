package com.renvalia.publics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 秒杀等活动的时间判断；时间串按给定格式解析，解析不了时都得 false
 */
public class TimeUtilX {

    /**
     * This is a long, so minute * MINUTE is computed in long and cannot overflow int.
     */
    private static final long MINUTE = 60 * 1000L;

    /** time 的日期是否是 now 的第二天 */
    public static boolean isTomorrow(String time, SimpleDateFormat sdf, long now) {
        Date date = parse(time, sdf);
        // Compares calendar days, not 24-hour spans: now 23:59 and time 00:01 the next day gives
        // 1.
        return date != null && dayDiff(now, date.getTime()) == 1;
    }

    /** time 的日期是否在 now 的第二天之后(后天及以后) */
    public static boolean isAfterTomorrow(String time, SimpleDateFormat sdf, long now) {
        Date date = parse(time, sdf);
        return date != null && dayDiff(now, date.getTime()) > 1;
    }

    /** time 是否已到(不晚于 now) */
    public static boolean isStart(String time, SimpleDateFormat sdf, long now) {
        Date date = parse(time, sdf);
        return date != null && date.getTime() <= now;
    }

    /** 距 time 是否只剩 minute 分钟以内(含已过) */
    public static boolean isInXMinute(int minute, String time, SimpleDateFormat sdf) {
        Date date = parse(time, sdf);
        // Uses the current clock, not a passed-in now. A time already past gives a negative
        // difference and counts as inside. Example: minute 5 and time 3 minutes ahead gives 180000
        // <= 300000, so true.
        return date != null && date.getTime() - System.currentTimeMillis() <= minute * MINUTE;
    }

    private static Date parse(String time, SimpleDateFormat sdf) {
        // Null, empty and unparseable strings all end as null, and every check then gives false.
        if (time == null || time.length() == 0) {
            return null;
        }
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 两个时刻相差的日历天数(to 的日期减 from 的日期) */
    private static int dayDiff(long from, long to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        int diff = 0;
        // Steps one calendar day at a time in the default time zone. Days of 23 or 25 hours still
        // count as one, and year ends roll over. The loop grows with the gap.
        if (b.before(a)) {
            while (b.before(a)) {
                b.add(Calendar.DAY_OF_YEAR, 1);
                diff--;
            }
        } else {
            while (a.before(b)) {
                a.add(Calendar.DAY_OF_YEAR, 1);
                diff++;
            }
        }
        return diff;
    }

    private static Calendar startOfDay(long millis) {
        // Uses the default time zone and locale calendar.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
