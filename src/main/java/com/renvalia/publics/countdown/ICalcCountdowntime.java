package com.renvalia.publics.countdown;

/**
 * Countdown text built from a millisecond duration or from a date-time string.
 */
public interface ICalcCountdowntime {
    /**
     * 计算倒计时时间
     * @param remain 时间
     */
    String calc(long remain);

    String calc(String time);
}
