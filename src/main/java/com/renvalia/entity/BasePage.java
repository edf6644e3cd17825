/*
 * Wraps one page of results: a list of items of type T plus six paging counters kept as strings.
 * getContent never returns null, and every string getter maps null or empty to "". Callers must
 * therefore parse the counters themselves and treat "" as missing.
 */
package com.renvalia.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization only succeeds when the T elements in content are serializable too, because
 * ArrayList serializes each of its elements.
 */
public class BasePage<T> implements Serializable {
    private ArrayList<T> content;
    private String offset;
    private String pageIndex;
    private String pageSize;
    private String pageTotal;
    private String size;
    private String total;

    /**
     * When content is null, a new empty list is built on each call and is not stored, so items
     * added to it are lost; call setContent to attach a list.
     */
    public ArrayList<T> getContent() {
        if (content == null){
            return new ArrayList<>();
        }
        return content;
    }

    public void setContent(ArrayList<T> content) {
        this.content = content;
    }

    public String getOffset() {
        if (TextUtils.isEmpty(offset)){
            return "";
        }
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getPageIndex() {
        if (TextUtils.isEmpty(pageIndex)){
            return "";
        }
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        if (TextUtils.isEmpty(pageSize)){
            return "";
        }
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageTotal() {
        if (TextUtils.isEmpty(pageTotal)){
            return "";
        }
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getSize() {
        if (TextUtils.isEmpty(size)){
            return "";
        }
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotal() {
        if (TextUtils.isEmpty(total)){
            return "";
        }
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
