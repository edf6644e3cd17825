package com.renvalia.main.mall.entity;

/**
 * One hot search word of the mall search page.
 */
public class HotWords {
    private String hotName;

    public String getHotName() {
        // Never null, so the value can go straight into a text view.
        return hotName == null ? "" : hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }
}
