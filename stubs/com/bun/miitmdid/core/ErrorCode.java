// Stand-in for the MSA device-id SDK (com.bun.miitmdid): what InitSdk returns.
package com.bun.miitmdid.core;

public class ErrorCode {

    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private ErrorCode() {
    }
}
