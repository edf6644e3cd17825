package com.renvalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeLevelBean extends ChoiceItem<TypeLevelBean> implements
        Serializable {
    private String type;//0 为一级分类 1为一级之后的分类 2为一级之前的分类
    public String getType() {
        return type==null?"0":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String scName;
    private String scId;
    private String scParentId;
    private ArrayList<TypeLevelBean> childList;
    public String getGcParentId() {
        return scParentId==null?"":scParentId;
    }

    public void setGcParentId(String gcParentId) {
        this.scParentId = gcParentId;
    }

    /**
     * Returns scName raw, which may be null, while getGcName maps null to "".
     */
    @Override
    public String getItemName() {
        return scName;
    }

    @Override
    public ArrayList<TypeLevelBean> getSecoundList() {
        return childList;
    }

    public String getGcId() {
        return scId==null?"":scId;
    }

    public void setGcId(String gcId) {
        this.scId = gcId;
    }

    public String getGcName() {
        return scName==null?"":scName;
    }

    public void setGcName(String gcName) {
        this.scName = gcName;
    }

    /**
     * A null childList yields a new empty list that is not stored, so adding to it leaves the bean
     * unchanged. getSecoundList returns null in that case instead.
     */
    public ArrayList<TypeLevelBean> getChildList() {
        return childList==null?new ArrayList<>():childList;
    }

    public void setChildList(ArrayList<TypeLevelBean> childList) {
        this.childList = childList;
    }
}
