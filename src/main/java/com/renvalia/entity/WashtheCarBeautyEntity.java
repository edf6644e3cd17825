/*
 * Holds three string fields (gcId, gcGrade, gcName). Each getter turns a null field into an empty
 * string, so callers never receive null, while the setters store whatever they are given, null
 * included.
 */
package com.renvalia.entity;

import java.io.Serializable;

public class WashtheCarBeautyEntity  implements Serializable{

    private String gcId;
    private String gcGrade;
    private String gcName;

    public String getGcId() {
        return gcId==null?"":gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGcGrade() {
        return gcGrade==null?"":gcGrade;
    }

    public void setGcGrade(String gcGrade) {
        this.gcGrade = gcGrade;
    }

    public String getGcName() {
        return gcName==null?"":gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }
}
