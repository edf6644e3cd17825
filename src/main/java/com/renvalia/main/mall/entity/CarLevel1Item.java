/*
 * Child row under a CarLevel0Item, holding a name and an optional pinyin; it reports item type 2
 * and has no children of its own.
 */
package com.renvalia.main.mall.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CarLevel1Item implements MultiItemEntity{
    public String name;
    public String pinyin;
    public CarLevel1Item(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }
    public CarLevel1Item(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 2;
    }


}
