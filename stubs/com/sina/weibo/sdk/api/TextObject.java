// Stand-in for the Weibo share SDK (com.sina.weibo.sdk, not served, README): the text of a Weibo
// post.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class TextObject implements Serializable {

    public String text;
}
