// Stand-in for the GeTui push SDK (com.igexin.sdk): the result of a command sent to the service.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {

    private int action;

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
