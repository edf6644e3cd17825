package com.renvalia.main.adapter;

import android.content.Context;

import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.Tools;

import java.util.List;

/**
 * Car-care offers of the home page (ad slot A4) in one sideways row: two and a half cards show
 * at a time, so the row reads as scrollable; a tap opens the offer (the cards of HomeHuodongAdapter).
 */
public class HomeYangcheAdapter extends HomeHuodongAdapter {

    public HomeYangcheAdapter(List<AdvertisementData.ActivitysBean> data, Context context) {
        super(data, context, R.layout.home_yangche_item, R.id.home_yangche_item_iv, R.id.home_yangche_item_name);
    }

    /** two and a half cards across the screen */
    @Override
    protected int cardWidth() {
        return Tools.getScreenWidth(mContext) * 2 / 5;
    }
}
