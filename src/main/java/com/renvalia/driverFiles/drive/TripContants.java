/*
 * Defines four public static strings, each prefixed with the same namespace, naming a trip view
 * update and three trip-close outcomes (short, error, normal).
 */
package com.renvalia.driverFiles.drive;

/**
 * 行程常量类
 */
public class TripContants {
    public static String trip_view_update = "com.renvalia.trip_view_update";
    public static String trip_close_short = "com.renvalia.trip_close_short";
    public static String trip_close_error = "com.renvalia.trip_close_error";
    public static String trip_close_normal = "com.renvalia.trip_close_normal";

}
