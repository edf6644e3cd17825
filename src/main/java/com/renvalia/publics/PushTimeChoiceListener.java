package com.renvalia.publics;

/**
 * 推送时段选好后的回调：开始、结束的小时("0"~"24")
 */
public interface PushTimeChoiceListener {
    /**
     * Called only on confirm; cancel gives no callback. Start is "0"–"23", end is "1"–"24".
     */
    void sureClick(String startHour, String endHour);
}
