// Stand-in for the Baidu OCR SDK (com.baidu.ocr): the token Baidu's OCR service grants.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
