/*
 * Callbacks that deliver one page of search results, or an error message.
 */
package com.renvalia.main.mall.iview

import com.renvalia.main.mall.entity.SorroundEntity
import com.renvalia.mvp.IBaseView

interface MallTabView: IBaseView {

    fun onErrorMailToHome(errorMsg:String)
    //获取搜索到的数据
    fun onSuccessMailToHome(searchList:List<SorroundEntity.ContentBean>  ,pageTotal:Int,)
}
