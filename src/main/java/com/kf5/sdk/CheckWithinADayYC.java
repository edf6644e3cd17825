package com.kf5.sdk;

import com.kf5.sdk.system.utils.SPUtilsYC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 用于判断今天是否第一次进入
 * 规则：本地保存日期，用于判断今天是否第一次进入当前app
 */
public class CheckWithinADayYC {

    private static final CheckWithinADayYC ourInstance = new CheckWithinADayYC();

    private static String todayTime;//时间格式化为输出格式

    public static CheckWithinADayYC getInstance() {
        return ourInstance;
    }

    private CheckWithinADayYC() {
        // Computed when the singleton is first built and again on each check, so it is the
        // current date, in yyyy-MM-dd form.
        todayTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    //true为今天第一次进入 false为今天不是第一次进入
    public boolean isTodayFirst() {
        todayTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String date = SPUtilsYC.getDate();
        saveTodayTime();

        // The date is read before saveTodayTime overwrites it; reversing the two calls would make
        // the stored date always equal today and the method would never return true.
        if (!todayTime.equals(date)) {//说明今天还没进入
            return true;
        }else {//说明今天已经进入过
            return false;
        }
    }

    //将今天时间存入本地
    private void saveTodayTime() {
        SPUtilsYC.saveDate(todayTime);
    }
}
