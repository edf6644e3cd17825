// Stand-in for the GeTui push SDK (com.igexin.sdk): a pass-through message with the app's payload.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private String taskId;
    private String messageId;
    private String payloadId;
    private byte[] payload;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    /**
     * Always null; nothing sets it.
     */
    public byte[] getPayload() {
        return payload;
    }
}
