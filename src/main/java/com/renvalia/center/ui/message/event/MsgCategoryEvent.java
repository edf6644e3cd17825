/*
 * Event object carrying one public boolean flag set by its constructor.
 */
package com.renvalia.center.ui.message.event;

public class MsgCategoryEvent {
    public boolean freshRedPonit;

    public MsgCategoryEvent(boolean freshRedPonit) {
        this.freshRedPonit = freshRedPonit;
    }
}
