// Stand-in for OkGo's CallAdapter (com.lzy.okgo.adapter): turns a call into another form (okrx2's
// ObservableBody makes an Observable of it).
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
