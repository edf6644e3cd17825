// Stand-in for the Weibo share SDK (com.sina.weibo.sdk, not served, README): what a Weibo share
// sends.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class WeiboMultiMessage implements Serializable {

    public TextObject mediaObject;
}
