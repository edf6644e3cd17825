package com.renvalia.publics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GetWeekByDate
{
  /**
   * Takes a "yyyy-MM-dd" date and returns the single Chinese weekday character; an unparsable date
   * falls back to today.
   */
  public static String getWeek(String pTime)
  {
    String Week = "";

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    try {
      c.setTime(format.parse(pTime));
    } catch (Exception e) {
    	e.printStackTrace();
    }
    // Field 7 is Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
    if (c.get(7) == 1) {
      Week = Week + "日";
    }

    if (c.get(7) == 2) {
      Week = Week + "一";
    }

    if (c.get(7) == 3) {
      Week = Week + "二";
    }

    if (c.get(7) == 4) {
      Week = Week + "三";
    }

    if (c.get(7) == 5) {
      Week = Week + "四";
    }

    if (c.get(7) == 6) {
      Week = Week + "五";
    }

    if (c.get(7) == 7) {
      Week = Week + "六";
    }

    return Week;
  }
}
