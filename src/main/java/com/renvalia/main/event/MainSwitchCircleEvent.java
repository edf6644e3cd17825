package com.renvalia.main.event;

//主页切换宝圈事件
public class MainSwitchCircleEvent {

    /**
     * Public and not final, so a receiver can change the flag after the event is built.
     */
    public boolean switchCircle;


    public MainSwitchCircleEvent(boolean switchCircle){
        this.switchCircle=switchCircle;
    }

}
