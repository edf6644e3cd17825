/*
 * View contract for a merchant map: category levels arrive as TypeLevelBean lists and nearby shops
 * as one store entity, each with an error callback that takes a message.
 */
package com.renvalia.mvp.view;

import com.renvalia.entity.NearbyStoreEntity;
import com.renvalia.entity.TypeLevelBean;
import com.renvalia.mvp.IBaseView;

import java.util.List;

public interface IMerchantMapView extends IBaseView {
    void loadMallCategoriesSuccess(List<TypeLevelBean> categoriesEntities);
    void loadCategoriesError(String message);

    void loadNearByShopsSuccess(NearbyStoreEntity storeEntity);
    void loadNearByShopsError(String message);

}
