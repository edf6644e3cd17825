// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): served as
// io.hyphenate:hyphenate-chat, but its messages are held by its native library, which can't be
// loaded here (README). One chat message: its body, direction and sending status. Messages come
// from the chat service, which can't be reached here.
package com.hyphenate.chat;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final EMMessageBody body;
    private final Direct direct;
    private Status status = Status.CREATE;

    EMMessage(EMMessageBody body, Direct direct) {
        this.body = body;
        this.direct = direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }
}
