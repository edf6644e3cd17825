package com.renvalia.main.event;

/**
 * 刷新专题详情
 */

public class RefreshTopicDetail extends BaseEvent {
}
