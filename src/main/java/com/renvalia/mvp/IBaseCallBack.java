/*
 * Reports an outcome: a typed success value, a bare failure, or an error message.
 */
package com.renvalia.mvp;

public interface IBaseCallBack<T> {
    void success(T t);

    void fail();

    void error(String errorMsg);

}
