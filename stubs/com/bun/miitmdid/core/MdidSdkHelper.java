// Stand-in for the MSA device-id SDK (com.bun.miitmdid): not served; the ids (OAID, VAID, AAID) come
// from the phone maker's id service, which a device has and this host has not. So InitSdk answers
// as the SDK does on a device of an unsupported maker: it returns
// INIT_ERROR_MANUFACTURER_NOSUPPORT and calls no listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
