package com.renvalia.main.event;

/**
 * 首页跳转到底部主页
 */

public class Home2MainTabEvent extends BaseEvent {
}
