/*
 * View contract for the mall screen, receiving navigation entries as string maps, banners, a
 * seckill entity, categories, a goods-main entity and a tourism goods list.
 */
package com.renvalia.mvp.view;

import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.TourismGoodsListEntity;
import com.renvalia.main.mall.entity.MallCategoriesEntity;
import com.renvalia.main.mall.entity.MallGoodsMainEntity;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.mvp.IBaseView;

import java.util.List;
import java.util.Map;

public interface IMallView extends IBaseView {
    void loadMallNavigatesSuccess(List<Map<String, String>> lists);

    void loadBannersSuccess(List<AdvertisementData.ActivitysBean> activitysBeans);
    /**
     * Banner loading is the only part here with an error callback, and that callback carries no
     * message.
     */
    void loadBannersError();

    void loadMallSeckillSuccess(SeckillEntity seckillEntity);

    void loadMallCategoriesSuccess(List<MallCategoriesEntity> categoriesEntities);

    void loadGoodsMainSuccess(MallGoodsMainEntity goodsMain);

    void loadBeerSkittlesSuccess(TourismGoodsListEntity data);
}
