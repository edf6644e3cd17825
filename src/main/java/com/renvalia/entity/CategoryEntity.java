/*
 * Models a category node with a list of child categories for a two-level selectable list.
 * CategoryEntity implements ChoiceItem with ChildListBean as its second-level type, so getItemName
 * and getSecoundList supply a name and the children. MultiItemEntity lets a multi-type list
 * adapter pick a layout from itemType. Besides the data fields, it carries view state that callers
 * set: checked, checked_temp and selected flags, scroll and position indexes, a parent name and a
 * last-child marker.
 */
package com.renvalia.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable as a whole, including childList, because ChildListBean is Serializable too.
 * ChoiceItem is not Serializable, but it has no fields and an implicit no-argument constructor,
 * which Java serialization needs for a non-serializable superclass.
 */
public class CategoryEntity extends  ChoiceItem<CategoryEntity.ChildListBean> implements Serializable, MultiItemEntity {
    private String classCatagory;
    /**
     * checked_temp, checked and selected are three separate flags. All start false and change only
     * through their setters, and nothing here keeps them in step.
     */
    private boolean checked_temp;
    private boolean checked;
    private String classImg;
    private String gcId;
    private String gcName;
    /**
     * isDelete and isShow are Strings here but booleans in ChildListBean, and their accessors
     * return the raw value, which may be null.
     */
    private String isDelete;
    private String isShow;
    private ArrayList<ChildListBean> childList;
    private boolean selected;
    private String gcParentId;


    /**
     * Public and also set through setItemType; it defaults to 0, and getItemType returns 0 until
     * it is set.
     */
    public int itemType;
    private int leftScrollPosition;
    private String parentgcName;
    private boolean isLastChild;
    /**
     * positionInSelfParent and leftScrollPosition are plain ints that stay 0 until set, so 0
     * cannot tell an unset index from the first position.
     */
    private int positionInSelfParent;

    public int getPositionInSelfParent() {
        return positionInSelfParent;
    }

    public void setPositionInSelfParent(int positionInSelfParent) {
        this.positionInSelfParent = positionInSelfParent;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLeftScrollPosition() {
        return leftScrollPosition;
    }

    public void setLeftScrollPosition(int leftScrollPosition) {
        this.leftScrollPosition = leftScrollPosition;
    }

    public String getParentgcName() {
        if (TextUtils.isEmpty(parentgcName)){
            return "";
        }
        return parentgcName;
    }

    public void setParentgcName(String parentgcName) {
        this.parentgcName = parentgcName;
    }

    public boolean isLastChild() {
        return isLastChild;
    }

    public void setLastChild(boolean lastChild) {
        isLastChild = lastChild;
    }

    public String getGcParentId() {
        if (TextUtils.isEmpty(gcParentId)){
            return "";
        }
        return gcParentId;
    }

    public void setGcParentId(String gcParentId) {
        this.gcParentId = gcParentId;
    }

    public String getClassCatagory() {
        if (TextUtils.isEmpty(classCatagory)){
            return "";
        }
        return classCatagory;
    }

    public void setClassCatagory(String classCatagory) {
        this.classCatagory = classCatagory;
    }

    public boolean isChecked_temp() {
        return checked_temp;
    }

    public void setChecked_temp(boolean checked_temp) {
        this.checked_temp = checked_temp;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getClassImg() {
        if (TextUtils.isEmpty(classImg)){
            return "";
        }
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getGcId() {
        if (TextUtils.isEmpty(gcId)){
            return "";
        }
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGcName() {
        if (TextUtils.isEmpty(gcName)){
            return "";
        }
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    /**
     * Named like a boolean accessor, but it returns the stored String unchanged, null included,
     * unlike the other String getters.
     */
    public String isDelete() {
        return isDelete;
    }

    public void setDelete(String delete) {
        isDelete = delete;
    }

    /**
     * Like isDelete, this has no default and returns null when unset.
     */
    public String isShow() {
        return isShow;
    }

    public void setShow(String show) {
        isShow = show;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns a fresh empty list when childList is null and does not store it, so adding to that
     * list does not attach children.
     */
    public ArrayList<ChildListBean> getChildList() {
        if (childList == null){
            return new ArrayList<>();
        }
        return childList;
    }

    public void setChildList(ArrayList<ChildListBean> childList) {
        this.childList = childList;
    }


    /**
     * Returns gcName directly, so it can be null where getGcName would give "".
     */
    @Override
    public String getItemName() {
        return gcName;
    }

    /**
     * Returns the field as it is, so it can be null even though getChildList never is.
     */
    @Override
    public ArrayList<ChildListBean> getSecoundList() {
        return childList;
    }

    /**
     * Read by the multi-type adapter to choose the view type for this row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * A second-level category. It extends raw ChoiceItem, has no level below it, and carries its
     * own copies of the category fields plus a parent name and an isAll marker.
     */
    public static class ChildListBean extends ChoiceItem implements Serializable {

        private String parentgcName;

        public String getParentgcName() {
            if (TextUtils.isEmpty(parentgcName)){
                return "";
            }
            return parentgcName;
        }

        public void setParentgcName(String parentgcName) {
            this.parentgcName = parentgcName;
        }

        private boolean isAll;

        public boolean isAll() {
            return isAll;
        }

        public void setAll(boolean all) {
            isAll = all;
        }

        private String classCatagory;
        private boolean checked_temp;
        private String classImg;
        private String gcId;
        private String gcName;
        private String gcParentId;
        /**
         * Unlike in the outer class, isDelete and isShow are booleans here, false by default.
         */
        private boolean isDelete;
        private boolean isShow;

        public String getClassCatagory() {
            if (TextUtils.isEmpty(classCatagory)){
                return "";
            }
            return classCatagory;
        }

        public void setClassCatagory(String classCatagory) {
            this.classCatagory = classCatagory;
        }

        public boolean isChecked_temp() {
            return checked_temp;
        }

        public void setChecked_temp(boolean checked_temp) {
            this.checked_temp = checked_temp;
        }

        public String getClassImg() {
            if (TextUtils.isEmpty(classImg)){
                return "";
            }
            return classImg;
        }

        public void setClassImg(String classImg) {
            this.classImg = classImg;
        }

        public String getGcId() {
            if (TextUtils.isEmpty(gcId)){
                return "";
            }
            return gcId;
        }

        public void setGcId(String gcId) {
            this.gcId = gcId;
        }

        public String getGcName() {
            if (TextUtils.isEmpty(gcName)){
                return "";
            }
            return gcName;
        }

        public void setGcName(String gcName) {
            this.gcName = gcName;
        }

        public String getGcParentId() {
            if (TextUtils.isEmpty(gcParentId)){
                return "";
            }
            return gcParentId;
        }

        public void setGcParentId(String gcParentId) {
            this.gcParentId = gcParentId;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * Returns gcName directly, so it can be null where getGcName gives "".
         */
        @Override
        public String getItemName() {
            return gcName;
        }

        /**
         * Always returns null, so code that walks ChoiceItem levels must stop at this null second
         * list.
         */
        @Override
        public ArrayList getSecoundList() {
            return null;
        }
    }
}
