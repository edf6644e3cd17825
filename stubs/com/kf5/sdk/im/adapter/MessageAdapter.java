// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// The chat list's adapter: here only the agents' avatars it has looked up, by agent id.
package com.kf5.sdk.im.adapter;

import java.util.HashMap;
import java.util.Map;

public class MessageAdapter {

    final Map<Integer, String> urlMap = new HashMap<>();
}
