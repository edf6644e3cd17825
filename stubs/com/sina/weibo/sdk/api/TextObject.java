// Stand-in for the Weibo SDK (com.sina.weibo.sdk): served (io.github.sinaweibosdk:core 11.11.1) but
// it loads native libraries (libsharewind, libweibosdkcore) when an app registers, which can't load
// on the JVM (README). The text of a Weibo post.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class TextObject implements Serializable {

    public String text;
}
