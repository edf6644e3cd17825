/*
 * Models a two-level goods category tree: each top-level entry has an id, a name, a grade and a
 * list of ChildListBean children with the same three fields. Both levels carry a checked_temp
 * flag, and the top level also has a checked flag; these are not keys in the sample, so they start
 * false and are set by callers. String getters map null to an empty string.
 */
package com.renvalia.main.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tab2LevelsEntity implements Serializable{
    /**
     * gcId : ec47538d4c194ce79dc0e1e75ff76ac3
     * gcName : 一级分类
     * gcGrade : 1
     * childList : [{"gcId":"870d6deb5158473da4cc4eb88f6aa2a2","gcName":"二级分类A","gcGrade":"2"},{"gcId":"7316391f65394917814e47589e0e8eb6","gcName":"二级分类B","gcGrade":"2"}]
     */
    private boolean checked_temp;
    public boolean isChecked_temp() {
        return checked_temp;
    }
    public void setChecked_temp(boolean checked_temp) {
        this.checked_temp = checked_temp;
    }
    private String gcId;
    private String gcName;
    /**
     * Grade is text: 1 for the top entry and 2 for its children in the sample.
     */
    private String gcGrade;
    private List<ChildListBean> childList;
    private boolean checked;
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public String getGcId() {
        return gcId == null ? "" : gcId;
    }
    public void setGcId(String gcId) {
        this.gcId = gcId;
    }
    public String getGcName() {
        return gcName == null ? "" : gcName;
    }
    public void setGcName(String gcName) {
        this.gcName = gcName;
    }
    public String getGcGrade() {
        return gcGrade == null ? "" : gcGrade;
    }
    public void setGcGrade(String gcGrade) {
        this.gcGrade = gcGrade;
    }
    /**
     * When no children were set, this returns a new empty list on each call, so adding to it is
     * lost; use setChildList to attach children.
     */
    public List<ChildListBean> getChildList() {
        return childList == null ? new ArrayList<Tab2LevelsEntity.ChildListBean>() : childList;
    }
    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    /**
     * Has only checked_temp, with no checked flag, and no children of its own, so the tree stops
     * at two levels.
     */
    public static class ChildListBean implements Serializable{

        private boolean checked_temp;

        public boolean isChecked_temp() {
            return checked_temp;
        }

        public void setChecked_temp(boolean checked_temp) {
            this.checked_temp = checked_temp;
        }

        private String gcId;
        private String gcName;
        private String gcGrade;

        public String getGcId() {
            return gcId == null ? "" : gcId;
        }

        public void setGcId(String gcId) {
            this.gcId = gcId;
        }

        public String getGcName() {
            return gcName == null ? "" : gcName;
        }

        public void setGcName(String gcName) {
            this.gcName = gcName;
        }

        public String getGcGrade() {
            return gcGrade == null ? "" : gcGrade;
        }

        public void setGcGrade(String gcGrade) {
            this.gcGrade = gcGrade;
        }
    }
}
