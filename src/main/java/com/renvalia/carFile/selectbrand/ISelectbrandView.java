/*
 * View callbacks for the brand picker: one delivers the brand list, the other an error message.
 */
package com.renvalia.carFile.selectbrand;

import com.renvalia.mvp.IBaseView;

import java.util.List;

/**
 * 选择品牌查看
 */
public interface ISelectbrandView extends IBaseView{
    void loadBrandDtas(List<BrandsEntity.BrandslistBean> list);
    void loadBrandDtasError(String msg);
}
