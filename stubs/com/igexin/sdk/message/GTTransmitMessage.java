// Stand-in for the GeTui push SDK (com.igexin.sdk): a pass-through message with the app's payload.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private final String taskId;
    private final String messageId;
    private final String payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String payloadId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
