package com.renvalia.publics;

import java.util.Map;

/**
 * EventBus 事件：带一条消息或一组键值
 */
public class MyEvent {

    /**
     * Only one of message and map is set, depending on the constructor used; the other stays null.
     */
    private String message;
    private Map<String, String> map;

    public MyEvent(String message) {
        this.message = message;
    }

    public MyEvent(Map<String, String> map) {
        this.map = map;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
