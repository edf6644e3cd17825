package com.renvalia.publics.okgoconfig.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 服务器的统一返回：{"isSuccess":true,"message":"...","resultData":...}
 */
public class LzyResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isSuccess;
    public String message;
    public T resultData;

    /** 服务器返回的原文(由 JsonConvert 解析时记下) */
    private transient String json;

    public void setJson(String json) {
        this.json = json;
    }

    /** 整个返回的 JSON 原文；不是解析来的时按字段生成 */
    public String toJsonString() {
        // Regenerated JSON contains only the public fields and need not match the server's exact
        // text.
        return json != null ? json : new Gson().toJson(this);
    }
}
