/*
 * Turns a yyyy-MM-dd date string into the one Chinese character that names its weekday. It parses
 * the string into a Calendar and compares DAY_OF_WEEK with each Calendar weekday constant.
 */
package com.renvalia.publics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GetWeekByDate
{
  public static String getWeek(String pTime)
  {
    String Week = "";

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    try {
      // If parsing fails, including for a null string, the stack trace is printed and c keeps the
      // current time, so today's weekday is returned.
      c.setTime(format.parse(pTime));
    } catch (Exception e) {
    	e.printStackTrace();
    }
    // Exactly one of the seven checks matches, so the result is always one character; a Monday
    // gives Calendar.MONDAY and so "一".
    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
      Week = Week + "日";
    }

    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
      Week = Week + "一";
    }

    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
      Week = Week + "二";
    }

    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
      Week = Week + "三";
    }

    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
      Week = Week + "四";
    }

    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
      Week = Week + "五";
    }

    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
      Week = Week + "六";
    }

    return Week;
  }
}
