package com.renvalia.main.mall.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the city picker: type 0 is a city that can be chosen, type 1 a heading
 * (municipalities, Henan province) drawn across the row.
 */
public class CitiesEntity implements MultiItemEntity {
    private String cityName;
    private boolean selected;
    /**
     * Defaults to 0, so a row is a choosable city unless it is marked as a heading.
     */
    private int type;

    public String getCityName() {
        // "" and never null, so a heading or city without a name shows blank.
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // The adapter picks the row layout by this value, so type and item type are the same
        // field.
        return type;
    }
}
