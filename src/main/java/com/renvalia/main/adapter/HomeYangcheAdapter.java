package com.renvalia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;

import java.util.List;

/**
 * Car-care offers of the home page (ad slot A4) in one sideways row: two and a half cards show
 * at a time, so the row reads as scrollable; a tap opens the offer.
 */
public class HomeYangcheAdapter extends BaseRecycAdapter<AdvertisementData.ActivitysBean> {

    private final Context mContext;

    public HomeYangcheAdapter(List<AdvertisementData.ActivitysBean> data, Context context) {
        super(data, context);
        this.mContext = context;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.home_yangche_item;
    }

    @Override
    protected void covert(BaseViewHolder holder, final AdvertisementData.ActivitysBean item, int position) {
        View itemView = holder.getView();
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // two and a half cards across the screen
        params.width = Tools.getScreenWidth(mContext) * 2 / 5;
        itemView.setLayoutParams(params);
        ImageView image = (ImageView) itemView.findViewById(R.id.home_yangche_item_iv);
        TextView name = (TextView) itemView.findViewById(R.id.home_yangche_item_name);
        GlideUtils.loadCustomRound(mContext, item.getActivityImg(), image,
                R.drawable.banner_default_180, R.drawable.banner_default_180, 4);
        name.setText(item.getActivityName());
        itemView.setOnClickListener(v -> {
            if (C.antiShake.check(v.getId())) {
                return;
            }
            BannerUtil.enter(mContext, item.getAdPropLink(), item.getAdType(), item.getNativeType(),
                    item.getContentId(), item.getActivityName());
        });
    }
}
