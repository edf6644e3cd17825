package com.renvalia.mvp;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

/**
 *
 * @param <T> 为了减少强转操作直接制定泛型
 */
public abstract class IBaseModel<T> {

    /**
     *
     * @param tag 绑定生命周期
     * @param params 请求参数添加
     * @param callback T实际接受是LzyResponse
     */
    public abstract void getNetData(String url,Object tag, Map<String, String> params, Callback<T> callback);

    /**
     *
     * @param tag 绑定生命周期
     * @param params 请求参数添加
     * @param callback T实际接受是LzyResponse
     */
    public abstract void uploadMsg(String url,Object tag, Map<String, String> params, Callback<T> callback);



}
