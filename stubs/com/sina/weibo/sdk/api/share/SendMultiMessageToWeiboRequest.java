// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api.share, not served, README): a request
// that sends one message to Weibo.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    public String transaction;

    public WeiboMultiMessage multiMessage;
}
