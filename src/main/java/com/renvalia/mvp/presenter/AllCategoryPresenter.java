/*
 * Loads the full category list and passes it to ICategoryView. The request uses OkGo's
 * IF_NONE_CACHE_REQUEST mode, so a cached copy is used when one exists and the network is asked
 * only otherwise. The parsed list goes to loadCategoriesSuccess, and an error message goes to
 * loadCategoriesError.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.renvalia.connect.C;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.ICategoryView;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.List;

public class AllCategoryPresenter extends BasePresenter<ICategoryView> {

    public AllCategoryPresenter(Activity mContext, ICategoryView mvpView) {
        super(mContext, mvpView);
    }

    public void getCategories() {
        // The anonymous TypeToken subclass keeps the full generic type
        // LzyResponse<List<CategoryEntity>> at runtime, which erasure would otherwise lose, so the
        // response can be parsed into it.
        Type type = new TypeToken<LzyResponse<List<CategoryEntity>>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST, type, mvpView, C.ALL_CATEGORIES, null, true, new ObserverCallback<List<CategoryEntity>>() {
            @Override
            public void onSuccess(List<CategoryEntity> categoryEntities) {
                mvpView.loadCategoriesSuccess(categoryEntities);
            }

            @Override
            public void onError(String errorMsg) {
                // Errors reach the view only while it is attached.
                if (isViewAttached()) {
                    mvpView.loadCategoriesError(errorMsg);
                }
            }
        });
    }


}
