// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): the text of a message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
