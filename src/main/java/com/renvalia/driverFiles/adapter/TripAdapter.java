/*
 * Binds trip records into rows of the trip list. Each row shows the end time as a date-time, the
 * distance in km, the time cost in minutes, start and end names passed through Tools.getCity, and
 * the sudden acceleration and braking counts. initPosition gives the first row a 1dp top margin
 * and every other row a -9dp top margin, so each later row is pulled up over the one before.
 * Dimension values and the font are computed once and cached in fields.
 */
package com.renvalia.driverFiles.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.driverFiles.entity.TripData;
import com.renvalia.publics.Tools;

import java.text.SimpleDateFormat;

/**
 * 个人中心行程
 */

public class TripAdapter extends BaseQuickAdapter<TripData, BaseViewHolder> {
    private int dp_1 = 0;
    private int dp_9 = 0;
    Typeface type;

    public TripAdapter() {
        super(R.layout.df_triplist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TripData item) {
        RelativeLayout re_item_line = helper.getView(R.id.re_view);

        TextView tv_date = helper.getView(R.id.df_triplist_item_date);
        TextView tv_distance = helper.getView(R.id.df_triplist_item_distance);
        TextView tv_min = helper.getView(R.id.df_triplist_item_min);
        TextView tv_start = helper.getView(R.id.tv_start_address);
        TextView tv_end = helper.getView(R.id.tv_end_address);
        TextView tv_qidong = helper.getView(R.id.tv_qidong_num);
        TextView tv_tingche = helper.getView(R.id.tv_tingche_num);
        TextView tv_jiasu = helper.getView(R.id.tv_jiasu_num);
        TextView tv_shache = helper.getView(R.id.tv_shache_num);

        // The margin is chosen from the adapter position on every bind, so a recycled view always
        // gets the margin for its current slot.
        initPosition(helper.getAdapterPosition(), re_item_line);
        if(type==null){
            type=Typeface.createFromAsset(mContext.getAssets(),"AkzidenzGrotesk-MediumCond.otf");
        }
        tv_qidong.setTypeface(type);
        tv_tingche.setTypeface(type);
        tv_jiasu.setTypeface(type);
        tv_shache.setTypeface(type);
        // getEndTime is parsed as epoch milliseconds and formatted as "yyyy-MM-dd HH:mm". An empty
        // end time shows a fixed fallback string, and a non-numeric one throws
        // NumberFormatException.
        tv_date.setText(!TextUtils.isEmpty(item.getEndTime()) ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Long(Long.parseLong(item.getEndTime()))) : "2017-08-12");
        tv_distance.setText(item.getDrivingDistance() + "km");
        // An empty time cost shows "0min"; a value such as "35" becomes "35min".
        if (TextUtils.isEmpty(item.getTimeCost())) {
            tv_min.setText("0min");
        } else {
            tv_min.setText(item.getTimeCost() + "min");
        }
        tv_start.setText(Tools.getCity(item.getStartLocationName()));
        tv_end.setText(Tools.getCity(item.getEndLocationName()));
        // getBehaviors is used without a null check, so each TripData must carry a behaviors
        // object or binding throws.
        TripData.BehaviorsBean behaviors = item.getBehaviors();
        tv_jiasu.setText(behaviors.getSuddenAcceleration());
        tv_shache.setText(behaviors.getSuddenBraking());
    }

    private void initPosition(int position, RelativeLayout re) {
        // A zero value means the sizes are not yet computed, so both are converted from dp using
        // mContext on the first bind.
        if (dp_1 == 0 || dp_9 == 0) {
            dp_1 = ScreenUtils.dip2px(mContext, 1.0F);
            dp_9 = ScreenUtils.dip2px(mContext, 9.0F);
        }
        if (position == 0) {
            // The cast expects the row's root layout params to be RecyclerView.LayoutParams, and
            // the margins are changed on that params object in place.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) re.getLayoutParams();
            layoutParams.setMargins(0, dp_1, 0, 0);

        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) re.getLayoutParams();
            layoutParams.setMargins(0, -dp_9, 0, 0);
        }
    }
}
