// Stand-in for the Weibo SDK (com.sina.weibo.sdk): served but needs native libraries (README).
// What a Weibo share sends.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class WeiboMultiMessage implements Serializable {

    public TextObject textObject;
}
