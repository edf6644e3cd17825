/*
 * Top-level row of an expandable list. It extends AbstractExpandableItem so CarLevel1Item rows can
 * sit under it, and it reports item type 0 and level 0 to the adapter.
 */
package com.renvalia.main.mall.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CarLevel0Item extends AbstractExpandableItem<CarLevel1Item> implements MultiItemEntity {
    public String name;
    public String pinyin;//拼音

    public CarLevel0Item(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    /**
     * Leaves pinyin null.
     */
    public CarLevel0Item(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {

        return 0;
    }

    public List<CarLevel0Item> items;

}
