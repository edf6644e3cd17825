package com.renvalia.publics;

import android.content.Context;

import com.renvalia.main.WXApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 判断 activity 打开  一天只需要执行一次
 */

public class CheckWithinADay {

    /**
     * The date is taken when the class loads and again on each check, so it is the current day.
     */
    private static String todayTime = new SimpleDateFormat("yyyy-MM-dd")
            .format(new Date());
    private static final CheckWithinADay ourInstance = new CheckWithinADay();

    public static CheckWithinADay getInstance() {
        return ourInstance;
    }

    private CheckWithinADay() { }

    /**
     * 判断今天是否是第一次
     * @param context
     * @param activityName 传入activitynam进行区分
     * @return 今天第一次 true 其他 false
     */
    public boolean isTodayFirst(Context context,String activityName)
    {
        todayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The key is the activity name plus a suffix, so each name is tracked on its own. A first
        // call with nothing stored returns true.
        String lastTime = MySharedData.sharedata_ReadString(
                WXApplication.getInstance().getApplication(), activityName+"_within_a_day");

        // Writing before returning means a second call on the same day returns false, even if the
        // caller does not act on the first.
        saveTodayTime( context, activityName);
        return !todayTime.equals(lastTime);
    }

    public void saveTodayTime(Context context,String activityName)
    {
        MySharedData.sharedata_WriteString(
                WXApplication.getInstance().getApplication(), activityName+"_within_a_day",todayTime);
    }
}
