/*
 * Fetches a page of search results through MyHttpRequest and hands the content and page total to
 * MallTabView. Callbacks reach the view only while it is still attached.
 */
package com.renvalia.main.mall.presenter

import android.app.Activity

import com.google.gson.reflect.TypeToken
import com.renvalia.main.mall.entity.SorroundEntity
import com.renvalia.main.mall.iview.MallTabView
import com.renvalia.mvp.BasePresenter
import com.renvalia.publics.okgoconfig.MyHttpRequest
import com.renvalia.publics.okgoconfig.callback.ObserverCallback
import com.renvalia.publics.okgoconfig.model.LzyResponse

class MallSearchTabPresenter(context: Activity, iView: MallTabView) :
    BasePresenter<MallTabView>(context, iView) {

    //搜索到的数据
    fun getMailToHomeDatas(
        url: String,params:Map<String,String>
    ) {
        // The anonymous TypeToken subclass keeps the full generic type LzyResponse<SorroundEntity>
        // at runtime, so the response can be parsed.
        val typeToken = object : TypeToken<LzyResponse<SorroundEntity>>() {}.type
        MyHttpRequest.getDefault()
            .getRequest(typeToken,this.mvpView,url,params,false,object : ObserverCallback<SorroundEntity>(){
                override fun onSuccess(response: SorroundEntity?) {
                    // A null response produces no callback at all, so the view sees neither
                    // success nor error.
                    if (response!=null){
                        val  total=response.pageTotal
                        val  content=response.content
                        // The response arrives later, so the view may already be detached by then.
                        if (isViewAttached){
                            mvpView.onSuccessMailToHome(content,total)
                        }
                    }
                }

                override fun onError(errorMsg: String?) {
                    if (isViewAttached)
                        // A null error message reaches the view as an empty string.
                        mvpView.onErrorMailToHome(errorMsg ?: "")
                }
            })
    }



}
