/*
 * Event object carrying one public boolean, refresh, set by its constructor.
 */
package com.renvalia.center.ui.message.event;

/**
 *        desc   : 我已读过消息刷新的消息
 */
public class Readed2MsgFresh {

    public Readed2MsgFresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean refresh;
}
