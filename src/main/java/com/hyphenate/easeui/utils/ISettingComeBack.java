/*
 * Callback with two no-argument hooks, one to cancel and one to do the work.
 */
package com.hyphenate.easeui.utils;

public interface ISettingComeBack {

    void cancel();

    void doWork();
}
