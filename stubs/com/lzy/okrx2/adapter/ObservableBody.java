// Stand-in for okrx2's ObservableBody (com.lzy.okrx2.adapter): a request as an RxJava 2 Observable of
// its converted body. Subscribing runs the request on the subscribing thread: a cached body is emitted
// as the request's cache mode says, then the network's; a failure ends it with the exception.
// Disposing cancels the request.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                final Call<T> run = call.clone();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        run.cancel();
                    }
                });
                run.execute(new Call.Sink<T>() {
                    private boolean failed;

                    @Override
                    public void cache(Response<T> response) {
                        if (!emitter.isDisposed()) emitter.onNext(response.body());
                    }

                    @Override
                    public void network(Response<T> response) {
                        if (response.isSuccessful()) {
                            if (!emitter.isDisposed()) emitter.onNext(response.body());
                        } else {
                            failed = true;
                            emitter.tryOnError(response.getException());
                        }
                    }

                    @Override
                    public void finish() {
                        if (!failed) emitter.onComplete();
                    }
                });
            }
        });
    }
}
