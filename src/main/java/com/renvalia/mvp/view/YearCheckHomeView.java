/*
 * View contract for a year-check home screen: banners with a module url and a title, a vehicle
 * examine entity, and list results passed as raw OkGo responses wrapping LzyResponse of
 * SearchResult for both success and error.
 */
package com.renvalia.mvp.view;

import com.lzy.okgo.model.Response;
import com.renvalia.carFile.yearCheck.entity.GetVehExamineEntity;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.mvp.IBaseView;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.List;

public interface YearCheckHomeView extends IBaseView {
    void loadBannersSuccess(String activityModularUrl, List<AdvertisementData.ActivitysBean> activitys, String title);

    void loadBannersError(String title);

    void loadYearCheckInfo(GetVehExamineEntity entity);

    void loadListSuccess(Response<LzyResponse<SearchResult>> response);

    void loadListError(Response<LzyResponse<SearchResult>> response);
}
