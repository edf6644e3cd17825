/*
 * View contract for the home screen. It pairs success and error callbacks for navigation
 * functions, circles, flipper notices and the newer gift, and adds setters for banners, VIP text,
 * steward info, sign-in data and a top background given as an image url with a start and an end
 * colour.
 */
package com.renvalia.mvp.view;

import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.HomeCirclesEntity;
import com.renvalia.main.entity.MainNavigateListEntiny;
import com.renvalia.mvp.IBaseView;

import java.util.List;

public interface IHomepageView extends IBaseView {
    void loadFunctionsSuccess(List<MainNavigateListEntiny> navigates, boolean isRefresh);
    /**
     * This error callback still receives a list of navigation entries and the refresh flag, unlike
     * the message-only error callbacks.
     */
    void loadFunctionsError(List<MainNavigateListEntiny> functions, boolean isRefresh);
    void loadCirclesSuccess(List<HomeCirclesEntity> circles);
    void loadCirclesError(String message);
    void loadBannersSuccess(String title, List<AdvertisementData.ActivitysBean> banners, String type);
    void loadFlipperInfoSuccess(List<String> notices);
    void loadFlipperInfoError(String message);
    void loadTopBg(String url, String startColor, String endColor);
    void loadVipSuccess(String text);
    void loadVipNewerGiftSuccess(String giftName, String userNewPackage);
    void loadVipNewerGiftError(String message);
    void loadStewardInfoSuccess();
    void getSignData(String signStatus, String msg);
    void updateSignData(String dayDate, String isSign, String signDays, String signPoint ,String msg);
}
