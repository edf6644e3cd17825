/*
 * Receives device identifiers from a device-ID SDK and passes them on as text. OnSupport formats
 * the supplier's OAID, VAID and AAID and passes the result to the AppIdsUpdater given to the
 * constructor. getDeviceIds times its call and logs the returned code.
 */
package com.renvalia.connect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    /**
     * 回调接口，当设备信息获取完毕后执行。
     */
    public interface AppIdsUpdater
    {
        void OnIdsAvalid(@NonNull String ids);
    }

    public MiitHelper(AppIdsUpdater callBack)
    {
        _listener = callBack;
    }

    /**
     * 获取设备Id，并打印调用的返回值。
     */
    public void getDeviceIds(Context context) {
        long beforeCall = System.currentTimeMillis();
        int errCode = DirectCall(context);
        long callCost = System.currentTimeMillis() - beforeCall;
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    /**
     * 初始化Msa SDK
     */
    private int CallFromReflect(Context context) {
        // Registers this object as the listener, so the SDK's result arrives in OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 不调用SDK，直接返回0
     */
    private int DirectCall(Context context) {
        return 0;
    }

    /**
     * 用于接收设备信息。
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {

        // With no supplier, the callback is not called at all.
        if (supplier == null) {
            return;
        }

        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        // Each line is a label, a value and a newline, for example "support: true\n". A null ID
        // appears as the text null.
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        String idstext = builder.toString();

        if (_listener != null) {
            _listener.OnIdsAvalid(idstext);
        }
    }
}
