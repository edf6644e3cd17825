// Stand-in for EaseUI (com.hyphenate.easeui): keeps who should hear of read receipts ("ding" acks)
// for each sent message. Acks come from the chat service, which can't be reached here.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EaseDingMessageHelper {

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> userList);
    }

    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    private final Map<EMMessage, IAckUserUpdateListener> listeners = new WeakHashMap<>();

    private EaseDingMessageHelper() {
    }

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    /**
     * Stored only; the library calls it as acks arrive.
     */
    public synchronized void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        if (message == null) {
            return;
        }
        if (listener == null) {
            listeners.remove(message);
        } else {
            listeners.put(message, listener);
        }
    }
}
