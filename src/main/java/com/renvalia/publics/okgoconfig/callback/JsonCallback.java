package com.renvalia.publics.okgoconfig.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.renvalia.publics.klogutil.KLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkGo 回调：按子类写的泛型(如 JsonCallback&lt;LzyResponse&lt;X&gt;&gt;)把返回解析成该类型
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return new JsonConvert<T>(bodyType()).convertResponse(response);
    }

    /** 匿名子类写下的 T */
    private Type bodyType() {
        // This walks up the class chain, skipping generic intermediates such as class A<X> extends
        // JsonCallback<X>. For example, new JsonCallback<LzyResponse<User>>(){} resolves to
        // LzyResponse<User>.
        Class<?> c = getClass();
        while (c != null) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && JsonCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        // This is reached when every JsonCallback superclass in the chain is raw or still generic,
        // so no concrete T exists.
        throw new IllegalStateException("JsonCallback needs its type argument: " + getClass());
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        // With no exception, only the HTTP code is logged.
        KLog.e("JsonCallback", "request failed: " + (e == null ? response.code() : e.toString()));
    }
}
