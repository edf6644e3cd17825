/*
 * Loads the current user's achievements and pushes them to an `IMyArch` view. `getArchievements`
 * reads the card id saved under "cardid" and appends it to the achievements URL. It then hands the
 * request to `MyArchModel` with a JSON callback. The callback toggles the loading indicator around
 * the request and passes the `resultData` of the response to `showData`. Cached responses take the
 * same path as network ones.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.renvalia.connect.C;
import com.renvalia.entity.MyArchItemEntity;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.model.MyArchModel;
import com.renvalia.mvp.view.IMyArch;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

public class MyArchPresenter extends BasePresenter<IMyArch> {
    /**
     * Typed to `MyArchItemEntity` so the callback's `LzyResponse` body carries that entity.
     */
    private MyArchModel<MyArchItemEntity> model;

    public MyArchPresenter(Activity act, IMyArch iMyArch) {
        super(act, iMyArch);
        model = new MyArchModel<>();
    }

    public void getArchievements() {
        String cardId = MySharedData.sharedata_ReadString(getView().getContext(), "cardid");
        model.getNetData(C.GET_MY_ARCHIEVEMENTS + cardId, mvpView, null, new JsonCallback<LzyResponse<MyArchItemEntity>>() {

            @Override
            public void onStart(Request<LzyResponse<MyArchItemEntity>, ? extends Request> request) {
                super.onStart(request);
                // The view may detach before the request starts, so every loading toggle is
                // guarded.
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Response<LzyResponse<MyArchItemEntity>> response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
                // Passes the payload field itself, not the whole response wrapper.
                MyArchItemEntity body = response.body().resultData;
                getView().showData(body);
            }

            @Override
            public void onError(Response<LzyResponse<MyArchItemEntity>> response) {
                // Error tips are shown before the loading state is hidden.
                OkGoUtil.onErrorTips(getView().getContext(), response);
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse<MyArchItemEntity>> response) {
                // Routes cached data through `onSuccess` so cached and fresh results update the
                // view the same way.
                onSuccess(response);
            }
        });
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }
}
