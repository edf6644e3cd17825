package com.renvalia.publics.okgoconfig.model;

import java.io.Serializable;

/**
 * 不带数据的返回：{"isSuccess":true,"message":"..."}
 */
public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is for replies without resultData. Gson ignores extra fields in the JSON.
     */
    public boolean isSuccess;
    public String message;
}
